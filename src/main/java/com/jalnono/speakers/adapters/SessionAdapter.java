package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Adapter utilizado para mostrar los datos de las sessions.
 */
public class SessionAdapter extends BaseListAdapter implements ResponseWithTagCallback, UserRegistrationListener {


    /**
     * sessions is only cleared and refilled, never reassigned. noteIds is loaded once in the
     * constructor and not reloaded afterwards.
     */
    ArrayList<SessionPonent> sessions = new ArrayList<>();
    ArrayList<String> favouriteIds = new ArrayList<>();
    ArrayList<String> noteIds = new ArrayList<>();
    UserRegistrationListener listener;
    private LayoutInflater inflater;
    private Context context;
    private String eventId;
    private SessionAdapter sessionAdapter;
    private String language;

    public SessionAdapter(Context context, String eventId) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        new DatabaseHelper(context);
        this.eventId = eventId;

        // Carga el array con los ids de los session favoritos
        this.favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        // Carga el array de ids de las session con notas
        this.noteIds.addAll(NoteManager.getInstance(this.context).getResourcesWithNotes("session"));
        // Both fields point at this instance and are handed to FavouritesManager as the response
        // and registration callbacks.
        this.listener = this;
        this.sessionAdapter = this;
        notifyDataSetChanged();
        language = AppUtils.getISOLanguage(context);
    }

    /**
     * Recarga favourits
     */
    private void refreshFavs() {
        if (this.favouriteIds != null) {
            this.favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteSessionAsArray());
        }
        notifyDataSetChanged();
    }

    /**
     * Obtener el tamaño del array de sessions
     *
     * @return int
     */
    @Override
    public int getCount() {
        return sessions.size();
    }

    /**
     * Obtener un item segun su posicion
     *
     * @param position Posicion
     * @return SessionPonent
     */
    @Override
    public SessionPonent getItem(int position) {
        return sessions.get(position);
    }

    /**
     * Obtener el hasCode del item segun su posicion
     *
     * @param position Posicion
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so two sessions with equal hash codes share an id.
        return sessions.get(position).hashCode();
    }

    /**
     * Obtener la vista a utilizar y los datos a mostrar
     *
     * @param position    Posicion
     * @param convertView {@link View}
     * @param parent      {@link ViewGroup}
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SessionPonent session = getItem(position);
        View v;

        // No recupera la vista --> Crea una nueva vista
        v = inflater.inflate(LayoutResources.item_session_cardview, null);
        SessionViewHolder holder = new SessionViewHolder();
        holder.titleView = v.findViewById(ViewIds.session_tittle);
        holder.dateView = v.findViewById(ViewIds.session_date);
        holder.scheduleView = v.findViewById(ViewIds.session_schedule);
        holder.roomView = v.findViewById(ViewIds.session_room);
        holder.streamView = v.findViewById(ViewIds.session_stream);
        holder.ponentsView = v.findViewById(ViewIds.session_ponents);
        holder.favouriteView = v.findViewById(ViewIds.session_favourite);
        holder.streamLayout = v.findViewById(ViewIds.rlstream);
        holder.notesView = v.findViewById(ViewIds.session_hasnotes);
        holder.mainLayout = v.findViewById(ViewIds.mainlayout);
        holder.mainContainer = v.findViewById(ViewIds.main);
        holder.onlineView = v.findViewById(ViewIds.session_online);

        // The session is stored on the favourite icon's tag so the click handler reads this row's
        // own session.
        holder.favouriteView.setTag(session);
        v.setTag(holder);
        holder.mainContainer.setBackground(context.getResources().getDrawable(DrawableIds.bg_default_inverse_third_color_button_unsel));
        holder.mainLayout.setBackgroundColor(Color.parseColor("#fdfdfd"));

        // Favourite visibility comes from the event privileges, while note visibility comes from
        // PrivilegesStore, both for eventId.
        holder.favouriteView.setVisibleByPrivileges(getEventPrivileges(eventId, context).getFavs());
        holder.notesView.setVisibleByPrivileges(PrivilegesStore.getInstance(context).getPrivilegesList(eventId).getNote());
        if (this.favouriteIds.contains(session.getId())) {
            holder.favouriteView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
        } else {
            holder.favouriteView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);


        }

        holder.favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionPonent clickedObj = ((SessionPonent) v.getTag());
                // refreshFavs runs at once here, and again in onResponse after the stored
                // favourites have changed.
                FavouritesManager.getInstance(v.getContext()).manageFavourites(clickedObj.getEventId(), 0, clickedObj.getId(), sessionAdapter, listener, null);

                refreshFavs();
            }
        });

        // Colocar los datos en los elementos de la vista
        holder.titleView.setText(session.getTitle());

        // Hora de la sesion
        holder.dateView.setText(session.getFormattedDate());

        Stream stream = (Stream) StreamDao.getInstance(context).getById(session.getEvent_stream_id());

        if (stream != null) {
            // An empty or null stream colour falls back to "#808080". With no stream, the title
            // keeps the colour from the layout.
            holder.titleView.setTextColor(Color.parseColor(stream.getColor() != null && !stream.getColor().equals("") ? stream.getColor() : "#808080"));
        }
        AppUtils.setStreamColors(stream,holder.streamView, holder.streamLayout);
        // The empty check uses one format, but a non-empty result shows the day-prefixed format.
        if (session.getFormattedOpeningCLose(language).equals("")) {
            holder.scheduleView.setVisibility(View.GONE);
        } else {
            holder.scheduleView.setText(session.getFormattedDayPlusOpeningCLose(language));
        }

        holder.ponentsView.setVisibility(View.GONE);

        // Icono de tener notas
        if (this.noteIds.contains(session.getId())) {
            holder.notesView.setVisibility(View.VISIBLE);
        } else {
            holder.notesView.setVisibility(View.GONE);
        }

        // Sala de la session
        if (session.getRoom() != null && !session.getRoom().equals("")) {
            holder.roomView.setVisibility(View.VISIBLE);
            String roomName = RoomDao.getInstance(v.getContext()).getRoomName(session.getRoom(), eventId);
            holder.roomView.setText(roomName);
        } else {
            holder.roomView.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as online. A null from isOnlineSession throws here.
        holder.onlineView.setVisibleByPrivileges(session.isOnlineSession().equals("1"));
        holder.onlineView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_session_online_24dp),
                eventId);

        return v;
    }

    /**
     * Respuesta cuando se encuentra un error
     *
     * @param error - String
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Respuesta de un call
     *
     * @param result Object - El resultado
     * @param type   tipo de la acción
     * @param id     id
     */
    @Override
    public void onResponse(Object result, int type, String id) {
        // Type 1 removes the session from favourites and type 0 adds it. Any other type only
        // refreshes.
        FavouritesManager favMan = FavouritesManager.getInstance(this.context);
        // Fav o no
        switch (type) {

            case 1:

                favMan.removeSessionFromFavorites(id);
                break;

            case 0:
                favMan.addSessionToFavorites(id,"0");
                break;

        }
        refreshFavs();

    }

    /**
     * Cuando se requiere un usuario de registro.
     *
     * @param context {@link Context}
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        // Login is opened with the adapter's own context, not the one passed in.
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Mantener los datos de las sessions actualizadas.
     *
     * @param mSessions Los datos nuevos
     */
    public void refresh(ArrayList<SessionPonent> mSessions) {
        // Net effect: a non-null list replaces the contents and null clears them. sessions itself
        // is never null.
        if (mSessions == null || this.sessions == null) {
            if (mSessions != null && this.sessions != null) {
                this.sessions.clear();
                this.sessions.addAll(mSessions);
            } else if (this.sessions != null && mSessions == null) {
                this.sessions.clear();
            }
        } else {
            this.sessions.clear();
            sessions.addAll(mSessions);
        }

        notifyDataSetChanged();
    }

    static class SessionViewHolder {
        TextView titleView;
        TextView dateView;
        TextView scheduleView;
        TextView roomView;
        TextView streamView;
        TextView ponentsView;
        RelativeLayout streamLayout;
        CustomImageView favouriteView;
        CustomImageView notesView;
        RelativeLayout mainLayout;
        RelativeLayout mainContainer;
        CustomImageView onlineView;
    }
}
