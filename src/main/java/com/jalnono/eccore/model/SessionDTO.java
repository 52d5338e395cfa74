/*
 * Carries the same session data as Session in a plain Serializable object with no Gson key
 * mappings. It is filled by its constructor, which Session.getSessionDTO calls, or by setters. Its
 * getters repeat Session's parsing: time is seconds since the Unix epoch, opening and closing are
 * colon-separated clock times, and getId prefers translationOf when it is non-empty.
 */
package com.jalnono.eccore.model;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionDTO implements Serializable {


    String event_day_id;

    String time;

    String opening;

    String description;

    String short_description;

    String room;

    String title;

    String order;

    String event_stream_id;

    String closing;

    String eventId;

    String rate;

    String translationOf;

    String onlineSession;

    String sessionImage;

    String videoUrl;

    /**
     * stream, status, code and msg are not constructor arguments, so they stay null unless a
     * setter fills them.
     */
    Stream stream;

    /**
     * type starts as "session", but getType returns that constant regardless of this field.
     */
    String type = "session";

    boolean isMeeting;

    private String id;

    String status;

    String code;

    String msg;

    String numspeakers;

    /**
     * Leaves all fields null apart from type, with isMeeting false.
     */
    public SessionDTO() {

    }

    /**
     * Parameters match Session's constructor one for one, in the same order.
     */
    public SessionDTO(String id, String eventId, String event_day_id, String time, String opening, String description, String short_description, String room, String title, String order, String event_stream_id, String closing, String rate, String numspeakers, String translationOf, boolean isMeeting, String onlineSession, String sessionImage, String videoUrl) {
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
        // Multiplies the seconds in time by 1000 for Date and formats them in the default locale
        // and time zone as abbreviated month, day and year. Empty or null time gives "", and
        // non-numeric time throws NumberFormatException.
        SimpleDateFormat dateFor = new SimpleDateFormat("MMM dd yyyy");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }

    public String getFormattedDatenoDay() {
        // Numeric-month variant whose three space-separated fields feed getSessionDay,
        // getSessionMonthMinusOne and getSessionYear.
        SimpleDateFormat dateFor = new SimpleDateFormat("MM dd yyyy");
        String timetxt = "";
        if (getTime() != null && !getTime().equals(""))
            timetxt = dateFor.format(new Date(Long.parseLong(getTime()) * 1000));

        return timetxt;
    }

    public String getFormattedOpeningCLose(String simbol) {
        // Builds the opening-closing text through AppUtils with the given separator.
        return AppUtils.getFormatedOpenningClose(getOpening(), getClosing(), simbol);
    }

    public String getId() {
        // A non-empty translationOf wins over the stored id; isMeeting still reads the stored id.
        if (getTranslationOf() != null && !getTranslationOf().equals("")) {
            return getTranslationOf();
        }
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getNumspeakers() {
        // Null reads as empty text, as do room and title below.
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

        // The hour is the text before the first colon of closing, e.g. "18:05" gives 18. Null or
        // empty closing returns 0.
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
            // Minutes come from after the colon, so "18:05" gives 5 once parseInt drops the
            // leading zero; closing needs a colon here.
            return Integer.parseInt(time[1]);
        }
        return 0;
    }

    public int getSessionDay() {
        String timetxt = getFormattedDatenoDay();

        String[] time = timetxt.split(" ");
        // The second field of "MM dd yyyy" is the day; an empty time leaves one field and this
        // index throws.
        return Integer.parseInt(time[1]);


    }

    public String getSessionImage() {
        return sessionImage;
    }

    public int getSessionMonthMinusOne() {


        String timetxt = getFormattedDatenoDay();

        String[] time = timetxt.split(" ");
        // Turns the month into a zero-based value as in java.util.Calendar, e.g. 12 becomes 11.
        return Integer.parseInt(time[0]) - 1;

    }

    public int getSessionOpenHour() {

        // Same colon split as closing: "08:00" gives 8.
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

            // Index 1 needs opening in H:MM form; "08:00" gives 0.
            return Integer.parseInt(time[1]);
        }
        return 0;

    }

    public int getSessionYear() {

        String timetxt = getFormattedDatenoDay();
        String[] time = timetxt.split(" ");
        // The third field is the year.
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
        return "session";
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isMeeting() {
        // True only when the stored id contains "MT"; the isMeeting field and translationOf play
        // no part, and a null id is not allowed.
        if (id.contains("MT"))
            return true;
        return false;
    }

    public String isOnlineSession() {
        // Returns the raw online-session text, not a boolean.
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
        // Sets the raw id that isMeeting reads; getId still returns translationOf when that is
        // non-empty.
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
        // Changes only the field; getType keeps returning "session".
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
