/*
 * Renders an attendee list whose rows show name, role, company, photo, a visited marker for
 * confirmed attendees, a notes marker and a favourite toggle. Favourite ids and ids with notes are
 * cached in lists that refreshFav refills from FavouritesManager and NoteManager, and getView sets
 * icon state by looking up the row's attendee in them. Tapping the favourite icon hands the
 * attendee's user id to FavouritesManager.manageFavourites with this adapter as response callback.
 * onResponse applies type 7 as a removal and type 6 as an addition, then refreshes the caches. The
 * favourite icon appears only when the event's privileges allow favourites and the attendee has a
 * user id.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.config.BuildFlags;

import java.util.ArrayList;

public class FilterableAttendeeAdapter extends BaseListAdapter implements ResponseWithTagCallback, UserRegistrationListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible and initially empty; rows appear once refresh copies data into it.
     */
    ArrayList<Attendee> attendees = new ArrayList<>();
    /**
     * Ids of resources that have notes, matched against Attendee.getId. favouriteIds, by contrast,
     * is matched against getUser_id.
     */
    ArrayList<String> notesIds = new ArrayList<>();
    private String eventId = "";
    ArrayList<String> favouriteIds = new ArrayList<>();
    private boolean filterAttendees;
    /**
     * Read once from the event's privileges at construction, so later privilege changes don't
     * reach this adapter.
     */
    private boolean favouritesEnabled;
    /**
     * Holds this adapter so the anonymous click listener can pass the adapter, not itself, as the
     * response callback.
     */
    private ResponseWithTagCallback selfCallback;
    /**
     * The registration listener given by the caller. It is forwarded to manageFavourites and is
     * separate from this adapter's own listener methods.
     */
    private UserRegistrationListener callback;

    public FilterableAttendeeAdapter(Context ctx, ArrayList<Attendee> attendees, String eventId, UserRegistrationListener callback) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        selfCallback = this;
        this.callback = callback;
        DatabaseHelper databaseHelper = new DatabaseHelper(ctx);
        // Fills both caches before the first draw, so icons are correct on the first getView.
        refreshFav();

        filterAttendees = AppPreferences.getBoolean("filteratttende", false, this.context);

        // getEventPrivileges is inherited from BaseListAdapter; its getFavs result decides whether
        // favourite icons can show.
        favouritesEnabled = getEventPrivileges(this.eventId, this.context).getFavs();

    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public Attendee getItem(int position) {
        return this.attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Attendee attendee = getItem(position);

        FilterableViewHolder holder = null;
        if (convertView != null &&
                convertView.getTag() instanceof FilterableViewHolder) {
            holder = (FilterableViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(
                    LayoutResources.item_user_view,
                    null);
            holder = new FilterableViewHolder();
            holder.photo = convertView
                    .findViewById(ViewIds.item_image);
            holder.nameText = convertView
                    .findViewById(ViewIds.item_text1);
            holder.roleText = convertView
                    .findViewById(ViewIds.item_text2);
            holder.companyText = convertView
                    .findViewById(ViewIds.item_text3);
            holder.favouriteIcon = convertView
                    .findViewById(ViewIds.item_favourite);
            holder.notesIcon = convertView
                    .findViewById(ViewIds.item_has_notes);

            holder.hereIcon = convertView.
                    findViewById(ViewIds.item_ishere);
            convertView.setTag(holder);
        }

        // The notes drawable is set with the event id on every bind, before visibility is decided.
        holder.notesIcon.setImageDrawable(context.getResources().getDrawable(
                DrawableIds.ic_description_black_24dp),
                this.eventId);

        // Matched by getId. For example, an attendee with id a shows the marker when NoteManager
        // returned a among its "user" resources; otherwise the marker is hidden.
        if (notesIds.contains(attendee.getId())) {
            holder.notesIcon.setVisibility(View.VISIBLE);
        } else {
            holder.notesIcon.setVisibility(View.GONE);
        }

        // The toggle works on user ids, so it is hidden when the attendee has none or when
        // favourites are off for the event.
        if (attendee.getUser_id() == null || !favouritesEnabled){
            holder.favouriteIcon.setVisibility(View.GONE);
        }else{
            holder.favouriteIcon.setVisibility(View.VISIBLE);
        }


        // The attendee is stored in the icon's tag, so the listener acts on whichever attendee the
        // recycled row currently shows.
        holder.favouriteIcon.setTag(attendee);
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOnline = AppUtils.isOnline(v.getContext());
                Attendee attend = (Attendee) v.getTag();
                // Passes the event, the fixed value 2, the user id, this adapter for responses and
                // the caller's registration listener. This code does not itself choose between
                // adding and removing.
                FavouritesManager.getInstance(v
                        .getContext()).manageFavourites(
                        eventId,
                        2,
                        attend.getUser_id(),
                        selfCallback, callback,
                        null);
                // The caches are refreshed right after the call, reflecting whatever
                // FavouritesManager holds at that moment. onResponse refreshes again when a reply
                // arrives.
                refreshFav();
            }
        });
        // A filled heart marks a cached favourite; every other row gets the outlined heart.
        if (favouriteIds.contains(attendee.getUser_id())) {
            holder.favouriteIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            DrawableIds.ic_favorite_colorprimary_24dp),
                    this.eventId);
        } else {
            holder.favouriteIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            DrawableIds.ic_favorite_border_colorprimary_24dp),
                    this.eventId);
        }


        if (BuildFlags.showLastNameFirst){
            holder.nameText.setText(attendee.getFullNameLastNameFirst());
        }else{
            holder.nameText.setText(attendee.getFullName());
        }
        holder.roleText.setText(attendee.getRoleString());
        holder.companyText.setText(attendee.getCompanyString());
        // A confirmed value of 1 shows the visited marker; any other value hides it on this row.
        if (attendee.getConfirmed() == 1) {
            holder.hereIcon.setVisibility(View.VISIBLE);
            holder.hereIcon.setImageDrawable(context
                            .getResources().getDrawable(
                                    DrawableIds.ic_icons_app_visited),
                    this.eventId);
        } else {
            holder.hereIcon.setVisibility(View.GONE);
        }
        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);

        // A null photo URL becomes the string "null" here, so Glide always receives a non-null
        // String.
        DrawableTypeRequest<String> mImageRequestBuilder
                = Glide.with(context).load(attendee.getPhoto_url() + "");
        ColorManager cm = ColorManager.getInstance();
        Drawable d = context.getResources().getDrawable(DrawableIds.img_user_default);
        cm.getDrawableColorEvent(d, this.eventId);
        mImageRequestBuilder.placeholder(d);
        mImageRequestBuilder.bitmapTransform(new CircleTransform(context));
        mImageRequestBuilder.into(holder.photo);
        return convertView;

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens login with the context passed by the caller and the fixed argument 1.
        Navigator.getInstance().openMainActivityAndLogin(context, 1);
    }
    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }


    @Override
    public void onResponse(Object response, int requestType, String tag) {
        FavouritesManager fm = FavouritesManager.getInstance(context);

        // The tag carries the user id: type 7 removes it from favourites, type 6 adds it with "0",
        // and any other type only refreshes the caches.
        if (requestType == 7) {
            fm.removeAttendeeFromFavorites(tag);
        } else if (requestType == 6) {
            fm.addAttendeeToFavorites(tag, "0");
        }
        refreshFav();
    }

    @Override
    public void onError(String tag) {

    }

    public void refresh(ArrayList<Attendee> data, boolean noFilters) {
        filterAttendees = false;
        if (filterAttendees && !noFilters) {
            if (data != null) {
                if (attendees != null) {
                    attendees.clear();
                } else {
                    attendees = new ArrayList<>();
                }
            }
        } else {
            // Non-null data replaces the current rows, copied into the existing list. Null data
            // keeps the current rows.
            if (data != null) {

                if (attendees != null) {
                    attendees.clear();
                } else {
                    attendees = new ArrayList<>();
                }
                attendees.addAll(data);

            }

        }
        // refreshFav already notifies the list, so a refresh triggers two redraws.
        refreshFav();
        notifyDataSetChanged();
    }

    /**
     * Both caches are cleared and refilled in place; getView reads them when rows are redrawn
     * after the notify.
     */
    public void refreshFav(){
        if (favouriteIds != null){
            favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(context)
                    .getFavouriteAttendeesArray());
        }
        if (notesIds != null){
            notesIds.clear();
            this.notesIds.addAll(NoteManager.getInstance(context).
                    getResourcesWithNotes("user"));
        }

        notifyDataSetChanged();
    }

    //HOLDER
    static class FilterableViewHolder {
        /**
         * Views cached per inflated row in its tag, so rebinding skips findViewById.
         */
        CustomImageView photo;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteIcon;
        CustomImageView hereIcon;
        CustomImageView notesIcon;
    }
}
