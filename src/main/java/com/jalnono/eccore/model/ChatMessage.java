/*
 * Represents one chat message, either read from a Firebase Realtime Database snapshot or built
 * directly, and decides whether an attendee may see it. The snapshot constructors read either a
 * node's lastMessage child or the message node itself, converting absent values through AppUtils.
 * isPublishableMessage matches the topic against the TOPIC_ constants and compares the topic id
 * with the attendee's category, ticket or own id.
 */
package com.jalnono.eccore.model;

import com.google.firebase.database.DataSnapshot;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseModel;

public class ChatMessage extends BaseModel {
    /**
     * Not filled by any constructor; it is set only through setId.
     */
    private String id;
    private String topic;
    private String topicId;
    private String user;
    private String message;
    private long timeStamp;
    private boolean isRead;

    /**
     * Topic values compared in isPublishableMessage; they are public and non-final, so reassigning
     * one changes that comparison.
     */
    public static String TOPIC_ATTENDEE="attendee";
    public static String TOPIC_TICKETID="ticket";
    public static String TOPIC_EVENT = "event";
    public static String TOPIC_PUBLIC_EVENT="public_event";
    public static String TOPIC_CATEGORY="category_id";
    public static String TOPIC_DELEGATE="delegateType";

    public ChatMessage() {
    }

    public ChatMessage(String user, String message, long timeStamp, boolean isRead, String topic, String topicId) {
        this.user = user;
        this.message = message;
        this.timeStamp = timeStamp;
        this.isRead = isRead;
        this.topic = topic;
        this.topicId = topicId;
    }

    /**
     * Type 0 reads the fields under the child "lastMessage", and type 1 reads them from the
     * snapshot node itself. Any other type leaves every field at its default, including isRead as
     * false.
     */
    public ChatMessage(DataSnapshot dataSnapshot, boolean isRead, int type) {
        if (type == 0){
            this.user = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/user").getValue());
            this.message = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/message").getValue());
            this.timeStamp = AppUtils.getLongFromObject(dataSnapshot.child("lastMessage" + "/timeStamp").getValue());
            this.isRead = isRead;
            this.topic = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/topic").getValue());
            this.topicId = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/topic_id").getValue());
        }else if(type == 1){
            this.user = AppUtils.checkObjectForNull(dataSnapshot.child("user").getValue());
            this.message = AppUtils.checkObjectForNull(dataSnapshot.child("message").getValue());
            this.timeStamp = AppUtils.getLongFromObject(dataSnapshot.child("timeStamp").getValue());
            this.isRead = isRead;
            this.topic = AppUtils.checkObjectForNull(dataSnapshot.child("topic").getValue());
            this.topicId = AppUtils.checkObjectForNull(dataSnapshot.child("topic_id").getValue());
        }
    }

    public ChatMessage(DataSnapshot dataSnapshot){
        this.user = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/user").getValue());
        this.message = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/message").getValue());
        this.timeStamp = AppUtils.getLongFromObject(dataSnapshot.child("lastMessage" + "/timeStamp").getValue());
        // Only the text "true", ignoring case, yields true, so a missing read value ends up false.
        this.isRead = Boolean.parseBoolean(AppUtils.checkForNull(String.valueOf(dataSnapshot.child("lastMessage" + "/read").getValue())));
        this.topic = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/topic").getValue());
        this.topicId = AppUtils.checkObjectForNull(dataSnapshot.child("lastMessage" + "/topic_id").getValue());
    }
    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTopic() {
        return checkforNull(topic);
    }

    public String getTopicId() {
        return checkforNull(topicId);
    }

    public String getUser() {
        return user;
    }

    public boolean isPublishableMessage(Attendee attendee){
        // Empty and public_event topics are visible to everyone, even with no attendee. Every
        // other topic needs an attendee. The event topic matches any attendee. delegateType and
        // category_id both compare the topic id with the attendee's category id, ticket compares
        // it with the ticket id, and attendee compares it with the attendee id. For example, topic
        // "ticket" with topic id "7" passes only for an attendee whose ticket id is "7". A null id
        // on the attendee never matches, since String.equals(null) is false.
        if (getTopic().equals(""))
            return true;

        if (getTopic().equals(TOPIC_PUBLIC_EVENT))
            return true;
        else if(attendee != null && getTopic().equals(TOPIC_EVENT))
            return true;
        else if(attendee != null && getTopic().equals(TOPIC_DELEGATE) && getTopicId().equals(attendee.getCategory_id()))
            return true;
        else if(attendee != null && getTopic().equals(TOPIC_CATEGORY) && getTopicId().equals(attendee.getCategory_id()))
            return true;
        else if(attendee != null && getTopic().equals(TOPIC_TICKETID) && getTopicId().equals(attendee.getTicket_id()))
            return true;
        else if(attendee != null && getTopic().equals(TOPIC_ATTENDEE) && getTopicId().equals(attendee.getId()))
            return true;
        else
            return false;

    }

    public boolean isRead() {
        return isRead;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
