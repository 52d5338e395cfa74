/*
 * Lists the event's favourite speakers loaded from DatabaseHelper.getMyFavsPonentsList, first in
 * the constructor and again through refresh. Each row shows name, role, company, a circular Glide
 * photo and a filled favourite icon. Tapping the icon calls removePonentFromFavorites and reloads
 * the list. When online, it also queues a delete-like request whose callback reaches onResponse
 * through listener, and type 3 there calls the removal again and asks the RefreshListener to
 * reload. Rows are recycled through a SpeakerViewHolder stored as the view tag.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter para Speakers
 */
public class SpeakerAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {


    /**
     * getCount, getItem and getItemId read this list, and refresh refills it.
     */
    ArrayList<Speaker> speakers = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String eventId = "";
    /**
     * Points at this adapter, so the like request's callbacks arrive in onResponse below.
     */
    private ResponseWithTagCallback listener;
    private DatabaseHelper dataManager;
    /**
     * onResponse calls this for every response, so it must not be null.
     */
    private RefreshListener refreshListener;

    public SpeakerAdapter(Context context, String eventId, RefreshListener refreshListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.listener = this;
        this.refreshListener = refreshListener;
        this.dataManager = new DatabaseHelper(context);
        // The list is filled here, so the first draw already shows the event's favourites without
        // a refresh call.
        this.speakers.clear();
        this.speakers.addAll(dataManager.getMyFavsPonentsList(eventId));
    }

    /**
     * Obtener el tamañó del array
     *
     * @return int
     */
    @Override
    public int getCount() {
        return speakers.size();
    }

    /**
     * Obtener un item
     *
     * @param position Posicion
     * @return Speaker
     */
    @Override
    public Speaker getItem(int position) {
        return speakers.get(position);
    }

    /**
     * Obtener el hasCode del item segun su posicion
     *
     * @param position Posicion
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // hashCode-based ids are not guaranteed unique across speakers.
        return speakers.get(position).hashCode();
    }

    /**
     * Recuperar una vista
     *
     * @param position    Posicion
     * @param convertView {@link View}
     * @param parent      {@link ViewGroup}
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Speaker ponent = getItem(position);
        View v;
        SpeakerViewHolder holder;

        // A view is reused only if its tag is this holder type. Otherwise a new row is inflated
        // and tagged.
        if (convertView != null && convertView.getTag() instanceof SpeakerViewHolder) {

            v = convertView;
            holder = (SpeakerViewHolder) convertView.getTag();


        } else { // No recupera la vista --> Crea una nueva vista
            v = inflater.inflate(LayoutResources.item_user_view, null);
            holder = new SpeakerViewHolder();

            holder.imageView = v.findViewById(ViewIds.item_image);
            holder.nameView = v.findViewById(ViewIds.item_text1);
            holder.roleView = v.findViewById(ViewIds.item_text2);
            holder.companyView = v.findViewById(ViewIds.item_text3);
            holder.favouriteView = v.findViewById(ViewIds.item_favourite);
            holder.layout = v.findViewById(ViewIds.cw_ll);


            v.setTag(holder);
        }
        // Background, tag and icon are set on every bind, not only on inflate, so a recycled row
        // never keeps the previous speaker's tag. Every row gets the filled icon regardless of the
        // speaker.
        holder.layout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));
        holder.favouriteView.setTag(ponent);
        holder.favouriteView.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);


        // Each bind installs a new listener, which replaces the one left from the row's earlier
        // position.
        holder.favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speaker clickedObj = ((Speaker) v.getTag());

                // Decides whether the server request is queued before the local removal.
                boolean hasNetwrok =  AppUtils.isOnline(v.getContext());

                // Boolean.TRUE.equals makes a null result count as not favourite, so the tap does
                // nothing.
                if(Boolean.TRUE.equals(dataManager.isPonentFavourite(clickedObj.getId()))) {

                    FavouritesManager favouritesManager = null;
                    if(hasNetwrok) {
                        // The request carries this adapter as callback, the bound speaker's id, a
                        // URL template with two placeholders and the type 3 that onResponse
                        // matches.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(v.getContext(),
                                listener, ponent.getId(),
                                "https://www.events.example/api/v2/users/%s/like_speaker/%s", 3));
                        favouritesManager = FavouritesManager.getInstance(context);
                        // The tapped speaker is replaced by ponent, the speaker captured when this
                        // row was last bound.
                        clickedObj = ponent;

                    }else{
                        favouritesManager = FavouritesManager.getInstance(v.getContext());
                    }

                    // Both paths make this call with "2" and then reload from the database.
                    // Online, the later server response triggers the one-argument removal as well.
                    favouritesManager.removePonentFromFavorites(clickedObj.getId(), "2");
                    refresh(dataManager.getMyFavsPonentsList(eventId));
                }
            }
        });

        // Colocar datos en los elementos de la vista
        holder.nameView.setText(ponent.getFullName());
        holder.roleView.setText(ponent.getRoleString());
        holder.companyView.setText(ponent.getCompanyString());
        holder.nameView.setMaxLines(2);
        holder.roleView.setMaxLines(2);
        holder.companyView.setMaxLines(2);

        // Foto del usuario
        DrawableTypeRequest imageRequest = Glide.with(context).load(ponent.getPhoto_url()+"");
        // The default picture is tinted with the event colour before Glide shows it while the
        // photo loads.
        Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
        ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);

        imageRequest.placeholder(placeholder);

        //Añadir transformaciones
        imageRequest.bitmapTransform(new CircleTransform(context) );

        // Placeholder and circle transform must be set before into, which starts the load.
        imageRequest.into(holder.imageView);
        return v;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(Object result, int type, String message) {

        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // Fav o no
        switch (type) {

            // Only type 3, the delete-like request queued in getView, triggers a removal. Every
            // other type only leads to the refresh below.
            case 3:

                favouritesManager.removePonentFromFavorites(message);
                break;
            default:
                break;
        }

        // Runs for every response type, so the host reloads even when nothing was removed.
        refreshListener.onRefreshRequest();

    }

    /**
     * Cuando se requiere un usuario de registro.
     *
     * @param context {@link Context}
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Mantener los datos actualizados
     *
     * @param mPonents Los datos nuevos
     */
    public void refresh(ArrayList<Speaker> mPonents) {
        // A null input leaves an empty list. Otherwise the list is cleared and the items copied,
        // so the adapter keeps its own list. In both cases the rows are redrawn.
        if (mPonents != null) {
            if (speakers != null) {
                speakers.clear();
            } else {
                speakers = new ArrayList<>();
            }

            speakers.addAll(mPonents);
        } else {
            speakers = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    static class SpeakerViewHolder {
        CustomImageView imageView;
        TextView nameView;
        TextView roleView;
        TextView companyView;
        CustomImageView favouriteView;
        LinearLayout layout;
    }
}
