/*
 * Feeds a ListView with one row per lead, filling each row from the attendee record found for the
 * lead's attendee id in this event. Each row shows a notes icon when the lead's note is non-empty,
 * and a favourite toggle whose icon comes from a cached list of favourite user ids. refresh
 * replaces the leads and refreshFav reloads the favourite and noted-id caches from their managers;
 * both ask the list to redraw. The adapter is also its own callback for favourite requests, so
 * each reply updates the favourites manager and then reloads the cache.
 */
package com.jalnono.myleads.platform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

public class LeadsAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {

    /**
     * Both this field and the next point at this adapter and are handed to the favourites manager
     * when a toggle is tapped.
     */
    private ResponseWithTagCallback favouriteCallback;
    private UserRegistrationListener responseListener;

    private Context context;
    private LayoutInflater inflater;
    ArrayList<Lead> leads = new ArrayList<>();
    /**
     * Reloaded by refreshFav from the note manager's entries for the "user" resource type.
     */
    ArrayList<String> leadIdsWithNotes = new ArrayList<>();
    private String eventId = "";
    /**
     * Cache of favourite user ids; getView checks membership here to choose the filled or the
     * border favourite icon.
     */
    ArrayList<String> favouriteAttendeeIds = new ArrayList<>();
    /**
     * Nothing here sets this to false, so the toggle's visibility depends only on whether the
     * attendee has a user id.
     */
    private boolean showFavouriteButton = true;

    public LeadsAdapter(Context context, String eventId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.favouriteCallback = this;
        this.responseListener = this;

        // Loads both caches at construction so the first rows already show the right favourite
        // icons.
        refreshFav();
    }

    @Override
    public int getCount() {
        return leads.size();
    }

    @Override
    public Lead getItem(int i) {
        return leads.get(i);
    }

    @Override
    public long getItemId(int i) {
        return leads.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Lead lead = getItem(position);
        // Inflates a new row on every call instead of reusing convertView, so the holder is
        // attached as a tag but never read back here.
        View entryView = inflater.inflate(LayoutResources.item_user_view, null);
        ViewHolder holder = new ViewHolder();
        holder.image = entryView.findViewById(ViewIds.item_image);
        holder.text1 = entryView.findViewById(ViewIds.item_text1);
        holder.text2 = entryView.findViewById(ViewIds.item_text2);
        holder.text3 = entryView.findViewById(ViewIds.item_text3);
        holder.notesIcon = entryView.findViewById(ViewIds.item_has_notes);
        holder.favouriteButton = entryView.findViewById(ViewIds.item_favourite);

        entryView.setTag(holder);
        holder.notesIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_description_black_24dp), eventId);

        // getNote must not return null here; an empty string hides the notes icon and any other
        // text shows it.
        if (!lead.getNote().equals(""))
            holder.notesIcon.setVisibility(View.VISIBLE);
        else
            holder.notesIcon.setVisibility(View.GONE);

        Attendee singleAttendeeInfo = AttendeeManager.getInstance(context).getAttendeeInfoFromAttendeeId(lead.getAttendeeId(), eventId);
        // When no attendee matches, the row keeps its inflated text, image and button state and
        // gets no click handler.
        if (singleAttendeeInfo != null) {
            holder.text1.setText(singleAttendeeInfo.getFullName());
            holder.text2.setText(singleAttendeeInfo.getRoleString());
            holder.text3.setText(singleAttendeeInfo.getCompanyString());

            holder.text1.setMaxLines(2);
            holder.text2.setMaxLines(2);
            holder.text3.setMaxLines(2);

            // The empty-string prefix turns a null photo url into the text "null" instead of
            // passing null to the loader.
            DrawableTypeRequest<String> imageLoader = Glide.with(context)
                    .load("" + singleAttendeeInfo.getPhoto_url());
            ColorManager colorManager = ColorManager.getInstance();
            Drawable drawablePhotoDefault = context.getResources().getDrawable(DrawableIds.img_user_default);
            colorManager.getDrawableColorEvent(drawablePhotoDefault, eventId);
            imageLoader.placeholder(drawablePhotoDefault);
            imageLoader.bitmapTransform(new CircleTransform(context));
            imageLoader.into(holder.image);

            if (singleAttendeeInfo.getUser_id() != null && showFavouriteButton)
                holder.favouriteButton.setVisibility(View.VISIBLE);
            else holder.favouriteButton.setVisibility(View.GONE);


            // The attendee is stored as the button's tag, and the click handler reads it back from
            // the clicked view.
            holder.favouriteButton.setTag(singleAttendeeInfo);
            holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtils.isOnline(view.getContext());
                    Attendee singleAttendeeInfo = (Attendee) view.getTag();
                    FavouritesManager.getInstance(view.getContext()).manageFavourites(eventId, 2, singleAttendeeInfo.getUser_id(), favouriteCallback, responseListener, null);
                    // Reloads the cache right after the request is sent; onResponse reloads it
                    // again once the reply has updated the manager.
                    refreshFav();
                }
            });

            if (favouriteAttendeeIds.contains(singleAttendeeInfo.getUser_id()))
                holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
            else
                holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);

        }
        return entryView;
    }

    /**
     * Holds one row's views; getView fills it and sets it as the row's tag.
     */
    static class ViewHolder {
        CustomImageView image;
        CustomImageView favouriteButton;
        CustomImageView notesIcon;
        TextView text1;
        TextView text2;
        TextView text3;
    }

    @Override
    public void onError(String error) {
    }


    @Override
    public void onResponse(Object object, int responseCode, String attendeeUserId) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // Code 7 removes the user id from the manager's favourites and code 6 adds it with "0";
        // any other code changes nothing, but the cache is still reloaded.
        if (responseCode == 7) {
            favouritesManager.removeAttendeeFromFavorites(attendeeUserId);
        } else if (responseCode == 6) {
            favouritesManager.addAttendeeToFavorites(attendeeUserId, "0");
        }
        refreshFav();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Sends the user to the main screen's login flow, passing 1 to the navigator.
        Navigator.getInstance().openMainActivityAndLogin(context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    /**
     * A null list leaves the current leads as they are but still reloads the caches and redraws;
     * otherwise the field is cleared and refilled, so the caller's list object itself is not kept.
     */
    public void refresh(ArrayList<Lead> leadList) {
        if (leadList != null && leads != null) {
            leads.clear();
            leads.addAll(leadList);
        } else if (leadList != null) {
            leads = new ArrayList<>();
            leads.addAll(leadList);
        }
        refreshFav();
        notifyDataSetChanged();
    }


    public void refreshFav() {

        // Each cache is cleared and refilled in place, so the list objects themselves stay the
        // same.
        if (favouriteAttendeeIds != null) {
            favouriteAttendeeIds.clear();
            favouriteAttendeeIds.addAll(FavouritesManager.getInstance(context).getFavouriteAttendeesArray());
        }
        if (leadIdsWithNotes != null) {
            leadIdsWithNotes.clear();
            leadIdsWithNotes.addAll(NoteManager.getInstance(context).getResourcesWithNotes("user"));
        }
        // Because refresh also redraws after calling this method, one refresh call notifies the
        // list twice.
        notifyDataSetChanged();
    }
}
