package com.jalnono.eccore.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.support.UserRegistrationListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes a session into the device calendar through CalendarContract. The caller holds
 * READ_CALENDAR and WRITE_CALENDAR before calling.
 */
public class CalendarManager {

    /**
     * The entry goes into the first visible calendar of the device, from the session's day and its
     * "HH:mm" opening and closing, in the device time zone; title and description come from the
     * session, and the location is the name of the session's room in eventId. The user is told in
     * an alert on the activity whether the session was added, was already there (same calendar,
     * title and start), or no calendar was found. listener is not needed for the entry.
     */
    public static void addToCalendar(Activity activity, Session session, String eventId, UserRegistrationListener listener, Context context) {
        ContentResolver resolver = context.getContentResolver();

        long calendarId = -1;
        Cursor calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"},
                CalendarContract.Calendars._ID + " ASC");
        if (calendars != null) {
            if (calendars.moveToFirst()) {
                calendarId = calendars.getLong(0);
            }
            calendars.close();
        }
        if (calendarId == -1) {
            AppUtils.showAlert(context.getString(ResourceIds.null_calendar), activity);
            return;
        }

        Calendar begin = Calendar.getInstance();
        begin.clear();
        begin.set(session.getSessionYear(), session.getSessionMonthMinusOne(), session.getSessionDay(),
                session.getSessionOpenHour(), session.getSessionOpenMinutes());
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(session.getSessionYear(), session.getSessionMonthMinusOne(), session.getSessionDay(),
                session.getSessionCloseHour(), session.getSessionCloseMinutes());

        boolean exists = false;
        Cursor events = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.TITLE + " = ? AND "
                        + CalendarContract.Events.DTSTART + " = ?",
                new String[]{String.valueOf(calendarId), session.getTitle(), String.valueOf(begin.getTimeInMillis())},
                null);
        if (events != null) {
            exists = events.getCount() > 0;
            events.close();
        }
        if (exists) {
            AppUtils.showAlert(context.getString(ResourceIds.session_already_exist_in_the_calendar), activity);
            return;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, session.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, session.getShort_description());
        values.put(CalendarContract.Events.EVENT_LOCATION, RoomDao.getInstance(context).getRoomName(session.getRoom(), eventId));
        values.put(CalendarContract.Events.DTSTART, begin.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, end.getTimeInMillis());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);

        AppUtils.showAlert(context.getString(ResourceIds.session_added_to_cal), activity);
    }
}
