package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a session the user liked, handed to the local likes store.
 */
public class LikeSession {

    @SerializedName("id")
    String id;

    public LikeSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
