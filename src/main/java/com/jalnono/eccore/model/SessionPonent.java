/*
 * Holds a session record together with a speakerId, either deserialized by Gson from snake_case
 * JSON keys or built with the constructor. The constructor also takes speakerId and eventId, the
 * two fields without JSON keys. Unlike Session, it is not Serializable and has no DTO copy. Its
 * formatting methods turn the time field, seconds since the Unix epoch, into date text and join it
 * with the opening and closing times formatted by AppUtils.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionPonent {


    @SerializedName("id")
    String id;

    @SerializedName("event_day_id")
    String event_day_id;

    @SerializedName("time")
    String time;

    @SerializedName("description")
    String description;

    @SerializedName("short_description")
    String short_description;

    @SerializedName("room")
    String room;

    @SerializedName("title")
    String title;

    @SerializedName("opening")
    String opening;

    @SerializedName("closing")
    String closing;

    @SerializedName("session_color")
    String session_color;

    @SerializedName("session_image")
    String session_image;

    @SerializedName("type")
    String type;

    @SerializedName("max_attendees")
    String max_attendees;

    /**
     * Gson fills this only from the key "languaje" exactly as written.
     */
    @SerializedName("languaje")
    String languaje;

    @SerializedName("translation_complete")
    String translation_complete;

    @SerializedName("event_stream_id")
    String event_stream_id;

    @SerializedName("register_per_session")
    String register_per_session;

    @SerializedName("speakers_alias")
    String speakers_alias;

    @SerializedName("privates")
    String privates;

    @SerializedName("video_url")
    String videoUrl;

    @SerializedName("online_session")
    String onlineSession;

    String speakerId;

    String eventId;


    /**
     * Parameter order differs from field order: session_color and session_image come right after
     * description, and onlineSession precedes videoUrl at the end.
     */
    public SessionPonent(String id, String event_day_id, String time, String description, String session_color, String session_image, String short_description, String room, String title, String opening, String closing, String type, String max_attendees, String languaje, String translation_complete, String event_stream_id, String register_per_session, String speakers_alias, String privates, String speakerId, String eventId, String onlineSession,String videoUrl) {
        this.id = id;
        this.event_day_id = event_day_id;
        this.time = time;
        this.description = description;
        this.session_color = session_color;
        this.session_image = session_image;
        this.short_description = short_description;
        this.room = room;
        this.title = title;
        this.opening = opening;
        this.closing = closing;
        this.type = type;
        this.max_attendees = max_attendees;
        this.languaje = languaje;
        this.translation_complete = translation_complete;
        this.event_stream_id = event_stream_id;
        this.register_per_session = register_per_session;
        this.speakers_alias = speakers_alias;
        this.privates = privates;
        this.speakerId = speakerId;
        this.eventId = eventId;
        this.onlineSession = onlineSession;
        this.videoUrl = videoUrl;
    }

    public String getClosing() {
        return closing;
    }

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEvent_day_id() {
        return event_day_id;
    }

    public String getEvent_stream_id() {
        return event_stream_id;
    }

    public String getFormattedDate() {
        // Multiplies the seconds in time by 1000 for Date, and the pattern puts an abbreviated
        // weekday before month, day and year in the default locale and time zone. Null or empty
        // time gives "", and non-numeric text throws NumberFormatException.
        SimpleDateFormat dateFor = new SimpleDateFormat("EEE MMM dd yyyy");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }


    public String getFormattedDateDDMM() {
        // The pattern yields only the abbreviated weekday and day of month, with no month; empty
        // time gives an empty string.
        SimpleDateFormat dateFor = new SimpleDateFormat("EEE dd");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }

    public String getFormattedDayPlusOpeningCLose(String simbol) {
        // Joins the weekday-and-day text and the opening-closing text with " , ", so with no time
        // the result starts with " , ".
        return getFormattedDateDDMM() + " , " + getFormattedOpeningCLose(simbol);
    }

    public String getFormattedOpeningCLose(String simbol) {
        // The separator simbol and the opening and closing strings are passed straight to
        // AppUtils, which does the formatting.
        return AppUtils.getFormatedOpenningClose(getOpening(), getClosing(), simbol);
    }

    public String getId() {
        // Returns the stored id as is, with none of Session's translationOf handling.
        return id;
    }

    public String getLanguaje() {
        return languaje;
    }

    public String getMax_attendees() {
        return max_attendees;
    }

    /**
     * Opening and closing are passed unparsed to AppUtils; this class has no hour or minute
     * getters.
     */
    public String getOpening() {
        return opening;
    }

    public String getPrivates() {
        return privates;
    }

    public String getRegister_per_session() {
        return register_per_session;
    }

    /**
     * Room and title come back as stored, null included, unlike the empty-string fallback in
     * Session.
     */
    public String getRoom() {
        return room;
    }

    /**
     * Reads the session_image field, the same one setSessionImage writes.
     */
    public String getSessionImage() {
        return session_image;
    }

    public String getSession_color() {
        return session_color;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public String getSpeakers_alias() {
        return speakers_alias;
    }

    /**
     * Time is seconds since the Unix epoch as text, which the formatting methods multiply by 1000.
     */
    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslation_complete() {
        return translation_complete;
    }

    public String getType() {
        // Returns the type from JSON, not a constant as Session does.
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String isOnlineSession() {
        // Returns the online_session text as received, not a boolean.
        return onlineSession;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEvent_day_id(String event_day_id) {
        this.event_day_id = event_day_id;
    }

    public void setEvent_stream_id(String event_stream_id) {
        this.event_stream_id = event_stream_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguaje(String languaje) {
        this.languaje = languaje;
    }

    public void setMax_attendees(String max_attendees) {
        this.max_attendees = max_attendees;
    }

    public void setOnlineSession(String onlineSession) {
        this.onlineSession = onlineSession;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setPrivates(String privates) {
        this.privates = privates;
    }

    public void setRegister_per_session(String register_per_session) {
        this.register_per_session = register_per_session;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSessionImage(String sessionImage) {
        // Stores into session_image, the field Gson fills from the "session_image" key.
        this.session_image = sessionImage;
    }

    public void setSession_color(String session_color) {
        this.session_color = session_color;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakers_alias(String speakers_alias) {
        this.speakers_alias = speakers_alias;
    }

    public void setTime(String time) {
        // Must stay numeric seconds text or empty, or the date formatters throw on parsing.
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranslation_complete(String translation_complete) {
        this.translation_complete = translation_complete;
    }

    public void setType(String type) {
        // Overwrites the JSON type returned by getType.
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
