package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a session check-in: {"result": true} when the check-in was accepted.
 */
public class CheckinResult {

    @SerializedName("result")
    boolean result;

    public CheckinResult() {
    }

    public boolean isResult() {
        return result;
    }
}
