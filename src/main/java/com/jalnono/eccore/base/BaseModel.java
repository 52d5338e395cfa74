package com.jalnono.eccore.base;

import android.database.Cursor;

/**
 * Common base of the models: null-safe text helpers for the getters, and the row mapping a model
 * may override.
 */
public abstract class BaseModel {

    public BaseModel() {
    }

    /**
     * No row mapping by default; a model that reads itself from a cursor overrides this.
     */
    public Object getEntity(Cursor cursor) {
        return null;
    }

    /**
     * A null link becomes "", so callers can test it with equals("").
     */
    protected String nonullLink(String link) {
        return link != null ? link : "";
    }

    /**
     * A null value becomes "".
     */
    protected String checkforNull(String value) {
        return value != null ? value : "";
    }
}
