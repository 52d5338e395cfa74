package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which surveys an event has: per speaker, per session and after the event.
 */
public class EventSurveys implements Serializable {

    @SerializedName("speakers")
    boolean speakers;
    @SerializedName("sessions")
    boolean sessions;
    @SerializedName("postEvent")
    boolean postEvent;

    public EventSurveys() {
    }

    public EventSurveys(boolean speakers, boolean sessions, boolean postEvent) {
        this.speakers = speakers;
        this.sessions = sessions;
        this.postEvent = postEvent;
    }

    /**
     * Flags as read from configTable. A boolean is stored there as "1" or "0", so "1" is true, and
     * so is "true" in any letter case; anything else, null included, is false.
     */
    public EventSurveys(String speakers, String sessions, String postEvent) {
        this.speakers = isSet(speakers);
        this.sessions = isSet(sessions);
        this.postEvent = isSet(postEvent);
    }

    private static boolean isSet(String flag) {
        return "1".equals(flag) || Boolean.parseBoolean(flag);
    }

    public boolean getPostEvent() {
        return postEvent;
    }

    public boolean getSessions() {
        return sessions;
    }

    public boolean getSpeakers() {
        return speakers;
    }
}
