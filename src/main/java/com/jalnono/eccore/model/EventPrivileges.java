package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What users may do in an event: mark favourites, rate, take notes and use LinkedIn.
 * hasLinkendin keeps the spelling of its getter.
 */
public class EventPrivileges implements Serializable {

    @SerializedName("favs")
    boolean favs;
    @SerializedName("rate")
    boolean rate;
    @SerializedName("note")
    boolean note;
    @SerializedName("hasLinkendin")
    boolean hasLinkendin;
    /**
     * The event these privileges belong to; the callers pass "".
     */
    String eventId;

    public EventPrivileges() {
    }

    public EventPrivileges(boolean favs, boolean rate, boolean note, boolean hasLinkendin, String eventId) {
        this.favs = favs;
        this.rate = rate;
        this.note = note;
        this.hasLinkendin = hasLinkendin;
        this.eventId = eventId;
    }

    public boolean getFavs() {
        return favs;
    }

    public boolean gethasLinkendin() {
        return hasLinkendin;
    }

    public boolean getNote() {
        return note;
    }

    public boolean getRate() {
        return rate;
    }
}
