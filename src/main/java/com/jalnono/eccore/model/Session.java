/*
 * Models one event session, filled by Gson from JSON keys or built with the full constructor, and
 * copied into a SessionDTO by getSessionDTO. The time field holds seconds since the Unix epoch as
 * a string, while opening and closing hold clock times split on ":". The date and clock getters
 * parse these on every call rather than caching them. getId prefers translationOf over the stored
 * id, and several getters turn null text into an empty string.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Session implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Wrapper for a response whose session array sits under the "data" key.
     */
    public class ListSessionDTO {
        @SerializedName("data")
        ArrayList<Session> sessions;

        public ArrayList<Session> getSessions() {
            return sessions;
        }

        public void setSessions(ArrayList<Session> sessions) {
            this.sessions = sessions;
        }
    }

    @SerializedName("event_day_id")
    String event_day_id;

    @SerializedName("time")
    String time;

    @SerializedName("opening")
    String opening;

    @SerializedName("description")
    String description;

    @SerializedName("short_description")
    String short_description;

    @SerializedName("room")
    String room;

    @SerializedName("title")
    String title;

    @SerializedName("order")
    String order;

    @SerializedName("event_stream_id")
    String event_stream_id;

    @SerializedName("online_session")
    String onlineSession;

    @SerializedName("session_image")
    String sessionImage;

    @SerializedName("translation_of")
    String translationOf;

    @SerializedName("status")
    String status;

    @SerializedName("video_url")
    String videoUrl;

    @SerializedName("code")
    String code;

    @SerializedName("msg")
    String msg;

    @SerializedName("num_speakers")
    String numspeakers;

    @SerializedName("closing")
    String closing;

    String eventId;

    String rate;

    Stream stream;

    /**
     * type defaults to "session" and can be changed by setType, but getType ignores it.
     */
    String type = "session";

    boolean isMeeting;

    /**
     * Leaves every field null except type, and leaves isMeeting false.
     */
    public Session() {

    }

    public Session(String id, String eventId, String event_day_id, String time, String opening, String description, String short_description, String room, String title, String order, String event_stream_id, String closing, String rate, String numspeakers, String translationOf, boolean isMeeting, String onlineSession, String sessionImage, String videoUrl) {
        this.event_day_id = event_day_id;
        this.id = id;
        this.time = time;
        this.opening = opening;
        this.description = description;
        this.short_description = short_description;
        this.room = room;
        this.title = title;
        this.order = order;
        this.event_stream_id = event_stream_id;
        this.closing = closing;
        this.eventId = eventId;
        this.rate = rate;
        this.numspeakers = numspeakers;
        this.translationOf = translationOf;
        this.isMeeting = isMeeting;
        this.onlineSession = onlineSession;
        this.sessionImage = sessionImage;
        this.videoUrl = videoUrl;
    }


    public String getClosing() {
        return closing;
    }

    public String getCode() {
        return code;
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
        // time is in seconds, so it is multiplied by 1000 to get the milliseconds Date expects.
        // The pattern gives month abbreviation, day and year in the default locale and time zone.
        // Null or empty time yields an empty string, and non-numeric time throws
        // NumberFormatException.
        SimpleDateFormat dateFor = new SimpleDateFormat("MMM dd yyyy");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }

    public String getFormattedDatenoDay() {
        // Same parsing as getFormattedDate but with a numeric month, giving three space-separated
        // numbers that getSessionDay, getSessionMonthMinusOne and getSessionYear split apart.
        SimpleDateFormat dateFor = new SimpleDateFormat("MM dd yyyy");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }

    public String getFormattedOpeningCLose(String simbol) {
        // Formatting of opening and closing with the separator simbol is left to AppUtils.
        return AppUtils.getFormatedOpenningClose(getOpening(), getClosing(), simbol);
    }

    public String getId() {
        // A non-empty translationOf replaces the stored id, so a translated session reports the id
        // it translates; getSessionDTO and isMeeting use the raw id instead.
        if (getTranslationOf() != null && !getTranslationOf().equals("")) {
            return getTranslationOf();
        }
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getNumspeakers() {
        if (numspeakers == null) return "";
        return numspeakers;
    }

    public String getOpening() {
        return opening;
    }

    public String getOrder() {
        return order;
    }

    public String getRate() {
        return rate;
    }

    public String getRoom() {
        if (room == null) return "";
        return room;
    }

    public int getSessionCloseHour() {

        // Expects closing as H:MM or HH:MM, and the part before the first colon is the hour, so
        // "17:45" gives 17. Null or empty closing gives 0.
        if (getClosing() != null && !getClosing().equals("")) {
            String timetxt = getClosing().toString();
            String[] time = timetxt.split(":");
            return Integer.parseInt(time[0]);
        }
        return 0;
    }

    public int getSessionCloseMinutes() {

        if (getClosing() != null && !getClosing().equals("")) {
            String timetxt = getClosing().toString();
            String[] time = timetxt.split(":");
            // Takes the part after the colon, so "17:45" gives 45; a closing without a colon makes
            // this index fail.
            return Integer.parseInt(time[1]);
        }
        return 0;
    }

    public SessionDTO getSessionDTO() {
        // Passes the raw id rather than getId(), and leaves out status, code, msg and stream,
        // which the DTO has fields for but this constructor does not take.
        return new SessionDTO(id, eventId, event_day_id, time, opening, description, short_description, room, title, order, event_stream_id, closing, rate, numspeakers, translationOf, isMeeting, onlineSession, sessionImage, videoUrl);
    }

    public int getSessionDay() {
        String timetxt = getFormattedDatenoDay();

        // Index 1 of the "MM dd yyyy" parts is the day of month; with an empty time the split has
        // one part and this index throws.
        String[] time = timetxt.split(" ");
        return Integer.parseInt(time[1]);


    }

    public String getSessionImage() {
        return sessionImage;
    }

    public int getSessionMonthMinusOne() {


        String timetxt = getFormattedDatenoDay();

        String[] time = timetxt.split(" ");
        // Subtracts one from the 1-to-12 month to give the zero-based numbering java.util.Calendar
        // uses, so month 03 becomes 2.
        return Integer.parseInt(time[0]) - 1;

    }

    public int getSessionOpenHour() {

        // Opening follows the same H:MM form as closing: "09:30" gives hour 9 here and 30 from
        // getSessionOpenMinutes. Null or empty opening gives 0.
        if (getOpening() != null && !getOpening().equals("")) {
            String timetxt = getOpening().toString();
            String[] time = timetxt.split(":");

            return Integer.parseInt(time[0]);
        }
        return 0;
    }

    public int getSessionOpenMinutes() {
        if (getOpening() != null && !getOpening().equals("")) {
            String timetxt = getOpening().toString();
            String[] time = timetxt.split(":");

            return Integer.parseInt(time[1]);
        }
        return 0;

    }

    public int getSessionYear() {

        String timetxt = getFormattedDatenoDay();
        String[] time = timetxt.split(" ");
        // Index 2 is the four-digit year from the same formatted string.
        return Integer.parseInt(time[2]);

    }

    public String getShort_description() {
        return short_description;
    }

    public String getStatus() {
        return status;
    }

    public Stream getStream() {
        return stream;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public String getTranslationOf() {
        return translationOf;
    }

    public String getType() {
        // Always the constant "session", whatever setType stored.
        return "session";
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isMeeting() {
        // Decided by the raw id containing "MT", not by the isMeeting field set in the constructor
        // or setMeeting; id must be non-null here.
        if (id.contains("MT"))
            return true;
        return false;
    }

    /**
     * Returns the online_session string as received, not a boolean.
     */
    public String isOnlineSession() {
        return onlineSession;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setMeeting(boolean meeting) {
        isMeeting = meeting;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNumspeakers(String numspeakers) {
        this.numspeakers = numspeakers;
    }

    public void setOnlineSession(String onlineSession) {
        this.onlineSession = onlineSession;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSessionImage(String sessionImage) {
        this.sessionImage = sessionImage;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranslationOf(String translationOf) {
        this.translationOf = translationOf;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
