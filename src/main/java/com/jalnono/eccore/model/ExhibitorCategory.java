/*
 * Gson fills its four strings from the matching JSON keys, and any key that is missing leaves its
 * field null. There are no setters, so a category only changes by being read again.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category of the exhibitor filter, inside the group groupId.
 */
public class ExhibitorCategory {

    @SerializedName("categoryId")
    String categoryId;
    @SerializedName("groupId")
    String groupId;
    @SerializedName("name")
    String name;
    @SerializedName("description")
    String description;

    public ExhibitorCategory() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
