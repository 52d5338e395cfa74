package com.jalnono.eccore.model;

import java.io.Serializable;

/**
 * A comment on a feed post, stored under the post's "comments" child in Firebase. timeStamp is
 * in epoch seconds.
 */
public class FeedComments implements Serializable {

    private String message;
    private String userId;
    private Long timeStamp;

    public FeedComments() {
    }

    public FeedComments(String message, String userId, long timeStamp) {
        this.message = message;
        this.userId = userId;
        this.timeStamp = timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
