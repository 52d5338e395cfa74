package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banner image of an event. type "full" is the full-screen banner shown at start; timePreview
 * is how long it stays, in milliseconds, kept as text.
 */
public class Banner {

    @SerializedName("imagePath")
    String imagePath;
    @SerializedName("timePreview")
    String timePreview;
    @SerializedName("timeRotation")
    String timeRotation;
    @SerializedName("type")
    String type;
    @SerializedName("id")
    String id;
    @SerializedName("eventId")
    String eventId;

    public Banner() {
    }

    public Banner(String imagePath, String timePreview, String timeRotation, String type, String id, String eventId) {
        this.imagePath = imagePath;
        this.timePreview = timePreview;
        this.timeRotation = timeRotation;
        this.type = type;
        this.id = id;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTimePreview() {
        return timePreview;
    }

    /**
     * timePreview as a number; a missing value gives 0. Text that is not a number throws.
     */
    public Long getTimePreviewLong() {
        if (timePreview == null || timePreview.equals("")) {
            return 0L;
        }
        return Long.valueOf(timePreview);
    }

    public String getTimeRotation() {
        return timeRotation;
    }

    public String getType() {
        return type;
    }
}
