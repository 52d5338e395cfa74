package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A lead: an attendee scanned by the user, with a note and a rate. rate is text holding a float,
 * such as "3.5", because LeadsDetail parses it for the rating bar.
 */
public class Lead {

    @SerializedName("id")
    String id;

    @SerializedName("userId")
    String userId;

    @SerializedName("attendeeId")
    String attendeeId;

    @SerializedName("rate")
    String rate;

    @SerializedName("note")
    String note;

    /**
     * The argument order follows LeadDao's cursor reads: id, user, attendee, rate, note.
     */
    public Lead(String id, String userId, String attendeeId, String rate, String note) {
        this.id = id;
        this.userId = userId;
        this.attendeeId = attendeeId;
        this.rate = rate;
        this.note = note;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getId() {
        return id;
    }

    /**
     * "" for a lead without a note, so LeadsAdapter can call equals on it.
     */
    public String getNote() {
        if (note == null) return "";
        return note;
    }

    public String getRate() {
        return rate;
    }

    public String getUserId() {
        return userId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
