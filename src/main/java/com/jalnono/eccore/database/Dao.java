package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.model.User;
import com.jalnono.eccore.support.DefaultResponseCallback;

import java.util.ArrayList;

/**
 * Contract of the table stores. create builds the store's tables when DatabaseHelper makes the
 * database, and getContentValues maps one entity to the row DatabaseOperation writes. The default
 * members are the ones only some stores fill in.
 */
public interface Dao {

    void create(SQLiteDatabase db);

    ContentValues getContentValues(Object entity);

    boolean insert(Object entity);

    boolean update(Object entity);

    boolean delete(Object entity);

    boolean deleteById(Object entity, long id);

    Object getById(String id);

    Object getBySearchword(String searchword);

    ArrayList<Object> getListExecSQL(String sql);

    Integer countByField();

    Integer countByEventByField(String field, String value);

    void printErrorLog(String message);

    default boolean insertList(Object list) {
        return false;
    }

    /**
     * The result goes to the callback.
     */
    default void getListBySearchword(String searchword, DefaultResponseCallback callback) {

    }

    /**
     * The result goes to the callback.
     */
    default void getObjectById(String id, DefaultResponseCallback callback) {

    }

    /**
     * Only the user store has a user; the others return null.
     */
    default User getUser(DefaultResponseCallback callback) {
        return null;
    }
}
