/*
 * Gson model of the backend error body, filled by Gson or by the four-argument constructor. Only
 * code and msg have getters, so status and description are held but never read back through this
 * class.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the backend: {"status":"error","code":"400","msg":"..."}. code is text, as
 * StaticResources.bannedErrors holds it.
 */
public class ECError {

    @SerializedName("status")
    String status;
    @SerializedName("code")
    String code;
    @SerializedName("msg")
    String msg;
    @SerializedName("description")
    String description;

    public ECError() {
    }

    public ECError(String status, String code, String msg, String description) {
        this.status = status;
        this.code = code;
        this.msg = msg;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
