package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category that groups events in a multi-event app.
 */
public class EventCategory {

    @SerializedName("id")
    String id;
    @SerializedName("status")
    String status;
    @SerializedName("name")
    String name;

    public EventCategory() {
    }

    /**
     * Argument order is the column order of eventsCategoryTable.
     */
    public EventCategory(String id, String status, String name) {
        this.id = id;
        this.status = status;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
