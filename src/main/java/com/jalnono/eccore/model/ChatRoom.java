/*
 * Describes a chat room read from a Firebase snapshot, holding its sender, receiver, type and last
 * message, and picks which last message a user may see. getLastCorrectMessage looks up the user's
 * attendee record. It falls back to an empty placeholder message when there is no last message or
 * that message isn't publishable.
 */
package com.jalnono.eccore.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.AttendeeManager;

import java.util.Date;

public class ChatRoom {
    String id;
    String type;
    String sender;
    String receiver;
    ChatMessage lastMessage;

    public ChatRoom() {
    }

    /**
     * The room id comes from the snapshot key; the caller parses the last message separately and
     * passes it in.
     */
    public ChatRoom(DataSnapshot dataSnapshot, ChatMessage lastMessage) {
        this.id = AppUtils.checkObjectForNull(dataSnapshot.getKey());
        this.sender = AppUtils.checkObjectForNull(dataSnapshot.child("sender").getValue());
        this.receiver = AppUtils.checkObjectForNull(dataSnapshot.child("receiver").getValue());
        this.lastMessage = lastMessage;
        this.type = AppUtils.checkObjectForNull(dataSnapshot.child("type").getValue());
    }

    public ChatRoom(String id, String sender, String receiver, ChatMessage lastMessage, String type) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.lastMessage = lastMessage;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public ChatMessage getLastCorrectMessage(User user, Context context){
        // The placeholder uses the receiver as its user, empty text and topic, unread, and the
        // current time, so each call makes a new timestamp.
        if (lastMessage == null)
            return new ChatMessage(receiver,"",new Date().getTime(),false, "", "");

        // With no user the attendee is null, so only messages with an empty or public_event topic
        // are shown.
        Attendee attendee = user == null ? null : AttendeeManager.getInstance(context).getAttendeeInfo(user.getId());
        if (lastMessage.isPublishableMessage(attendee))
            return lastMessage;
        else
            return new ChatMessage(receiver,"",new Date().getTime(),false, "", "");
    }

    public ChatMessage getLastMessage() {
        return lastMessage != null ? lastMessage : new ChatMessage(receiver,"",new Date().getTime(),false, "", "");
    }

    public String getReceiver() {
        return receiver != null ? receiver : "";
    }

    public String getSender() {
        return sender != null ? sender : "";
    }

    public String getType() {
        return type;
    }

    /**
     * Exclude keeps this derived flag out of Firebase's object mapping; it is true only when type
     * is exactly "group".
     */
    @Exclude
    public boolean isGroupRoom(){
        return getType() != null && getType().equals("group") ? true : false;
    }

    @Exclude
    public boolean isOrganizerRoom(){
        return getId() != null && getId().equals("00000000") ? true : false;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(String type) {
        this.type = type;
    }
}
