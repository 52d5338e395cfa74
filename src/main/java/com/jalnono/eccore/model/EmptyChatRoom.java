package com.jalnono.eccore.model;

/**
 * A chat room written to Firebase before it has any message: the same id, sender and receiver
 * a ChatRoom reads back, without a last message or type.
 */
public class EmptyChatRoom {

    private String id;
    private String sender;
    private String receiver;

    public EmptyChatRoom() {
    }

    public EmptyChatRoom(String id, String sender, String receiver) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
