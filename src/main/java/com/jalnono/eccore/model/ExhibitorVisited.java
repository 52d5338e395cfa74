/*
 * Gson fills both strings from the JSON keys. visitedAt stays the received text, unparsed, and no
 * setters exist to change either field.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * An exhibitor the attendee has visited, and when.
 */
public class ExhibitorVisited {

    @SerializedName("exhibitorId")
    String exhibitorId;
    @SerializedName("visitedAt")
    String visitedAt;

    public ExhibitorVisited() {
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public String getVisitedAt() {
        return visitedAt;
    }
}
