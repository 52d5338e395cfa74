package com.jalnono.eccore.model;

import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A post of the event feed, stored under feeds/<eventId>/<key> in Firebase. timeStamp is in
 * epoch seconds, likes holds the ids of the users who liked it and comments maps each comment's
 * key to the comment. commentReference (the post's own key) and position are kept only on the
 * device.
 */
public class FeedMessage implements Serializable {

    private String feedId;
    private String userId;
    private String message;
    private Long timeStamp;
    private FeedImage image;
    /**
     * A Boolean, so a post without the flag reads as null.
     */
    private Boolean isHidden;
    private ArrayList<String> likes;
    private HashMap<String, FeedComments> comments;
    private String commentReference;
    private int position;

    public FeedMessage() {
    }

    public FeedMessage(String feedId, String userId, String message, Long timeStamp, FeedImage image, boolean isHidden, ArrayList<String> likes) {
        this.feedId = feedId;
        this.userId = userId;
        this.message = message;
        this.timeStamp = timeStamp;
        this.image = image;
        this.isHidden = isHidden;
        this.likes = likes;
    }

    @Exclude
    public String getCommentReference() {
        return commentReference;
    }

    public HashMap<String, FeedComments> getComments() {
        return comments;
    }

    public String getFeedId() {
        return feedId;
    }

    public FeedImage getImage() {
        return image;
    }

    public ArrayList<String> getLikes() {
        return likes;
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

    public Boolean isisHidden() {
        return isHidden;
    }

    public void setCommentReference(String commentReference) {
        this.commentReference = commentReference;
    }

    public void setComments(HashMap<String, FeedComments> comments) {
        this.comments = comments;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setImage(FeedImage image) {
        this.image = image;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setLikes(ArrayList<String> likes) {
        this.likes = likes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
