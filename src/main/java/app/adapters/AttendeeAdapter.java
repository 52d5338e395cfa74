/*
 * Shows one event's favourite attendees as rows with photo, name, role, company and a heart icon,
 * and lets the user remove an attendee from favourites by tapping the icon. The rows read the
 * adapter's own copy of the list, which refresh fills and then redraws. A tap while online queues
 * a delete request whose answer comes back to this adapter through onResponse. onResponse updates
 * the favourites, reloads the event's favourite attendees and asks the RefreshListener to refresh
 * its side as well. Offline, the favourite is removed locally and the list is reloaded at once.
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
import app.config.BuildFlags;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Acts as its own response callback and user-registration listener; the eventId given at
 * construction picks the colours, the tint and the favourites list for every row.
 */
public class AttendeeAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {
    private Context context;
    private LayoutInflater inflater;
    private ResponseWithTagCallback callback;
    /**
     * Rows in display order; refresh replaces their content.
     */
    ArrayList<Attendee> attendees = new ArrayList<>();
    private String eventId = "";
    /**
     * Ids of favourite attendees, filled by refreshFav from the favourites manager.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();

    private RefreshListener refreshListener;
    private DatabaseHelper favouriteStore;

    public AttendeeAdapter(Context context, String eventId, RefreshListener refreshListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.eventId = eventId;
        // Keeping the adapter in a field lets the anonymous click listener pass the adapter, not
        // itself, to the request factory, so answers reach onResponse here.
        this.callback = this;
        this.refreshListener = refreshListener;
        favouriteStore = new DatabaseHelper(context);
        // Favourite ids are loaded before any row is drawn.
        refreshFav();
    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public Attendee getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the attendee's hashCode, not its position.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Attendee attendee = getItem(position);
        AttendeeViewHolder holder;

        // A recycled row is reused only when its tag is this adapter's holder; any other view is
        // replaced by a freshly inflated row.
        if (view != null && view.getTag() instanceof AttendeeViewHolder) {
            holder = (AttendeeViewHolder) view.getTag();
        } else {
            view = inflater.inflate(LayoutResources.item_user_view, null);

            holder = new AttendeeViewHolder();
            holder.photo = (CustomImageView) view.findViewById(ViewIds.item_image);
            holder.nameText = (TextView) view.findViewById(ViewIds.item_text1);
            holder.roleText = (TextView) view.findViewById(ViewIds.item_text2);
            holder.companyText = (TextView) view.findViewById(ViewIds.item_text3);
            holder.favouriteButton = (CustomImageView) view.findViewById(ViewIds.item_favourite);
            holder.container = (LinearLayout) view.findViewById(ViewIds.cw_ll);

            view.setTag(holder);
        }

        // Tag and listener are reset on every bind, so after recycling a tap reads the attendee
        // now shown in the row, not the one the row was built for.
        holder.favouriteButton.setTag(attendee);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attendee tempAttendee = (Attendee) v.getTag();;
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // Only removal is handled: tapping an attendee that is not a favourite does
                // nothing. Boolean.TRUE.equals counts any result other than true, null included,
                // as not favourite.
                if (Boolean.TRUE.equals(favouriteStore.isAttendeeFavourite(tempAttendee.getUser_id()))) {
                    if (isOnline) {
                        // Online, nothing changes locally yet. The request carries purpose 7 and
                        // this adapter as callback, and the removal and reload happen in
                        // onResponse. If onError is called instead, the list stays as it is.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(v.getContext(),
                                callback, tempAttendee.getUser_id(), "https://www.app-backend.example/api/v2/users/%s/follow_user/%s", 7));
                    } else {
                        // Offline, the favourite is dropped from local storage and the list is
                        // reloaded straight away from the event's favourite attendees.
                        FavouritesManager.getInstance(v.getContext()).removeAttendeeFromFavorites(tempAttendee.getUser_id(), "2");
                        refresh(AttendeeManager.getInstance(v.getContext()).getMyFavsAttendeesList(eventId));
                    }


                }
            }
        });

        holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);


        holder.container.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));


        // The build flag picks the name order; with lastNameFirst true the last name is shown
        // before the first.
        if(BuildFlags.lastNameFirst){
            holder.nameText.setText(attendee.getFullNameLastNameFirst());
        }else {
            holder.nameText.setText(attendee.getFullName());
        }
        holder.roleText.setText(attendee.getRoleString());
        holder.companyText.setText(attendee.getCompanyString());
        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);


        // Concatenating with "" turns a null photo URL into the text "null", so load always
        // receives a string.
        DrawableTypeRequest imageBuilder = Glide.with(this.context).load("" + attendee.getPhoto_url());

        Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
        // Tints the placeholder in place with the event's colour
        ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
        imageBuilder.placeholder(placeholder);
        // The placeholder is shown while the photo loads; CircleTransform crops the loaded photo
        // to a circle.
        imageBuilder.bitmapTransform(new CircleTransform(this.context));

        imageBuilder.into(holder.photo);

        return view;
    }

    @Override
    public void onResponse(Object response, int purpose, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Only a response with the delete request's purpose removes a favourite; any response
        // still reloads the list and notifies the listener.
        if (purpose == 7) {
            manager.removeAttendeeFromFavorites(tag);
        }
        refresh(AttendeeManager.getInstance(context).getMyFavsAttendeesList(eventId));
        refreshListener.onRefreshRequest();

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens the main screen for login using the adapter's own context; the context argument is
        // ignored.
        Navigator.getInstance().openMainActivityAndLogin(this.context,1);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    static class AttendeeViewHolder {
        CustomImageView photo;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteButton;
        LinearLayout container;
    }

    /**
     * The adapter's list is cleared and refilled from data, so later changes to the caller's list
     * do not reach the rows until the next refresh. Null leaves an empty list. Either way
     * observers are notified.
     */
    public void refresh(ArrayList<Attendee> data) {
        if (data != null) {
            if (attendees == null) {
                attendees = new ArrayList<>();
            } else {
                attendees.clear();
            }

            attendees.addAll(data);
        } else {
            attendees = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    /**
     * Reloads favourite ids in place and notifies observers; if favouriteIds is null nothing is
     * loaded, but the notification still happens.
     */
    public void refreshFav() {
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteAttendeesArray());
        }
        notifyDataSetChanged();

    }
}
