/*
 * Feeds a list view with session cards for one event day and stream, loaded from the local
 * database. It keeps three parallel collections: the sessions, the ids of favourite sessions and
 * the ids of sessions with notes. getView builds each card from these. The favourite button sends
 * changes through FavouritesManager with the adapter as its callback. The response methods then
 * refresh favouriteIds and redraw. getPosition picks the row to scroll to when the day being shown
 * is today.
 */
package com.jalnono.myschedule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.main.MainResourceIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.navigation.Navigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SessionListAdapter extends BaseListAdapter implements ResponseCallback, ResponseWithTagCallback, UserRegistrationListener {
    /**
     * Holds a reference to this adapter so the anonymous click listener in getView can pass it as
     * the response callback.
     */
    private SessionListAdapter callback;
    private String streamName;

    private LayoutInflater inflater;
    private Context context;
    
    private DatabaseHelper databaseHelper;

    private String eventDayId = "";
    private String eventDay = "";
    private String isoLanguage = "";


    private UserRegistrationListener responseListener;

    /**
     * Package-visible lists. favouriteIds and notedIds are matched against session ids in getView,
     * so a card's icons only change after these lists are refreshed.
     */
    ArrayList<Session> sessions = new ArrayList<>();
    ArrayList<String> favouriteIds = new ArrayList<>();
    ArrayList<String> notedIds = new ArrayList<>();

    public SessionListAdapter(Context context,String eventDay, String eventDayId, UserRegistrationListener responseListener, String sessionStreamFilterList) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventDay = eventDay;

        databaseHelper = new DatabaseHelper(this.context);
        // Loads the day's favourite-filtered sessions with an empty search word and the given
        // stream filter; the stream is kept in streamName for reloads after a favourite click.
        sessions.addAll(databaseHelper.getFavsSessionsbyEventDayBySearchWordByStream("", eventDay,sessionStreamFilterList));
        this.eventDayId = eventDayId;
        this.streamName = sessionStreamFilterList;

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // Ids of sessions that have notes are read once here. Notes added later will not show an
        // icon until a new adapter is built.
        notedIds.addAll( NoteManager.getInstance(this.context).getResourcesWithNotes("session") );

        this.callback = this;

        if( favouriteIds != null ) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteSessionAsArray());
        }

        this.responseListener = responseListener;
        refresh( sessions );
        notifyDataSetChanged();

        isoLanguage = AppUtils.getISOLanguage(context);

    }
    
    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Session getItem(int i) {
        return sessions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return sessions.get(i).hashCode();
    }

    /**
     * Returns the row to scroll to. When the event day is today, that is the highest index whose
     * session start time has passed; otherwise it is 0. Both the day and the session times are
     * Unix seconds, parsed with Long.parseLong, so a non-numeric value throws
     * NumberFormatException.
     */
    public int getPosition(Context context6){
        DatabaseHelper databaseHelper = new DatabaseHelper(context6);

        Long timeStamp = Long.parseLong(databaseHelper.getDaybyEventDay(this.eventDay).getDay());

        Date today_day = new Date(timeStamp * 1000L); // *1000 is to convert seconds to milliseconds
        Long timeStampCurrent = (new Date()).getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");

        // Both sides are formatted as day-month-year in the default time zone, so this compares
        // calendar dates and ignores the time of day.
        if (sdf2.format(timeStampCurrent).equals(sdf.format(today_day))){
            long item_position = 0;
            for (int i= 0;i< sessions.size(); i++){
                Session session = sessions.get(i);
                // Example: sessions starting at 09:00, 10:00 and 11:00 with the clock at 10:30
                // pass the test for indexes 0 and 1, so the result is 1. If no session has started
                // yet, the result stays 0.
                if (timeStampCurrent > Long.parseLong(session.getTime())*1000L ){
                    item_position = i;
                }
            }
            return (int) item_position;
        }else {
            return 0;
        }
    }
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Session session = getItem(position);

        // Every call inflates a new card and ignores convertView, so each view starts from layout
        // defaults. The branches below that only set GONE rely on that default for the visible
        // case.
        View v = inflater.inflate(LayoutResources.item_session_cardview,null);

        final SessionViewHolder viewHolder = new SessionViewHolder();

        viewHolder.titleView = (TextView) v.findViewById(ViewIds.session_tittle);
        TextView dateView = (TextView) v.findViewById(ViewIds.session_date);
        viewHolder.scheduleView = (TextView) v.findViewById(ViewIds.session_schedule);
        viewHolder.roomView = (TextView) v.findViewById(ViewIds.session_room);
        viewHolder.speakersView = (TextView) v.findViewById(ViewIds.session_ponents);
        viewHolder.cardLayout = (RelativeLayout) v.findViewById(ViewIds.main);
        viewHolder.favouriteView = (CustomImageView) v.findViewById(ViewIds.session_favourite);
        viewHolder.streamLayout=(RelativeLayout) v.findViewById(ViewIds.rlstream);
        viewHolder.streamView=(TextView) v.findViewById(ViewIds.session_stream);
        viewHolder.backgroundLayout=(RelativeLayout) v.findViewById(ViewIds.mainlayout);
        viewHolder.notesView= (CustomImageView) v.findViewById(ViewIds.session_hasnotes);
        viewHolder.onlineView= (CustomImageView) v.findViewById(ViewIds.session_online);

        viewHolder.backgroundLayout.setBackgroundColor(Color.WHITE);



        v.setTag(viewHolder);
                viewHolder.backgroundLayout.setBackgroundColor(Color.WHITE);
                viewHolder.cardLayout.setBackgroundColor(Color.WHITE);

                // The notes icon is first shown or hidden by the event's note privilege. It is
                // then set again below by whether the session has notes.
                viewHolder.notesView.setVisibleByPrivileges( PrivilegesStore.getInstance(this.context).getPrivilegesList(this.eventDayId).getNote() );





        // The session is stored on the button so the listener reads the clicked row's session from
        // the view, not from the captured position.
        viewHolder.favouriteView.setTag(session);
        viewHolder.favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                databaseHelper = new DatabaseHelper(view.getContext());

                Session session = (Session) view.getTag();
                FavouritesManager favourite = FavouritesManager.getInstance(view.getContext());
                // FavouritesManager handles the change with this adapter as callback, so its
                // responses come back through onResponse and refresh the favourite ids.
                favourite.manageFavourites(session.getEventId(), 0, session.getId(), callback, responseListener, null);
                
                databaseHelper = new DatabaseHelper(view.getContext());
                // The list is reloaded from the database for the session's own event day and the
                // adapter's stream filter. refresh() then reloads favourites and redraws.
                refresh(databaseHelper.getFavsSessionsbyEventDayBySearchWordByStream( "",session.getEvent_day_id(), streamName));

                // When online, a like-delete request is queued with tag 1. The tagged onResponse
                // then removes the session id from the local favourites.
                if (AppUtils.isOnline(view.getContext())) {
                    RequestQueueManager.getInstance(view.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(view.getContext(), callback, session.getId(), "https://www.eventapp.example/api/v2/users/%s/like_session/%s", 1));
                }
            }
        });

            viewHolder.titleView.setText( session.getTitle() );
        // The stream color is parsed with Color.parseColor, which throws IllegalArgumentException
        // on a value it cannot read. Sessions with an empty or null color use grey.
        if (session.getStream().getColor() != null && !session.getStream().getColor().equals("")  ){
            viewHolder.titleView.setTextColor(Color.parseColor(session.getStream().getColor()));
        }else {
            viewHolder.titleView.setTextColor(Color.parseColor("#808080"));
        }

        // A row shows the notes icon only when its id was in the note list loaded in the
        // constructor.
        ArrayList<String> notedIds = this.notedIds;
        boolean visibility = notedIds.contains( session.getId() );
        if (visibility){
            viewHolder.notesView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.notesView.setVisibility(View.GONE);
        }

        // Meetings never show a favourite button. Other sessions show it according to the event's
        // favourite privilege, filled when the id is in favouriteIds and outlined otherwise.
        if(session.isMeeting()){
            viewHolder.favouriteView.setVisibility(View.GONE);
        }else{
            viewHolder.favouriteView.setVisibleByPrivileges( getEventPrivileges( this.eventDayId, context ).getFavs() );

            if (favouriteIds.contains(session.getId())){
                viewHolder.favouriteView.setImageDrawable( context.getResources().getDrawable( DrawableIds.ic_favorite_colorprimary_24dp ),this.eventDayId );
            }else {
                viewHolder.favouriteView.setImageDrawable( context.getResources().getDrawable( DrawableIds.ic_favorite_border_colorprimary_24dp ), this.eventDayId );
            }



        }


        // Unlike the detail screen, only the time range is shown here. The row is hidden when it
        // is empty.
        if (session.getFormattedOpeningCLose(isoLanguage).equals("")){
            viewHolder.scheduleView.setVisibility(View.GONE);
        }else {
            viewHolder.scheduleView.setText(session.getFormattedOpeningCLose(isoLanguage));
        }


        // The speaker count is compared as a string. "0" or a false show_num_speakers resource
        // hides the row, "1" uses the singular label and any other value uses the plural, for
        // example "3 speakers".
        if (!session.getNumspeakers().equals("0") && context.getResources().getBoolean(MainResourceIds.show_num_speakers)){
            if (session.getNumspeakers().equals("1")){
                viewHolder.speakersView.setText( session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.label_speaker));
            }else {
                viewHolder.speakersView.setText( session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.label_speakers));
            }
        }else {
            viewHolder.speakersView.setVisibility(View.GONE);
        }

        if((session.getRoom() == null || session.getRoom().equals(""))) {
            viewHolder.roomView.setVisibility(View.GONE);
        }else{
            viewHolder.roomView.setVisibility(View.VISIBLE);

            // The stored room value is treated as an id and resolved to a display name for this
            // event day through RoomDao.
            String roomName = RoomDao.getInstance(v.getContext()).getRoomName(session.getRoom(), this.eventDayId);
            viewHolder.roomView.setText(roomName);

        }



        AppUtils.setStreamColors(session.getStream(),  viewHolder.streamView, viewHolder.streamLayout);

        // The online icon is shown only when the session's online flag is exactly "1".
        viewHolder.onlineView.setVisibleByPrivileges( session.isOnlineSession().equals("1") );
        viewHolder.onlineView.setImageDrawable( context.getResources().getDrawable( DrawableIds.ic_session_online_24dp ), this.eventDayId );

        return  v;

    }

    /**
     * Groups the card's child views and is stored as the view's tag. Since rows are always
     * inflated fresh, it is never read back.
     */
    static class SessionViewHolder{
        TextView titleView;
        TextView scheduleView;
        TextView roomView;
        TextView speakersView;
        RelativeLayout cardLayout;
        CustomImageView favouriteView;
        RelativeLayout streamLayout;
        TextView streamView;
        RelativeLayout backgroundLayout;
        CustomImageView notesView;
        CustomImageView onlineView;
  
    }

    @Override
    public void onResponse(Object response, int requestId) {
        // Untagged responses ignore their payload and only reload favourite ids, so the favourite
        // icons redraw from the stored state.
        refreshFavs();
    }

    @Override
    public void onResponse(Object response, int requestId, String itemId) {

        FavouritesManager favourite = FavouritesManager.getInstance(this.context);
        // Tag 1 removes and tag 0 adds the item in the local store. Other tags only trigger a
        // redraw, and favouriteIds itself is not reloaded here.
        if ( requestId == 1){
            favourite.removeSessionFromFavorites(itemId);
        }else if (requestId == 0){
            favourite.addSessionToFavorites(itemId, "0" );
        }
        this.notifyDataSetChanged();

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    @Override
    public void onError(String error) {
    }

    /**
     * Empties sessions and then copies the given list into it, reloads favourite ids and redraws.
     * Because sessions is cleared first, the argument's contents are read after the clear.
     */
    public void refresh(ArrayList<Session> list) {

        if( sessions != null ) {
            sessions.clear();
        }else{
            sessions = new ArrayList<>();
        }

        sessions.addAll( list );
        refreshFavs() ;
        notifyDataSetChanged();
    }

    /**
     * Replaces favouriteIds with the current favourites from FavouritesManager and redraws, so the
     * filled or outlined icon matches the stored state.
     */
    public void refreshFavs(){
        if( favouriteIds != null ){
            favouriteIds.clear();
            favouriteIds.addAll( FavouritesManager.getInstance(this.context).getFavouriteSessionAsArray() );
        }
        this.notifyDataSetChanged();
    }
}
