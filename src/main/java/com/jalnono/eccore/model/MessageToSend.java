package com.jalnono.eccore.model;

/**
 * A chat push kept locally while offline: the topic it goes to and the JSON body of the
 * notification. MessageSyncManager sends it once the device is back online.
 */
public class MessageToSend {

    String topic;
    String body;

    public MessageToSend(String topic, String body) {
        this.topic = topic;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getTopic() {
        return topic;
    }
}
