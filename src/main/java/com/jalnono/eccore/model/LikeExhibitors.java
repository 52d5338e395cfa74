package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of an exhibitor the user liked, handed to the local likes store.
 */
public class LikeExhibitors {

    @SerializedName("id")
    String id;

    public LikeExhibitors(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
