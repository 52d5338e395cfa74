package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of an attendee the user follows. The follows list arrives as an array of these, and
 * the follows sync sends them back as the JSON array in the "likes" form field.
 */
public class LikeAttendees {

    @SerializedName("id")
    String id;

    public LikeAttendees(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
