/*
 * Builds one card row for each session of a day, loaded from the local database by day and stream
 * with an empty search word. Each row's heart and note icons come from two id lists kept beside
 * the sessions. Tapping the heart passes the session to the favourites manager, with this adapter
 * as a response callback. Tagged responses then add or remove the local favourite, and refreshFavs
 * reloads the favourite ids before redrawing. getPosition picks the row to jump to when the day is
 * today.
 */
package com.jalnono.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.main.MainResourceIds;
import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.navigation.Navigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * SessionAdapter is used to display all sessions for a given day
 */

public class SessionAdapter extends BaseListAdapter implements ResponseCallback, ResponseWithTagCallback, UserRegistrationListener {

    ArrayList<Session> sessions = new ArrayList<>();
    /**
     * Ids of favourite sessions, reloaded in full by refreshFavs; getView marks each heart by
     * looking up the session id here.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Ids of sessions that have notes, filled in the constructor from NoteManager for the
     * "session" resource type.
     */
    ArrayList<String> noteIds = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private String eventId = "";
    /**
     * Refers to this adapter itself, so the anonymous click listener in getView can pass it as the
     * response callback.
     */
    private SessionAdapter listener;
    private String eventDay = "";
    private String language;
    private UserRegistrationListener callback;

    /**
     * The note ids and favourite ids must be loaded before any row is drawn, because getView reads
     * both lists for every row.
     */
    public SessionAdapter(Context context, String day, String eventId, UserRegistrationListener callback, String streamId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        eventDay = day;
        DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
        sessions.addAll(databaseHelper.getSessionsbyEventDayBySearchWordByStream("", day, streamId));
        this.eventId = eventId;

        AppUtils.printMessage("X " + noteIds.toString());
        noteIds.addAll(NoteManager.getInstance(this.context).getResourcesWithNotes("session"));
        listener = this;
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteSessionAsArray());
        }

        this.callback = callback;
        refresh(sessions);
        notifyDataSetChanged();

        // Language code that getView uses to format each session's opening and closing times.
        language = AppUtils.getISOLanguage(context);
    }

    public int getCount() {
        return sessions.size();
    }

    public Session getItem(int position) {
        return sessions.get(position);
    }

    /**
     * The row id is the session's hashCode, so two sessions that hash alike share an id.
     */
    public long getItemId(int position) {
        Session session = sessions.get(position);
        return session.hashCode();
    }

    /**
     * Returns the index of the last session, in list order, whose start time has passed, but only
     * when the day's date equals today's date; otherwise it returns 0. Day and session times are
     * epoch seconds, hence the multiplication by 1000. Example: the day is today, sessions start
     * at 09:00, 10:00 and 11:00, and it is now 10:30, so the loop ends with positionX 1. Before
     * 09:00 it stays 0.
     */
    public int getPosition(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        Long dayValue = Long.parseLong(db.getDaybyEventDay(eventDay).getDay());
        Date sessionTime = new Date(dayValue * 1000);
        Long currentTime = new Date().getTime();
        int positionX = 0;
        // Both formatters use the device's default time zone, so the dates are compared by local
        // calendar day.
        String dateCurrent = new SimpleDateFormat("dd-MM-yyyy").format(currentTime);
        String dateSession = new SimpleDateFormat("dd-MM-yyyy").format(sessionTime);
        if (dateCurrent.equals(dateSession)) {
            // last session that has already started
            for (int i = 0; i < sessions.size(); i++) {
                Session s = sessions.get(i);
                Long sessionTimeStart = Long.parseLong(s.getTime()) * 1000;
                if (currentTime > sessionTimeStart) {
                    positionX = i;
                }
            }
        }
        return positionX;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the holder only
        // gathers this call's view lookups.
        View rowView = null;
        Session item = getItem(position);
        rowView = inflater.inflate(LayoutResources.item_session_cardview, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) rowView.findViewById(ViewIds.session_tittle);
        TextView s_date = (TextView) rowView.findViewById(ViewIds.session_date);
        holder.schedule = (TextView) rowView.findViewById(ViewIds.session_schedule);
        holder.room = (TextView) rowView.findViewById(ViewIds.session_room);
        holder.speakers = (TextView) rowView.findViewById(ViewIds.session_ponents);
        holder.mainLayout = (RelativeLayout) rowView.findViewById(ViewIds.mainlayout);
        holder.favouriteIcon = (CustomImageView) rowView.findViewById(ViewIds.session_favourite);
        holder.onlineIcon = (CustomImageView) rowView.findViewById(ViewIds.session_online);
        holder.streamLayout = (RelativeLayout) rowView.findViewById(ViewIds.rlstream);
        holder.container = (RelativeLayout) rowView.findViewById(ViewIds.main);
        holder.stream = (TextView) rowView.findViewById(ViewIds.session_stream);
        holder.notesIcon = (CustomImageView) rowView.findViewById(ViewIds.session_hasnotes);
        holder.separator = (View) rowView.findViewById(ViewIds.separator_line);

        holder.container.setBackgroundColor(Color.WHITE);
        rowView.setTag(holder);
        holder.mainLayout.setBackgroundColor(Color.WHITE);
        // Favourite and note icons depend on the event's privileges; the notes icon's visibility
        // is set again below from noteIds.
        holder.favouriteIcon.setVisibleByPrivileges(getEventPrivileges(eventId, context).getFavs());
        holder.notesIcon.setVisibleByPrivileges(getEventPrivileges(eventId, context).getNote());
        // The session is stored in the icon's tag, so the click handler reads the tapped row's
        // session.
        holder.favouriteIcon.setTag(item);
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session s = (Session) v.getTag();
                // Passes this adapter and the registration callback from the constructor;
                // refreshFavs then reloads the favourite ids at once and redraws.
                FavouritesManager.getInstance(v.getContext()).manageFavourites(s.getEventId(), 0, s.getId(), listener, callback, null);
                refreshFavs();
            }
        });

        holder.title.setText(item.getTitle());

        // A null or empty stream colour falls back to grey. A non-empty colour must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (item.getStream().getColor() != null && !item.getStream().getColor().equals("")) {
            holder.title.setTextColor(Color.parseColor(item.getStream().getColor()));
        } else {
            holder.title.setTextColor(Color.parseColor("#808080"));
        }

        if (noteIds.contains(item.getId())) {
            holder.notesIcon.setVisibility(View.VISIBLE);
        } else {
            holder.notesIcon.setVisibility(View.GONE);
        }

        if (favouriteIds.contains(item.getId()))
            holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
        else
            holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);

        // Schedule
        if (item.getFormattedOpeningCLose(language).equals("")) {
            holder.schedule.setVisibility(View.GONE);
        } else {
            holder.schedule.setText(item.getFormattedOpeningCLose(language));
        }

        // Speakers
        if (item.getNumspeakers().equals("0") || !context.getResources().getBoolean(MainResourceIds.show_num_speakers))
            holder.speakers.setVisibility(View.GONE);
        else {
            // Counts are compared as strings: exactly "1" gets the singular label and any other
            // value gets the plural. "0", or a false show_num_speakers resource, hides the field.
            if (item.getNumspeakers().equals("1"))
                holder.speakers.setText(item.getNumspeakers() + " " + context.getResources().getString(ResourceIds.label_speaker));
            else
                holder.speakers.setText(item.getNumspeakers() + " " + context.getResources().getString(ResourceIds.label_speakers));
        }

        // Room
        if (item.getRoom() == null || item.getRoom().equals("")) {
            holder.room.setVisibility(View.GONE);
        } else {
            holder.room.setVisibility(View.VISIBLE);
            // The session holds a room id; the name shown is looked up for this event through
            // RoomDao.
            String roomName = RoomDao.getInstance(rowView.getContext()).getRoomName(item.getRoom(), eventId);
            holder.room.setText(roomName);
        }

        // Stream
        AppUtils.setStreamColors(item.getStream(), holder.stream, holder.streamLayout);
        // The separator is hidden on every row; the online icon below receives true only when the
        // session's online flag is the string "1".
        holder.separator.setVisibility(View.GONE);
        // Session type (online)
        holder.onlineIcon.setVisibleByPrivileges(item.isOnlineSession().equals("1"));
        holder.onlineIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_session_online_24dp), eventId);

        return rowView;
    }

    /**
     * Holds the row's views; each getView call builds a new one and stores it as the row's tag.
     */
    static class ViewHolder {
        TextView title;
        TextView schedule;
        TextView speakers;
        RelativeLayout mainLayout;
        TextView room;
        CustomImageView favouriteIcon;
        RelativeLayout container;
        TextView stream;
        RelativeLayout streamLayout;
        CustomImageView notesIcon;
        CustomImageView onlineIcon;
        View separator;

    }

    /**
     * Any untagged response just reloads the favourite ids and redraws the list.
     */
    @Override
    public void onResponse(Object object, int requestCode) {
        refreshFavs();
    }

    @Override
    public void onError(String errorMessage) {


    }

    /**
     * The tag is passed as the session to remove (request code 1) or to add (request code 0); any
     * other code changes nothing but still redraws. This method does not reload favouriteIds, so
     * rows keep reading the ids from the last refreshFavs.
     */
    @Override
    public void onResponse(Object object, int requestCode, String tag) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        if (requestCode == 1) {
            favouritesManager.removeSessionFromFavorites(tag);
        } else if (requestCode == 0) {
            favouritesManager.addSessionToFavorites(tag, "0");
        }
        notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens the main activity for login using the adapter's own context, not the context
        // argument.
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    /**
     * Copies newSessions' elements into the existing list, creating a list only if the field is
     * null, then reloads the favourite ids. notifyDataSetChanged therefore runs twice: once inside
     * refreshFavs and once here.
     */
    public void refresh(ArrayList<Session> newSessions) {
        if (sessions != null) {
            sessions.clear();
        } else {
            sessions = new ArrayList<>();
        }
        sessions.addAll(newSessions);
        refreshFavs();
        notifyDataSetChanged();
    }

    /**
     * Replaces every favourite id with the manager's current list; a null field skips the reload
     * but the list still redraws.
     */
    public void refreshFavs () {
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        }
        notifyDataSetChanged();
    }
}
