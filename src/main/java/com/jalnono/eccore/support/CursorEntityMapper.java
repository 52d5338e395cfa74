/*
 * Turns a database Cursor into an entity, returned as Object for the caller to cast.
 */
package com.jalnono.eccore.support;

import android.database.Cursor;

public interface CursorEntityMapper {
    Object getEntity(Cursor c);
}
