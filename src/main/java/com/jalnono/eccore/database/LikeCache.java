/*
 * Defines five like tables, for sessions, speakers, exhibitors, sponsors and attendees, each
 * pairing an id column with a status column, when the helper calls create. No other member of the
 * class reads or writes them. getInstance only refreshes the static provider and returns the
 * single instance, and every Dao and mapper override returns false or null.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class LikeCache extends BaseDao implements Dao,CursorEntityMapper {

    private static LikeCache ourInstance = new LikeCache();
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private LikeCache() {

    }

    /**
     * No context is stored here; each call only rebuilds the provider.
     */
    public static LikeCache getInstance(Context context) {
        dbHelper= new DatabaseHelper(context).getProvider();
        return ourInstance;

    }

    @Override
    public void printErrorLog(String caller) {

    }

    @Override
    public boolean insert(Object entity) {


        return false;
    }

    @Override
    public boolean insertList(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    /**
     * Each status is stored as text, and the five statements run in order, stopping at the first
     * one that throws.
     */
    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("create table sessionLikeTable (selk_id VARCHAR,selk_status VARCHAR)");
        db.execSQL("create table speakerLikeTable (spklk_id VARCHAR,spklk_status VARCHAR)");
        db.execSQL("create table exhibitorLikeTable (exlk_id VARCHAR,exlk_status VARCHAR)");
        db.execSQL("create table sponsorLikeTable (spolk_id VARCHAR,spolk_status VARCHAR)");
        db.execSQL("create table attendeeLikeTable (atlk_id VARCHAR,atlk_status VARCHAR)");
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String statement) {
        return null;
    }

    @Override
    public Object getBySearchword(String filter) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String value) {
        return null;
    }

    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    /**
     * Returns null for every cursor, so this class yields no entities when used as a mapper.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }
}
