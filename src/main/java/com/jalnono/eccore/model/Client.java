/*
 * Holds an app client's configuration as read by Gson: event options, privacy and category flags,
 * default language, style, and a response code, message and status. The color strings are either
 * set directly or copied from an EventStyle by the constructor. ListEventConfigDTO exposes the
 * client's event options as a list for code that expects that wrapper shape.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Client implements Serializable {


    /**
     * Non-static inner class; its constructor takes the list reference from the given client, so
     * changes to that list show in both.
     */
    public class ListEventConfigDTO{
        ArrayList<EventConfig> eventConfigDTOList;

        public ListEventConfigDTO(Client client) {
            this.eventConfigDTOList = client.getEventsConfig();
        }

        public ArrayList<EventConfig> getEventConfigDTOList() {
            return eventConfigDTOList;
        }

        public void setEventConfigDTOList(ArrayList<EventConfig> eventConfigDTOList) {
            this.eventConfigDTOList = eventConfigDTOList;
        }

        /**
         * Returns null whatever class is given.
         */
        public HashMap getHashOfObjects(Class classs) {
            return null;
        }

        /**
         * Ignores the class argument and returns the stored list, which is null when the client
         * had no event options.
         */
        public ArrayList getListOfObjects(Class classs) {
            return getEventConfigDTOList();
        }
    }

    /**
     * The color fields have no SerializedName, so Gson reads them under their own field names,
     * such as "mainColor".
     */
    String mainColor;
    String secundaryColor;
    String backColor;
    String barTintColor;
    String barColor;
    /**
     * Maps the JSON key event_options; it is null when the key is absent, and a ListEventConfigDTO
     * built from this client then holds null too.
     */
    @SerializedName("event_options")
    ArrayList<EventConfig> eventsConfig;
    @SerializedName("private_app")
    boolean privateApp;
    @SerializedName("has_event_categories")
    boolean hasCategories;
    @SerializedName("defaultlanguage")
    String defaultlanguage;

    @SerializedName("style")
    EventStyle style;

    /**
     * code, msg and status likewise map by field name; code is 0 when absent.
     */
    int code;
    String msg;
    String status;

    /**
     * style must not be null, since its color getters are called at once; the five colors are
     * copied from it into the flat color fields.
     */
    public Client(EventStyle style, boolean privateApp, int code, String msg, String status, boolean hasCategories, String defaultlanguage) {
        this.mainColor = style.getMainColor();
        this.secundaryColor = style.getSecondaryColor();
        this.backColor = style.getBackgroundColor();
        this.barTintColor = style.getBarTintColor();
        this.barColor = style.getBarColor();
        this.privateApp = privateApp;
        this.code = code;
        this.msg = msg;
        this.status = status;
        this.hasCategories = hasCategories;
        this.defaultlanguage = defaultlanguage;
    }

    public String getBackColor() {
        return backColor;
    }

    public String getBarColor() {
        return barColor;
    }

    public String getBarTintColor() {
        return barTintColor;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultlanguage() {
        return defaultlanguage;
    }

    public ArrayList<EventConfig> getEventsConfig() {
        return eventsConfig;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getMsg() {
        return msg;
    }

    public String getSecundaryColor() {
        return secundaryColor;
    }

    public EventStyle getStyle() {
        return style;
    }

    public boolean isHasCategories() {
        return hasCategories;
    }

    public boolean isPrivateApp() {
        return privateApp;
    }

    /**
     * Returns the status text as a String, which may be null.
     */
    public String isStatus() {
        return status;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }

    public void setBarTintColor(String barTintColor) {
        this.barTintColor = barTintColor;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultlanguage(String defaultlanguage) {
        this.defaultlanguage = defaultlanguage;
    }

    public void setEventsConfig(ArrayList<EventConfig> eventsConfig) {
        this.eventsConfig = eventsConfig;
    }

    public void setHasCategories(boolean hasCategories) {
        this.hasCategories = hasCategories;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrivateApp(boolean privateApp) {
        this.privateApp = privateApp;
    }

    public void setSecundaryColor(String secundaryColor) {
        this.secundaryColor = secundaryColor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStyle(EventStyle style) {
        this.style = style;
    }
}
