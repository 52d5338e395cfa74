/*
 * Backs a list of speakers for one event: getView fills a reusable row with name, role, company, a
 * round photo, a favourite toggle and a notes icon. Callers hand in rows through refresh, which
 * copies them into the adapter's own list and then reloads the favourite ids from
 * FavouritesManager. The notes icon reads noteIds, which are set in the constructor and can be
 * replaced through refreshNotes. Tapping the heart updates both FavouritesManager and the local
 * favouriteIds list, so rows bound later show the new state without reloading. The event id is
 * kept in the inherited filter field and decides the privileges and colours of every row.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class SpeakerAdapter2 extends BaseListAdapter
        implements ResponseWithTagCallback, UserRegistrationListener {

    /**
     * Backing list for getCount, getItem and getView; refresh swaps its contents and never exposes
     * it.
     */
    ArrayList<Speaker> speakers = new ArrayList<Speaker>();
    /**
     * Ids of speakers that have notes; a row shows the notes icon when its speaker id is in this
     * list.
     */
    ArrayList<String> noteIds = new ArrayList<String>();
    private Context context;
    /**
     * Local copy of favourite speaker ids, loaded from FavouritesManager in refreshFav and changed
     * in place by the heart click handler.
     */
    ArrayList<String> favouriteIds = new ArrayList<String>();
    private LayoutInflater inflater;
    private boolean inverseTheme;

    /**
     * The event id becomes the inherited filter, which the privilege checks and icon colouring in
     * getView use. The note ids are copied into this adapter's own list, so later changes to the
     * caller's list do not reach it.
     */
    public SpeakerAdapter2(Context context, String eventId, boolean inverseTheme, UserRegistrationListener user, ArrayList<String> noteIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filter = eventId;
        new DatabaseHelper(this.context);
        this.user = user;
        this.inverseTheme = inverseTheme;
        refreshNotes(noteIds);
        UserDao.getInstance(this.context).statusOfUserForThisEvent(this.filter,this.context);
        this.userStatus = UserDao.getInstance(this.context).statusOfUserForThisEvent(this.filter,this.context);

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
        // Row id comes from the Speaker's own hashCode rather than from its position.
        return speakers.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Speaker speaker = getItem(position);
        ViewHolder holder;
        // A recycled view is reused only when it carries a ViewHolder; any other view is replaced
        // by a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {

            convertView = inflater.inflate(LayoutResources.item_user_view, null);
            holder = new ViewHolder();
            holder.image = (CustomImageView) convertView.findViewById(ViewIds.item_image);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.item_text1);
            holder.roleText = (TextView) convertView.findViewById(ViewIds.item_text2);
            holder.companyText = (TextView) convertView.findViewById(ViewIds.item_text3);
            holder.favouriteImage = convertView.findViewById(ViewIds.item_favourite);
            holder.notesImage = (CustomImageView) convertView.findViewById(ViewIds.item_has_notes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Favourite visibility is rechecked on every bind, so a recycled row follows the event's
        // current privileges.
        holder.favouriteImage.setVisibleByPrivileges(getEventPrivileges(filter, context).getFavs());
        // When the notes privilege is off, the note icon's visibility is left untouched, so it
        // keeps the state of the inflated or recycled row.
        if(getEventPrivileges(filter, context).getNote()){
            if(noteIds.contains(speaker.getId())){
                holder.notesImage.setVisibility(View.VISIBLE);
            }else{
                holder.notesImage.setVisibility(View.GONE);
            }
        }

        // The click handler reads the speaker back from this tag, so a recycled row always acts on
        // the speaker it currently shows.
        holder.favouriteImage.setTag(speaker);
        if (inverseTheme) {
            convertView.setBackground(context.getResources().
                    getDrawable(DrawableIds.bg_default_inverse_third_color_button_unsel));
        }
        CustomImageView noteIcon = holder.notesImage;
        noteIcon.setImageDrawable(context.getResources().
                getDrawable(DrawableIds.ic_description_black_24dp), filter);

        CustomImageView favouriteImage = holder.favouriteImage;
        // A new listener is set on each bind, replacing the one from the row's previous speaker.
        favouriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speaker speaker = (Speaker) view.getTag();
                CustomImageView imageView = (CustomImageView)view;
                // When the user is not allowed, the tap does nothing and neither the icon nor the
                // stored favourites change.
                if (isUserAllowed(view.getContext())) {
                    // Toggle: for an id already in favouriteIds, the outline icon is shown, the
                    // speaker is removed from FavouritesManager and the id is dropped; otherwise
                    // the filled icon is shown, the speaker is added and the id is appended.
                    if (favouriteIds.contains(speaker.getId())) {
                        imageView.setImageDrawable(context.getResources().
                                getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), filter);
                        FavouritesManager.getInstance(context).
                                removePonentFromFavorites(speaker.getId(), "2");
                        favouriteIds.remove(speaker.getId());
                    } else {
                        imageView.setImageDrawable(context.getResources().
                                getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), filter);
                        FavouritesManager.getInstance(context).addPonentToFavorites(speaker.getId(), "1");
                        favouriteIds.add(speaker.getId());
                    }
                }
            }
        });
        // The icon is set from favouriteIds at bind time, overwriting whatever a recycled row
        // showed before.
        if (favouriteIds.contains(speaker.getId())) {
            favouriteImage.setImageDrawable(context.getResources().
                    getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), filter);
        } else {
            favouriteImage.setImageDrawable(context.getResources().
                    getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), filter);
        }

        holder.nameText.setText(speaker.getFullName());
        holder.roleText.setText(speaker.getRoleString());
        holder.companyText.setText(speaker.getCompanyString());
        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);

        // The server's default avatar is shown as the local placeholder instead
        String imagePath = speaker.getPhoto_url();
        if(imagePath.equals("/img/user2.png")){
            imagePath="";
        }
        // The Glide request is configured step by step on this builder; into() starts the load, so
        // the placeholder and circle transform must be set before it.
        DrawableTypeRequest<String> builder = Glide.with(context).load(imagePath);


        ColorManager colorManager = ColorManager.getInstance();
        Drawable drawable = context.getResources().getDrawable(DrawableIds.img_user_default);
        colorManager.getDrawableColorEvent(drawable,filter);
        builder.placeholder(drawable);
        builder.bitmapTransform(new CircleTransform(context));
        builder.into(holder.image);
        return convertView;
    }

    @Override
    public void onError(String e) {

    }

    /**
     * Tag 3 removes the speaker named by from from FavouritesManager and tag 2 adds it; any other
     * tag is ignored.
     */
    @Override
    public void onResponse(Object response, int requestTag, String from) {
        FavouritesManager fmgt = FavouritesManager.getInstance(context);
        if (requestTag == 3) {
            fmgt.removePonentFromFavorites(from);
        } else if (requestTag == 2) {
            fmgt.addPonentToFavorites(from, "0");
        }
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Passes the request on to the listener given in the constructor.
        user.onUserRegistrationRequest(context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Caches the row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        CustomImageView image;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteImage;
        CustomImageView notesImage;
    }


    /**
     * A null argument leaves an empty list; otherwise the current list is cleared and refilled, so
     * the caller must not pass this adapter's own list, which would be emptied before the copy.
     */
    public void refresh(ArrayList<Speaker> speakers) {
        if (speakers != null) {
            if (this.speakers != null) {
                this.speakers.clear();
            } else {
                this.speakers = new ArrayList<Speaker>();
            }
            this.speakers.addAll(speakers);
        } else {
            this.speakers = new ArrayList<Speaker>();
        }
        notifyDataSetChanged();
        refreshFav();
    }

    /**
     * Replaces favouriteIds with the manager's current set, so icons drawn afterwards match the
     * stored favourites.
     */
    public void refreshFav(){
        if(this.favouriteIds!=null){
            this.favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(context).
                    getFavouritePonentsAsArray());
        }
    }

    /**
     * Clears and copies, so the argument must be non-null; ArrayList.addAll throws on null.
     */
    public void refreshNotes(ArrayList<String> noteIds){
        if(this.noteIds!=null){
            this.noteIds.clear();
            this.noteIds.addAll(noteIds);
        }
    }

}
