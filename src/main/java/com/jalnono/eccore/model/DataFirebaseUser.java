package com.jalnono.eccore.model;

/**
 * The record written once under users/<uid> in the Firebase database: the app's user id, when
 * the record was made (epoch millis), the messaging token and the Firebase uid.
 */
public class DataFirebaseUser {

    private String userId;
    private long timeStamp;
    private String token;
    private String uid;

    public DataFirebaseUser() {
    }

    public DataFirebaseUser(String userId, long timeStamp, String token, String uid) {
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.token = token;
        this.uid = uid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
