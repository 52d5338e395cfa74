package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A room of the event. Session.room holds a room id.
 */
public class Room {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
