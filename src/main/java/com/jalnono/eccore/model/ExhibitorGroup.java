/*
 * Gson fills groupId and name from the JSON keys. Categories point to a group through this same
 * groupId value.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A group of exhibitor filter categories.
 */
public class ExhibitorGroup {

    @SerializedName("groupId")
    String groupId;
    @SerializedName("name")
    String name;

    public ExhibitorGroup() {
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
