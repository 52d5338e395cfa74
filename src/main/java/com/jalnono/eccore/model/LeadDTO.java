package com.jalnono.eccore.model;

/**
 * The lead the user is about to save: what LeadRequest posts. sharing tells whether the user also
 * shares their own contact with the scanned attendee.
 */
public class LeadDTO {

    String eventId;
    String userId;
    String attendeeId;
    String note;
    String rate;
    boolean sharing;

    /**
     * Takes the rating bar value. It is kept as text the same way LeadsDetail writes it, so 4.0
     * becomes "4.0".
     */
    public LeadDTO(String eventId, String userId, String attendeeId, String note, float rate, boolean sharing) {
        this(eventId, userId, attendeeId, note, rate + "", sharing);
    }

    public LeadDTO(String eventId, String userId, String attendeeId, String note, String rate, boolean sharing) {
        this.eventId = eventId;
        this.userId = userId;
        this.attendeeId = attendeeId;
        this.note = note;
        this.rate = rate;
        this.sharing = sharing;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getNote() {
        return note;
    }

    public String getRate() {
        return rate;
    }

    public String getUserId() {
        return userId;
    }
}
