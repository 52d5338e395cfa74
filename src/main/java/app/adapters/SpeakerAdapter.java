/*
 * Shows one event's favourite speakers as rows with a round photo, name, role, company and a heart
 * icon, and lets the user remove a speaker from favourites by tapping the icon. Favourite state
 * and the list to reload both come from the local DatabaseHelper. Online, a delete request is
 * queued with this adapter as callback, and onResponse reloads the rows through refresh and tells
 * the RefreshListener. Offline, the speaker is removed locally and the rows reloaded at once.
 */
package app.adapters;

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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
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

import java.util.ArrayList;

/**
 * Its own request callback; eventId fixes colours, tint and which favourite speakers are reloaded.
 */
public class SpeakerAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {
    private Context context;
    private LayoutInflater inflater;
    private ResponseWithTagCallback callback;
    /**
     * Rows in display order; refresh replaces their content.
     */
    ArrayList<Speaker> speakers = new ArrayList<>();
    private String eventId = "";

    private RefreshListener refreshListener;
    private DatabaseHelper favouriteStore;

    public SpeakerAdapter(Context context, String eventId, RefreshListener refreshListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.eventId = eventId;
        // Kept in a field so the anonymous click listener can hand this adapter to the request
        // factory.
        this.callback = this;
        this.refreshListener = refreshListener;
        favouriteStore = new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public Speaker getItem(int position) {
        return speakers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the speaker's hashCode, not its position.
        return speakers.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Speaker speaker = getItem(position);
        SpeakerViewHolder holder;

        // A recycled view is used only when its tag is this adapter's holder; otherwise a new row
        // is inflated.
        if (view != null && view.getTag() instanceof SpeakerViewHolder) {
            holder = (SpeakerViewHolder) view.getTag();
        } else {
            view = inflater.inflate(LayoutResources.item_user_view, null);

            holder = new SpeakerViewHolder();
            holder.photo = (CustomImageView) view.findViewById(ViewIds.item_image);
            holder.nameText = (TextView) view.findViewById(ViewIds.item_text1);
            holder.roleText = (TextView) view.findViewById(ViewIds.item_text2);
            holder.companyText = (TextView) view.findViewById(ViewIds.item_text3);
            holder.favouriteButton = (CustomImageView) view.findViewById(ViewIds.item_favourite);
            holder.container = (LinearLayout) view.findViewById(ViewIds.cw_ll);

            view.setTag(holder);
        }

        // Set on each bind so recycled rows also take the event's background colour.
        holder.container.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        // The tag is rewritten on every bind so the click handler reads the speaker currently in
        // the row.
        holder.favouriteButton.setTag(speaker);
        holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speaker tempSpeaker = (Speaker) v.getTag();
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // Only favourites react to a tap; Boolean.TRUE.equals counts null or false as not
                // favourite, and then nothing happens.
                if (Boolean.TRUE.equals(favouriteStore.isPonentFavourite(tempSpeaker.getId()))) {
                    if (isOnline) {

                        // The request carries purpose 3; onResponse matches the same value before
                        // removing by tag, then reloads the rows. An error answer calls onError,
                        // which leaves the rows as they are.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(v.getContext(),
                                callback, speaker.getId(), "https://www.app-backend.example/api/v2/users/%s/like_speaker/%s", 3));

                        // Removed locally as well, without waiting for the server's answer
                        FavouritesManager.getInstance(context).removePonentFromFavorites(speaker.getId(), "2");
                    } else {
                        // Offline, removal is local and the rows are reloaded at once from the
                        // database's favourite speakers for this event.
                        FavouritesManager.getInstance(v.getContext()).removePonentFromFavorites(tempSpeaker.getId(), "2");
                        refresh(favouriteStore.getMyFavsPonentsList(eventId));
                    }
                }
            }
        });

        holder.nameText.setText(speaker.getFullName());
        holder.roleText.setText(speaker.getRoleString());
        holder.companyText.setText(speaker.getCompanyString());
        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);

        // Concatenating with "" turns a null URL into the text "null" instead of passing null to
        // load.
        DrawableTypeRequest imageBuilder = Glide.with(this.context).load("" + speaker.getPhoto_url());

        Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
        // Tints the placeholder in place with the event's colour
        ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
        imageBuilder.placeholder(placeholder);
        // The placeholder shows while the photo loads; CircleTransform crops the loaded photo to a
        // circle.
        imageBuilder.bitmapTransform(new CircleTransform(this.context));

        imageBuilder.into(holder.photo);

        return view;
    }

    @Override
    public void onResponse(Object response, int purpose, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Only the delete request's purpose triggers a removal; every response reloads the rows
        // and asks the listener to refresh.
        if (purpose == 3) {
            manager.removePonentFromFavorites(tag);
        }
        refresh(favouriteStore.getMyFavsPonentsList(eventId));
        refreshListener.onRefreshRequest();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Uses the adapter's own context for login; the passed context is not used.
        Navigator.getInstance().openMainActivityAndLogin(this.context,1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Row child views, kept as the row's tag so recycling skips the lookups.
     */
    static class SpeakerViewHolder {
        CustomImageView photo;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteButton;
        LinearLayout container;
    }

    /**
     * Clears and refills the adapter's list from data, keeping it separate from the caller's list;
     * null empties it. Observers are notified either way.
     */
    public void refresh(ArrayList<Speaker> data) {
        if (data != null) {
            if (speakers == null) {
                speakers = new ArrayList<>();
            } else {
                speakers.clear();
            }
            speakers.addAll(data);
        } else {
            speakers = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
