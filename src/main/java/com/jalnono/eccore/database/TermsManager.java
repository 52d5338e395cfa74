/*
 * Keeps the user's terms in a local SQLite table and builds the Volley success listeners that
 * store server answers about them. getInstance, or the public constructor, must run first: it sets
 * the static context, database provider and current eventId that the listeners and queries share.
 * insertTermListSuccessListener replaces the whole table with the server's list,
 * updateAcceptedTermSuccessListener marks one term accepted, and evaluateTermListSuccessListener
 * only inspects the server answer without storing it. The TermService queries read the table back
 * through getTerms, which maps each row with getEntity.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.TermService;

import java.util.ArrayList;

/**
 * The terms the user has to accept (termsTable): the client's terms (type "client") and the
 * events' terms (type "event", referenceId holding the event). The stored terms are those the
 * server lists for acceptance, so every one of them not accepted yet is a mandatory pending term.
 */
public class TermsManager extends BaseDao implements TermService<Term>, CursorEntityMapper {

    private static TermsManager ourInstance = new TermsManager();
    /**
     * Static like the shared eventId, so each getInstance call replaces the provider used by every
     * instance and listener.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private TermsManager() {
    }

    /**
     * Same as getInstance: the state set here is the shared static one.
     */
    public TermsManager(Context context) {
        // An object built this way is not ourInstance, but its methods read the same static
        // provider and eventId, so it behaves the same.
        getInstance(context);
    }

    public static TermsManager getInstance(Context context) {
        BaseDao.context = context;
        dbHelper = new DatabaseHelper(context).getProvider();
        // The current event comes from the preference "eventId", "" when none is stored;
        // insertTermListSuccessListener captures this value when the listener is built.
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        // No column is a primary key or unique, so several rows may share an id and
        // updateAcceptedTermSuccessListener then changes all of them; every value, the accepted
        // flag included, is stored as text.
        db.execSQL("create table " + StaticResources.B_TERMS_TABLE + " ("
                + StaticResources.B_TERMS_ID + " VARCHAR,"
                + StaticResources.B_TERMS_EVENTID + " VARCHAR,"
                + StaticResources.B_TERMS_EVENT_TITLE + " VARCHAR,"
                + StaticResources.B_TERMS_CONTENT + " VARCHAR,"
                + StaticResources.B_TERMS_VERSION + " VARCHAR,"
                + StaticResources.B_TERMS_CURRENT_VERSION + " VARCHAR,"
                + StaticResources.B_TERMS_EVENT_DESC + " VARCHAR,"
                + StaticResources.B_TERMS_EVENT_SHORTDESC + " VARCHAR,"
                + StaticResources.B_TERMS_REQUIREMENT + " VARCHAR,"
                + StaticResources.B_TERMS_PURPOSE + " VARCHAR,"
                + StaticResources.B_TERMS_TYPE + " VARCHAR,"
                + StaticResources.B_TERMS_MESSAGE + " VARCHAR,"
                + StaticResources.B_TERMS_ACCEPTED + " VARCHAR,"
                + StaticResources.B_TERMS_REFID + " VARCHAR)");
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Columns are found by name, so any SELECT * over this table works; the eventId column
        // written by insertTerms is not read into the Term.
        return new Term(cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_EVENT_TITLE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_CONTENT)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_VERSION)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_CURRENT_VERSION)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_EVENT_DESC)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_EVENT_SHORTDESC)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_REQUIREMENT)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_PURPOSE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_TYPE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_ACCEPTED)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_TERMS_REFID)));
    }

    /**
     * The terms replace the stored ones; they are filed under termsEventId, the event they were
     * asked for.
     */
    private void insertTerms(ArrayList<Term> terms, String termsEventId) {
        if (terms == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // The delete has no condition, so the whole table is replaced, not only the rows of
            // termsEventId; a null list returned earlier and kept everything.
            db.delete(StaticResources.B_TERMS_TABLE, null, null);
            for (Term term : terms) {
                ContentValues values = new ContentValues();
                values.put(StaticResources.B_TERMS_ID, term.getId());
                values.put(StaticResources.B_TERMS_EVENTID, termsEventId);
                values.put(StaticResources.B_TERMS_EVENT_TITLE, term.getEventTitle());
                values.put(StaticResources.B_TERMS_CONTENT, term.getContent());
                values.put(StaticResources.B_TERMS_VERSION, term.getVersion());
                values.put(StaticResources.B_TERMS_CURRENT_VERSION, term.getCurrentVersion());
                values.put(StaticResources.B_TERMS_EVENT_DESC, term.getEventDescription());
                values.put(StaticResources.B_TERMS_EVENT_SHORTDESC, term.getEventShortDescription());
                values.put(StaticResources.B_TERMS_REQUIREMENT, term.getRequirement());
                values.put(StaticResources.B_TERMS_PURPOSE, term.getPurpose());
                values.put(StaticResources.B_TERMS_TYPE, term.getType());
                values.put(StaticResources.B_TERMS_MESSAGE, term.getMessage());
                values.put(StaticResources.B_TERMS_ACCEPTED, term.getAccepted());
                values.put(StaticResources.B_TERMS_REFID, term.getReferenceId());
                db.insertOrThrow(StaticResources.B_TERMS_TABLE, null, values);
            }
            // Reached only when every insert succeeded; otherwise endTransaction rolls back the
            // delete too and the previous terms stay.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    private ArrayList<Term> getTerms(String sql, String[] args) {
        ArrayList<Term> terms = new ArrayList<Term>();
        Cursor cursor = null;
        try {
            // The caller supplies the SQL and its ? arguments; on SQLException the rows mapped so
            // far, possibly none, are returned.
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                terms.add((Term) getEntity(cursor));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return terms;
    }

    /**
     * The terms list from the server replaces the stored terms. The callback, if any, gets the
     * answer with code 51.
     */
    public Response.Listener<Term.ListTerms> insertTermListSuccessListener(final ResponseCallback callback) {
        // Copied when the listener is built, so a later getInstance that changes eventId does not
        // change where this answer is filed.
        final String termsEventId = eventId;
        return new Response.Listener<Term.ListTerms>() {
            @Override
            public void onResponse(Term.ListTerms response) {
                if (response != null) {
                    insertTerms(response.getTerms(), termsEventId);
                }
                // The callback runs even for a null response, receiving null with code 51 after
                // nothing was stored.
                if (callback != null) {
                    callback.onResponse(response, 51);
                }
            }
        };
    }

    /**
     * The server's list of the terms still to accept: the client's ones and those of the event
     * count. The callback, if any, gets Boolean.TRUE with code 49 when one is left, Boolean.FALSE
     * with code 50 when none is.
     */
    public Response.Listener<Term.NeedAcceptTerms> evaluateTermListSuccessListener(final ResponseCallback callback, final String eventId) {
        // The eventId parameter, not the stored current event, decides which event terms count
        // here.
        return new Response.Listener<Term.NeedAcceptTerms>() {
            @Override
            public void onResponse(Term.NeedAcceptTerms response) {
                boolean pending = false;
                if (response != null && response.getTerms() != null) {
                    for (Term term : response.getTerms()) {
                        // Any term whose type is not "event" counts; an event term counts only for
                        // this eventId. E.g. with eventId "8", a single event term for "7" gives
                        // false and code 50, and adding a client term gives true and code 49.
                        if (!StaticResources.TERMS_EVENT.equals(term.getType()) || String.valueOf(eventId).equals(term.getReferenceId())) {
                            pending = true;
                        }
                    }
                }
                if (callback != null) {
                    callback.onResponse(pending, pending ? 49 : 50);
                }
            }
        };
    }

    /**
     * Marks the accepted term as accepted in the store, then hands the answer to the callback, if
     * any, with code 0.
     */
    public Response.Listener<Term> updateAcceptedTermSuccessListener(final Term term, final ResponseCallback callback) {
        return new Response.Listener<Term>() {
            @Override
            public void onResponse(Term response) {
                ContentValues values = new ContentValues();
                // Stored as the text "true", the value isAnyMandatoryPendingTerm compares against.
                values.put(StaticResources.B_TERMS_ACCEPTED, "true");
                try {
                    // Every row with this id is updated; a failing update is only logged, and the
                    // term and callback below are still updated and called.
                    dbHelper.getWritableDatabase().update(StaticResources.B_TERMS_TABLE, values, StaticResources.B_TERMS_ID + " = ?",
                            new String[]{String.valueOf(term.getId())});
                } catch (SQLException e) {
                    AppUtils.printMessage(e.getMessage());
                }
                // Keeps the caller's Term object in step with the store, so code holding it sees
                // it as accepted.
                term.setAccepted("true");
                if (callback != null) {
                    // The callback receives the server's response, not the local term.
                    callback.onResponse(response, 0);
                }
            }
        };
    }

    /**
     * The callback gets Boolean.TRUE when a stored term is not accepted yet, Boolean.FALSE when
     * none is, with code 0.
     */
    @Override
    public void isAnyMandatoryPendingTerm(DefaultResponseCallback callback) {
        // The IS NULL branch is needed because NULL != 'true' yields NULL in SQL, which WHERE
        // drops; without it, terms with no accepted value would not count as pending.
        boolean pending = getTerms("SELECT * FROM " + StaticResources.B_TERMS_TABLE + " WHERE " + StaticResources.B_TERMS_ACCEPTED + " IS NULL OR "
                + StaticResources.B_TERMS_ACCEPTED + " != ?", new String[]{"true"}).size() > 0;
        // The callback is called without a null check, so it must not be null here or in
        // getListByType.
        callback.onResponse(pending, 0);
    }

    /**
     * The stored terms of the type ("client" or "event"); for "event", those of currentEvent. The
     * callback gets the list with code 0.
     */
    @Override
    public void getListByType(String type, String currentEvent, DefaultResponseCallback callback) {
        ArrayList<Term> terms;
        if (StaticResources.TERMS_EVENT.equals(type)) {
            // Event terms are narrowed to those whose referenceId equals currentEvent; any other
            // type returns every stored term of that type.
            terms = getTerms("SELECT * FROM " + StaticResources.B_TERMS_TABLE + " WHERE " + StaticResources.B_TERMS_TYPE + " = ? AND "
                    + StaticResources.B_TERMS_REFID + " = ?", new String[]{type, String.valueOf(currentEvent)});
        } else {
            terms = getTerms("SELECT * FROM " + StaticResources.B_TERMS_TABLE + " WHERE " + StaticResources.B_TERMS_TYPE + " = ?",
                    new String[]{String.valueOf(type)});
        }
        callback.onResponse(terms, 0);
    }

    @Override
    public void isAnyPendingTerm(String currentEvent, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(Term.ListTerms listTerms, DefaultResponseCallback callback) {

    }

    @Override
    public void saveTerm(String eventId, Term terms, String userId, DefaultResponseCallback callback) {

    }

    @Override
    public void getList(String id, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<Term> list, DefaultResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String id, DefaultResponseCallback callback) {

    }
}
