/*
 * Binds Exhibitor rows that show a photo, company and stand text, and icons for favourite, notes
 * and visited. Rows come from refresh, which replaces the exhibitor list. refreshFav reloads
 * favourite ids from FavouritesManager and noted ids from NoteManager. Both end in
 * notifyDataSetChanged. getView reads those id lists to choose icons, and checks event privileges
 * and visited exhibitors from ExhibitorDao on every bind. Tapping the favourite icon toggles the
 * id locally and then hands it to FavouritesManager.manageFavourites, with this adapter serving as
 * both the response callback and the login callback.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

public class ExhibitorListAdapter extends BaseListAdapter implements ResponseWithTagCallback, UserRegistrationListener {


    /**
     * Empty until refresh is called, so getCount returns 0 before then.
     */
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    ArrayList<String> notedIds = new ArrayList<>();
    ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Not fixed at construction: getView recomputes it from getEventPrivileges on every bind, so a
     * change in privileges shows up on the next redraw.
     */
    boolean favouritesEnabled;


    private LayoutInflater inflater;
    private Context context;
    private String eventId = "";
    private boolean highlightBackground;
    private ResponseWithTagCallback favouriteListener;
    private UserRegistrationListener loginListener;
    boolean showVisited;
    public ExhibitorListAdapter(Context ctx, String eventId, boolean highlightBackground,boolean showVisited) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.eventId = eventId;
        DatabaseHelper db = new DatabaseHelper(context);
        // Noted ids are loaded here, but favourite ids are not, so every heart shows as empty
        // until refresh or refreshFav fills favouriteIds.
        notedIds.addAll(NoteManager.getInstance(context).getResourcesWithNotes("exhibitor"));
        // The adapter handles its own favourite responses and login requests; manageFavourites
        // receives these two references.
        this.favouriteListener = this;
        this.loginListener = this;
        this.highlightBackground =highlightBackground;
        // Sets the inherited userStatus from UserDao for this event once, at construction.
        userStatus = UserDao.getInstance(context).statusOfUserForThisEvent(this.eventId,context);
        this.showVisited = showVisited;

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
        // Row ids follow Exhibitor.hashCode, so two exhibitors with equal hash codes share an id.
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final Exhibitor exhibitor = getItem(position);

        ExhibitorViewHolder holder;

        // A recycled view whose tag is not an ExhibitorViewHolder is inflated again instead of
        // being cast, which avoids a ClassCastException.
        if (convertView == null || !(convertView.getTag() instanceof ExhibitorViewHolder)) {
            convertView = inflater.inflate(LayoutIds.item_exhibitor_view, null);

            holder = new ExhibitorViewHolder();
            holder.image = (CustomImageView) convertView.findViewById(ViewIds.item_image);

            holder.companyText = (TextView) convertView.findViewById(ViewIds.item_text1);
            holder.standText = (TextView) convertView.findViewById(ViewIds.item_text2);
            holder.extraText = (TextView) convertView.findViewById(ViewIds.item_text3);

            holder.favouriteIcon = (CustomImageView) convertView.findViewById(ViewIds.item_favourite);
            holder.notesIcon = (CustomImageView) convertView.findViewById(ViewIds.item_has_notes);
            holder.visitedIcon = (CustomImageView) convertView.findViewById(ViewIds.item_visited);

            convertView.setTag(holder);

        } else {
            holder = (ExhibitorViewHolder) convertView.getTag();
        }

        // The click listener reads the exhibitor from this tag when the tap happens, so a recycled
        // icon always acts on the row it currently shows.
        holder.favouriteIcon.setTag(exhibitor);


        // Reset to hidden on every bind because a recycled row may still show the icon. The
        // visited check near the end turns it back on only when it applies.
        holder.visitedIcon.setVisibility(View.GONE);

        favouritesEnabled = getEventPrivileges(eventId,context).getFavs();



        if (highlightBackground) {
            // The background is only ever set and never cleared. This is consistent only because
            // highlightBackground is fixed for the adapter's lifetime.
            convertView.setBackground(context.getResources().getDrawable(DrawableIds.bg_default_inverse_third_color_button_unsel));
        }
        holder.notesIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_description_black_24dp),eventId);
        if (notedIds.contains(exhibitor.getId())) {
            holder.notesIcon.setVisibility(View.VISIBLE);
        } else {
            holder.notesIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and replaces the one from the row's previous
        // use.
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exhibitor exhib = (Exhibitor) v.getTag();
                CustomImageView img = (CustomImageView) v;
                // Nothing changes unless isUserAllowed accepts the clicked view's context.
                if (isUserAllowed(v.getContext())) {
                    // The icon and favouriteIds are flipped before manageFavourites is called, so
                    // the row reflects the tap at once. The next refreshFav reloads the list from
                    // FavouritesManager.
                    if (favouriteIds.contains(exhib.getId())) {
                        img.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp),eventId);
                        favouriteIds.remove(exhib.getId());
                    } else {
                        img.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);

                        favouriteIds.add(exhib.getId());
                    }
                    FavouritesManager.getInstance(v.getContext()).manageFavourites(eventId, 5, exhib.getId(), favouriteListener, loginListener, null);

                }

            }
        });

        if (favouriteIds.contains(exhibitor.getId())) {
            holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);
        } else {
            holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp),eventId);
        }
        String title1, title2;

        title1 = exhibitor.getCompanyString();
        title2 = exhibitor.getStand();
        // An empty company string hides the view instead of leaving a blank line. A null value
        // would throw here, as would a null stand below.
        if (!title1.equals("")) {
            holder.companyText.setText(title1);
            holder.companyText.setVisibility(View.VISIBLE);
        } else {
            holder.companyText.setVisibility(View.GONE);
        }
        if (!title2.equals("")) {
            holder.standText.setText(title2);
            holder.standText.setVisibility(View.VISIBLE);
        } else {
            holder.standText.setVisibility(View.GONE);
        }

        // The third text line is always hidden. All three are capped at two lines so long names
        // cannot stretch the row.
        holder.extraText.setVisibility(View.GONE);
        holder.companyText.setMaxLines(2);
        holder.standText.setMaxLines(2);
        holder.extraText.setMaxLines(2);

        // Appending an empty string makes a null photo URL the text "null", so load always
        // receives a String.
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide.with(context).load(exhibitor.getPhoto_url()+"");
        Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
        ColorManager.getInstance().getDrawableColorEvent(placeholder,eventId);
        builder.placeholder(placeholder);

        builder.into(holder.image);

        // INVISIBLE rather than GONE keeps the icon's space, so rows line up the same whether or
        // not favourites are enabled.
        if(!favouritesEnabled){
            holder.favouriteIcon.setVisibility(View.INVISIBLE);
        }else{
            holder.favouriteIcon.setVisibility(View.VISIBLE);
        }

        // The visited ids are fetched from ExhibitorDao on every bind, and only when showVisited
        // is set.
        if(showVisited&&ExhibitorDao.getInstance(context).getExhibitorsVisitedId(eventId).contains(exhibitor.getId())){
            holder.visitedIcon.setVisibility(View.VISIBLE);
            holder.visitedIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_icons_app_visited),eventId);
        }

        return convertView;
    }

    @Override
    public void onResponse(Object data, int tag, String response) {
        FavouritesManager.getInstance(context);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Uses the adapter's stored context, not the one passed in, to open the main activity for
        // login with argument 1.
        Navigator.getInstance().openMainActivityAndLogin(this.context,1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Null input leaves an empty list. Noted ids appended here may repeat entries, but refreshFav
     * clears and reloads notedIds right after, so the duplicates do not last.
     */
    public void refresh(ArrayList<Exhibitor> exhibs) {
        if (exhibs != null) {
            if (exhibitors != null) {
                exhibitors.clear();
            } else
                exhibitors = new ArrayList<>();
            exhibitors.addAll(exhibs);
        } else
            exhibitors = new ArrayList<>();
        notedIds.addAll(NoteManager.getInstance(context).getResourcesWithNotes("exhibitor"));


        refreshFav();
        notifyDataSetChanged();
    }


    /**
     * Each list is cleared before it is refilled so ids removed in the managers disappear here as
     * well; the null checks guard lists that are never reassigned in this class.
     */
    public void refreshFav() {
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteExhibitorsAsArray());

        }
        if (notedIds != null) {
            notedIds.clear();
            notedIds.addAll(NoteManager.getInstance(context).getResourcesWithNotes("exhibitor"));
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's view lookups and is stored as the row's tag, so findViewById runs only when
     * a row is inflated.
     */
    static class ExhibitorViewHolder {
        CustomImageView image;
        TextView companyText, standText, extraText;
        CustomImageView favouriteIcon, notesIcon;
        CustomImageView visitedIcon;
    }
}
