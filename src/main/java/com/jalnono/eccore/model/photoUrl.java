package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile photo upload: {"photo_url":"..."}, the address of the stored picture.
 */
public class photoUrl {

    @SerializedName("photo_url")
    String photo_url;

    public String getPhoto_url() {
        return photo_url;
    }
}
