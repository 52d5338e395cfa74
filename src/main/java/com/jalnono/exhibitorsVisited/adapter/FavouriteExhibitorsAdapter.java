/*
 * Lists an event's favourite exhibitors in rows showing company, stand and photo, and lets the
 * user unfavourite one by tapping its heart icon. Online, the tap queues a delete-like request
 * whose answer comes back to this adapter through onResponse. Offline, the favourite is removed
 * locally at once. Either path ends the same way: the list is reloaded from the local database
 * through refresh, and the owning screen is told through RefreshListener to update too.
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
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

public class FavouriteExhibitorsAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for the rows, refilled by refresh; getCount, getItem and getItemId all index
     * into it.
     */
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    private String eventId = "";
    private ResponseWithTagCallback callback;
    private RefreshListener refreshListener;
    private DatabaseHelper favouritesStore;

    public FavouriteExhibitorsAdapter(Context context, String eventId, RefreshListener refreshListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        // The adapter passes itself as the callback for the requests it queues, so their results
        // land in onResponse and onError below.
        this.callback = this;
        this.refreshListener = refreshListener;
        favouritesStore = new DatabaseHelper(context);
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
        // The row id comes from the exhibitor's hashCode, so it depends on how Exhibitor defines
        // hashCode rather than on the row's position.
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Exhibitor m = getItem(position);
        FavouriteViewHolder holder;

        // A recycled view is reused only if its tag is this adapter's holder type. Any other view
        // is ignored, and a fresh row is inflated with its child views cached in a new holder.
        if (convertView != null && convertView.getTag() instanceof FavouriteViewHolder) {
            holder = (FavouriteViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.item_exhibitor_view, null);
            holder = new FavouriteViewHolder();
            holder.image = (CustomImageView) convertView.findViewById(ViewIds.item_image);
            holder.title = (TextView) convertView.findViewById(ViewIds.item_text1);
            holder.stand = (TextView) convertView.findViewById(ViewIds.item_text2);
            holder.text3 = (TextView) convertView.findViewById(ViewIds.item_text3);
            holder.favouriteIcon = (CustomImageView) convertView.findViewById(ViewIds.item_favourite);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.cw_ll);
            convertView.setTag(holder);
        }
        holder.layout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));
        // The row's exhibitor is stored on the icon so the click handler reads it from the clicked
        // view.
        holder.favouriteIcon.setTag(m);
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exhibitor exhibitor = (Exhibitor) v.getTag();

                final boolean isOnline = AppUtils.isOnline(v.getContext());

                // The tap does nothing unless the exhibitor is already a favourite;
                // Boolean.TRUE.equals also treats a null answer as not a favourite.
                Boolean isAlreadyFav = FavouritesManager.getInstance(v.getContext()).isFavouriteExhibitors(exhibitor.getId());
                if (Boolean.TRUE.equals(isAlreadyFav)) {
                    if (isOnline) {
                        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(v.getContext());
                        // The last argument, 8, is the tag onResponse checks before removing the
                        // favourite. The list is not refreshed here but after the response
                        // arrives.
                        requestQueueManager.addToRequestQueue(
                                LikeRequestFactory.getDeleteLikeRequest(
                                        v.getContext(),
                                        callback,
                                        exhibitor.getId(),
                                        "https://www.events.example/api/v2/users/%s/like_exhibitor/%s",
                                        8));
                    } else {
                        // Offline there is no request to wait for, so the favourite is dropped
                        // locally and the list and listener are refreshed straight away.
                        FavouritesManager manager = FavouritesManager.getInstance(v.getContext());
                        manager.removeExhibitorFromFavorites(exhibitor.getId(), "2");
                        refresh(favouritesStore.getMyFavsExhibitorList(eventId));
                        refreshListener.onRefreshRequest();
                    }
                }
            }
        });

        // The filled heart is set on every row, since the rows come from the favourites list.
        holder.favouriteIcon.setImageDrawable(
                context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);

        String company = m.getCompanyString();
        String stand = m.getStand();

        holder.title.setText(company);
        holder.stand.setText(stand);

        holder.title.setMaxLines(2);
        holder.stand.setMaxLines(2);
        holder.text3.setMaxLines(2);

        DrawableTypeRequest imageRequest = Glide.with(context).load("" + m.getPhoto_url());
        ColorManager colorManager = ColorManager.getInstance();
        // A default user image, passed with the event id to ColorManager.getDrawableColorEvent,
        // serves as the placeholder while Glide loads the photo into the row's image.
        Drawable userDrawable = context.getResources().getDrawable(DrawableIds.img_user_default);
        colorManager.getDrawableColorEvent(userDrawable, eventId);
        imageRequest.placeholder(userDrawable);
        imageRequest.into(holder.image);

        return convertView;
    }

    @Override
    public void onResponse(Object response, int responseCode, String id) {
        FavouritesManager manager = FavouritesManager.getInstance(context);

        // 8 is the tag given to the delete-like request
        if (responseCode == 8) {
            manager.removeExhibitorFromFavorites(id);
        }
        // The list is reloaded and the listener called whatever the response code, so codes other
        // than 8 still trigger a refresh.
        refresh(favouritesStore.getMyFavsExhibitorList(eventId));
        refreshListener.onRefreshRequest();

    }

    @Override
    public void onError(String message) {
        // Any request error shows the same bad-connection message and leaves the list as it was.
        Toast.makeText(context, context.getString(ResourceIds.error_bad_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Uses the adapter's own context, not the one passed in.
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    public void refresh(ArrayList<Exhibitor> list) {
        // A null list empties the adapter. Otherwise the existing list is cleared and refilled, so
        // the rows show exactly the given exhibitors in the given order before views are redrawn.
        if (list != null) {
            if (this.exhibitors != null) {
                this.exhibitors.clear();
            } else {
                this.exhibitors = new ArrayList<>();
            }
            this.exhibitors.addAll(list);
        } else {
            this.exhibitors = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    static class FavouriteViewHolder {
        CustomImageView image;
        TextView title;
        TextView stand;
        TextView text3;
        CustomImageView favouriteIcon;
        LinearLayout layout;
    }
}
