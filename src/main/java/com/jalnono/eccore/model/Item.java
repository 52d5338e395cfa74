package com.jalnono.eccore.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the event menu. action names the screen it opens (agenda, speakers, web, ...) and
 * object its target (URL, tab id, map id). A private item is shown only to the delegate types and
 * tickets in its rights lists.
 */
public class Item implements Serializable {

    /**
     * Another title and icon for the same action.
     */
    public static class SecondStatus implements Serializable {
        @SerializedName("title")
        String title;
        @SerializedName("icon")
        String icon;

        public SecondStatus() {
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    @SerializedName("color")
    String color;
    @SerializedName("titleColor")
    String titleColor;
    @SerializedName("title")
    String title;
    @SerializedName("icon")
    String icon;
    @SerializedName("width")
    String width;
    @SerializedName("action")
    String action;
    @SerializedName("object")
    String object;
    @SerializedName("isPrivate")
    boolean isPrivate;
    @SerializedName("order")
    int order;
    /**
     * Text color of the whole menu, copied onto each stored item.
     */
    @SerializedName("tintColor")
    String tintColor;
    @SerializedName("secondTitle")
    String secondTitle;
    @SerializedName("allDelegateRights")
    ArrayList<String> allDelegateRights;
    @SerializedName("allTicketRights")
    ArrayList<String> allTicketRights;
    @SerializedName("secondIcon")
    String secondIcon;
    /**
     * Only sent by the backend; menuTable keeps neither.
     */
    @SerializedName("secondStatus")
    SecondStatus secondStatus;
    @SerializedName("isVisited")
    boolean isVisited;

    public Item() {
    }

    /**
     * Builds an item from a menuTable row. The two rights lists come in the text form
     * getAllDelegateRightsAsString and getTicektRightsAsString store.
     */
    public Item(String color, String titleColor, String title, String icon, String width, String action, String object, boolean isPrivate, int order, String tintColor, String secondTitle, String allDelegateRights, String allTicketRights, String secondIcon) {
        this.color = color;
        this.titleColor = titleColor;
        this.title = title;
        this.icon = icon;
        this.width = width;
        this.action = action;
        this.object = object;
        this.isPrivate = isPrivate;
        this.order = order;
        this.tintColor = tintColor;
        this.secondTitle = secondTitle;
        this.allDelegateRights = rightsFromString(allDelegateRights);
        this.allTicketRights = rightsFromString(allTicketRights);
        this.secondIcon = secondIcon;
    }

    /**
     * Rights are stored as a JSON array, so a list reads back exactly as it was, null entries and
     * a null list included.
     */
    private static String rightsToString(ArrayList<String> rights) {
        return new Gson().toJson(rights);
    }

    private static ArrayList<String> rightsFromString(String rights) {
        return new Gson().fromJson(rights, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public String getAction() {
        return action;
    }

    public ArrayList<String> getAllDelegateRights() {
        return allDelegateRights;
    }

    public String getAllDelegateRightsAsString() {
        return rightsToString(allDelegateRights);
    }

    public ArrayList<String> getAllTicketRights() {
        return allTicketRights;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getObject() {
        return object;
    }

    public int getOrder() {
        return order;
    }

    public String getSecondIcon() {
        return secondIcon;
    }

    public SecondStatus getSecondStatus() {
        return secondStatus;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTicektRightsAsString() {
        return rightsToString(allTicketRights);
    }

    public String getTintColor() {
        return tintColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getWidth() {
        return width;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
