/*
 * Lists an event's exhibitors loaded by visited mode, marking which ones are visited and letting
 * the user toggle each as a favourite. The constructor loads rows from ExhibitorDao through
 * refreshee, which also reloads the cached favourite ids from FavouritesManager before redrawing.
 * getView draws each row from its exhibitor and that id cache. A heart tap flips the cache and the
 * icon at once, then hands the change to FavouritesManager with this adapter as callback.
 */
package com.jalnono.exhibitorsVisited.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitedExhibitorsAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {


    private Context context;
    private LayoutInflater inflater;
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    private String eventId = "";
    private ResponseWithTagCallback callback;
    private boolean favouritesEnabled;
    /**
     * Ids of favourite exhibitors, used to pick a filled or outline heart. refreshFav fills it,
     * and each tap changes it locally without waiting for the callback.
     */
    private ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Decides the visited marker in getView: 1 marks every row, 0 marks only rows whose id is in
     * the DAO's visited ids, and any other value marks none.
     */
    private int visitedMode;

    public VisitedExhibitorsAdapter(Context context, String eventId, int visitedMode, String filter, HashMap<String, ArrayList<String>> exhibitorsHashMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.callback = this;
        // refreshee runs before visitedMode is stored, which does no harm because only getView
        // reads that field; the DAO gets the constructor argument directly.
        refreshee(ExhibitorDao.getInstance(this.context).getExhibitorsListVisited("", this.eventId, exhibitorsHashMap, filter, visitedMode));
        this.visitedMode = visitedMode;
        PrivilegesStore privilegesStore = PrivilegesStore.getInstance(this.context);
        // The favourites privilege is read once here, so a change in privileges shows only in a
        // new adapter.
        favouritesEnabled = privilegesStore.getPrivilegesList(this.eventId).getFavs();
        new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return exhibitors.size();
    }

    @Override
    public Exhibitor getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Exhibitor m = getItem(position);
        VisitedViewHolder holder;

        // Only a view tagged with this holder type is reused; otherwise a new row is inflated and
        // its children are cached.
        if (convertView != null && convertView.getTag() instanceof VisitedViewHolder) {
            holder = (VisitedViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.item_exhibitor_view, null);
            holder = new VisitedViewHolder();
            holder.image = (CustomImageView) convertView.findViewById(ViewIds.item_image);
            holder.title = (TextView) convertView.findViewById(ViewIds.item_text1);
            holder.stand = (TextView) convertView.findViewById(ViewIds.item_text2);
            holder.text3 = (TextView) convertView.findViewById(ViewIds.item_text3);
            holder.favouriteIcon = (CustomImageView) convertView.findViewById(ViewIds.item_favourite);
            holder.visitedIcon = (CustomImageView) convertView.findViewById(ViewIds.item_visited);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.cw_ll);
            convertView.setTag(holder);
        }
        holder.layout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));
        holder.favouriteIcon.setTag(m);
        // The marker is hidden first on every bind so a recycled row does not keep the visited
        // marker of its previous exhibitor. It is shown again below when the mode calls for it.
        holder.visitedIcon.setVisibility(View.GONE);
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exhibitor exhibitor = (Exhibitor) v.getTag();
                CustomImageView favouriteButton = (CustomImageView) v;
                // The icon and the id cache flip before the request is made, so the row reflects
                // the tap immediately. Both branches then make the same manageFavourites call,
                // which carries no add-or-remove flag.
                if (favouriteIds.contains(exhibitor.getId())) {
                    favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
                    favouriteIds.remove(exhibitor.getId());
                } else {
                    favouriteButton.setImageDrawable(
                            context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
                    favouriteIds.add(exhibitor.getId());
                }
                FavouritesManager.getInstance(v.getContext()).manageFavourites(eventId, 5,
                        exhibitor.getId(), callback, null, null);

            }
        });
        // The heart is set on every bind, not only on tap, because recycled views carry the
        // previous row's icon.
        if (favouriteIds.contains(m.getId())) {
            holder.favouriteIcon.setImageDrawable(
                    context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
        } else {
            holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
        }

        String company = m.getCompanyString();
        String stand = m.getStand();

        // Empty company or stand text hides its view with GONE so the row collapses; text3 is
        // always hidden in this list.
        if (!company.equals("")) {
            holder.title.setText(company);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if (!stand.equals("")) {
            holder.stand.setText(stand);
            holder.stand.setVisibility(View.VISIBLE);
        } else {
            holder.stand.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the heart's space, so rows line up whether or not
        // favourites are allowed.
        if (favouritesEnabled) {
            holder.favouriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favouriteIcon.setVisibility(View.INVISIBLE);
        }
        holder.text3.setVisibility(View.GONE);

        holder.title.setMaxLines(2);
        holder.stand.setMaxLines(2);
        holder.text3.setMaxLines(2);

        DrawableTypeRequest imageRequest = Glide.with(context).load("" + m.getPhoto_url());
        ColorManager colorManager = ColorManager.getInstance();
        Drawable userDrawable = context.getResources().getDrawable(DrawableIds.img_user_default);
        colorManager.getDrawableColorEvent(userDrawable, eventId);
        imageRequest.placeholder(userDrawable);
        imageRequest.into(holder.image);
        // Example: in mode 0, an exhibitor whose id appears in getExhibitorsVisitedId(eventId)
        // gets the visited icon, while in mode 2 no row gets it. The visited ids are fetched from
        // the DAO again for each row drawn.
        if (visitedMode == 1
                || ( visitedMode == 0
                && ExhibitorDao.getInstance(context).getExhibitorsVisitedId(eventId).contains(m.getId()))) {
            holder.visitedIcon.setVisibility(View.VISIBLE);
            holder.visitedIcon.setImageDrawable(
                    context.getResources().getDrawable(DrawableIds.ic_icons_app_visited), eventId);
        }
        return convertView;
    }

    @Override
    public void onResponse(Object response, int responseCode, String id) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Only code 8 removes the favourite. Neither the list nor the id cache is reloaded here,
        // so the hearts keep their tapped state until refreshFav or refreshee runs.
        if (responseCode == 8) {
            manager.removeExhibitorFromFavorites(id);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    public void refreshFav() {
        // Replaces the cached favourite ids with FavouritesManager's current ones. It does not
        // redraw, so a caller using it alone must call notifyDataSetChanged for the hearts to
        // change.
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteExhibitorsAsArray());
        }
    }

    public void refreshee(ArrayList<Exhibitor> listExhibitorsVisited) {
        // A null list empties the adapter; otherwise the list is cleared and refilled in place.
        // Favourite ids are then reloaded before notifyDataSetChanged, so the redrawn hearts match
        // the new rows.
        if (listExhibitorsVisited != null) {
            if (this.exhibitors != null) {
                this.exhibitors.clear();
            } else {
                this.exhibitors = new ArrayList<>();
            }
            this.exhibitors.addAll(listExhibitorsVisited);
        } else {
            this.exhibitors = new ArrayList<>();
        }
        refreshFav();
        notifyDataSetChanged();
    }

    /**
     * holder
     */
    static class VisitedViewHolder {
        CustomImageView image;
        TextView title;
        TextView stand;
        TextView text3;
        CustomImageView favouriteIcon;
        CustomImageView visitedIcon;
        LinearLayout layout;
    }
}
