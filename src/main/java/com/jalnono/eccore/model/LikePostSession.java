package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a session the user liked or unliked offline. The session likes sync sends a list of
 * these as the JSON array in the "likes" form field.
 */
public class LikePostSession {

    @SerializedName("id")
    String id;

    public LikePostSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
