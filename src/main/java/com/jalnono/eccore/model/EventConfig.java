package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app's settings for one event, one entry of the client's "event_options": whether the event
 * is private ("true"/"false" text), its menu, colors, privileges, surveys and banner rotation.
 * The entry with event id "-1" carries the app's own style.
 */
public class EventConfig implements Serializable {

    @SerializedName("isprivate")
    String isprivate;
    @SerializedName("style")
    EventStyle style;
    @SerializedName("eventId")
    String eventId;
    @SerializedName("menuurl")
    String menuurl;
    @SerializedName("jsonmenu")
    String jsonmenu;
    @SerializedName("multilanguage")
    String multilanguage;
    @SerializedName("defaultlanguage")
    String defaultlanguage;
    @SerializedName("privileges")
    EventPrivileges privileges;
    @SerializedName("bannerTimeRotation")
    String bannerTimeRotation;
    @SerializedName("surveys")
    EventSurveys surveys;
    /**
     * Only sent by the backend; no constructor sets them.
     */
    @SerializedName("jsonmenuString")
    String jsonmenuString;
    @SerializedName("wl")
    String wl;

    public EventConfig() {
    }

    /**
     * Argument order is the column order of configTable: private flag, then the style, event id,
     * menu url, menu json, multilanguage and default language.
     */
    public EventConfig(String isprivate, EventStyle style, String eventId, String menuurl, String jsonmenu, String multilanguage, String defaultlanguage, EventPrivileges privileges, String bannerTimeRotation, EventSurveys surveys) {
        this.isprivate = isprivate;
        this.style = style;
        this.eventId = eventId;
        this.menuurl = menuurl;
        this.jsonmenu = jsonmenu;
        this.multilanguage = multilanguage;
        this.defaultlanguage = defaultlanguage;
        this.privileges = privileges;
        this.bannerTimeRotation = bannerTimeRotation;
        this.surveys = surveys;
    }

    public String getEventId() {
        return eventId;
    }

    public String getIsprivate() {
        return isprivate;
    }

    public String getJsonmenuString() {
        return jsonmenuString;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public EventPrivileges getPrivileges() {
        return privileges;
    }

    public EventStyle getStyle() {
        return style;
    }

    public EventSurveys getSurveys() {
        return surveys;
    }

    public String getWl() {
        return wl;
    }
}
