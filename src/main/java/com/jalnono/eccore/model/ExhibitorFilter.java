package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The exhibitor filter of an event: its groups and the categories inside them.
 */
public class ExhibitorFilter {

    @SerializedName("groups")
    ArrayList<ExhibitorGroup> groups;
    @SerializedName("categories")
    ArrayList<ExhibitorCategory> categories;

    public ExhibitorFilter() {
    }

    public ArrayList<ExhibitorCategory> getCategories() {
        return categories;
    }

    public ArrayList<ExhibitorGroup> getGroups() {
        return groups;
    }
}
