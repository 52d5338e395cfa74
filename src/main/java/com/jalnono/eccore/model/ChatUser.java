/*
 * Carries a chat participant's name, photo, user id and uid for Firebase Realtime Database
 * mapping, turning the photo into an absolute address on read.
 */
package com.jalnono.eccore.model;

import com.google.firebase.database.Exclude;

public class ChatUser {
    private String name;
    private String photo_profile;
    private String userId;
    private String uid;

    public ChatUser() {
    }

    public ChatUser(String name, String photo_profile, String userId, String uid) {
        this.name = name;
        this.photo_profile = photo_profile;
        this.userId = userId;
        this.uid = uid;
    }

    /**
     * Exclude on this getter and on those for the photo and uid keeps these properties out of
     * Firebase's mapping, while userId stays mapped.
     */
    @Exclude
    public String getName() {
        return name;
    }

    @Exclude
    public String getPhoto_profile() {
        // Same rule as the attendee photo: null gives the base address, a value containing "http"
        // is kept, and anything else is appended to the base address.
        if(photo_profile == null) return "https://www.media-host.example";
        return photo_profile.contains("http") ? photo_profile : "https://www.media-host.example" + photo_profile;
    }

    @Exclude
    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_profile(String photo_profile) {
        this.photo_profile = photo_profile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
