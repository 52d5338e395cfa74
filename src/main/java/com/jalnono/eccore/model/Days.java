package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the event agenda. day is the date as epoch seconds, kept as text; opening and
 * closing are "HH:mm".
 */
public class Days {

    @SerializedName("id")
    String id;
    @SerializedName("day")
    String day;
    @SerializedName("opening")
    String opening;
    @SerializedName("closing")
    String closing;

    public Days() {
    }

    public Days(String id, String day, String opening, String closing) {
        this.id = id;
        this.day = day;
        this.opening = opening;
        this.closing = closing;
    }

    public String getClosing() {
        return closing;
    }

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public String getOpening() {
        return opening;
    }
}
