/*
 * Lists a user's favourite attendees for one event. Each row has name, role, company, a circular
 * photo, a filled favourite icon and, for confirmed attendees, a visited marker. Tapping the icon
 * of an attendee the DatabaseHelper reports as favourite unfavourites them. Online, it queues a
 * delete-like request with request type 7 and this adapter as callback. Offline, it removes the
 * favourite locally and reloads the list at once. onResponse removes the favourite for type 7,
 * then reloads the list from AttendeeManager and tells the RefreshListener. The favourite id cache
 * is filled in the constructor and by refreshFav.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.config.BuildFlags;

import java.util.ArrayList;

public class FavouriteAttendeeAdapter extends
		BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {

	private Context context;
	private LayoutInflater inflater;
	ArrayList<Attendee> attendees = new ArrayList<Attendee>();
	private String eventId = "";
	/**
	 * Cache of favourite attendee ids, cleared and refilled from FavouritesManager by refreshFav.
	 */
	ArrayList<String> favouriteIds = new ArrayList<String>();
    /**
     * Notified after every server response so the owner can refresh its own views. It must be
     * non-null, because onResponse calls it unconditionally.
     */
    private RefreshListener refreshListener;
	/**
	 * Holds this adapter so the anonymous click listener can pass the adapter as the request
	 * callback; inside the listener, plain this would be the listener itself.
	 */
	private ResponseWithTagCallback refreshCallback;
    /**
     * Queried on each tap to confirm the attendee is still stored as a favourite before anything
     * is removed.
     */
    private DatabaseHelper favouritesStore;

	public FavouriteAttendeeAdapter(Context ctx,
	                                String eventId,
                                    RefreshListener refreshListener) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(context);
		this.eventId = eventId;
        this.refreshCallback = this;
        this.refreshListener = refreshListener;
        this.favouritesStore = new DatabaseHelper(ctx);
        // Fills the favourite id cache before the first draw. The attendee list itself stays empty
        // until refresh is called.
        refreshFav();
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
		// The row id is the Attendee's hashCode, so equal attendees share an id.
		return attendees.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Attendee rep = getItem(position);

		FavouriteViewHolder holder = null;
		// Reuses the recycled row only when it carries this adapter's holder type; otherwise it
		// inflates a fresh row and caches its views.
		if (convertView != null &&
				convertView.getTag() instanceof FavouriteViewHolder) {
			holder = (FavouriteViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					LayoutResources.item_user_view,
					null);
			holder = new FavouriteViewHolder();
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
			holder.container = convertView
					.findViewById(ViewIds.cw_ll);
			holder.hereIcon = convertView
					.findViewById(ViewIds.item_ishere);
			convertView.setTag(holder);
		}

		// The row's attendee travels in the icon's tag, so the listener reads whichever attendee
		// the row currently shows, even after recycling.
		holder.favouriteIcon.setTag(rep);
		holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attendee attend = (Attendee) v.getTag();
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // Boolean.TRUE.equals treats a null result as false, so a tap acts only when the
                // store positively reports the attendee as favourite. Any other tap does nothing.
                if (Boolean.TRUE.equals(favouritesStore.isAttendeeFavourite(attend.getUser_id()))){
                    if (isOnline) {
                        // Online, the local removal waits for the server: onResponse handles type
                        // 7 by removing the favourite whose id comes back as tag.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(
                                LikeRequestFactory.getDeleteLikeRequest(
                                        v.getContext(),
                                        refreshCallback,
                                        attend.getUser_id(),
                                        "https://www.events.example/api/v2/users/%s/follow_user/%s",
                                        7));
                    }else {
                        // Offline, the favourite is removed locally at once and the list reloaded
                        // from AttendeeManager. This path does not notify the RefreshListener.
                        FavouritesManager.getInstance(v.getContext())
                                .removeAttendeeFromFavorites(attend.getUser_id(), "2");
                        refresh(AttendeeManager.getInstance(v.getContext()).getMyFavsAttendeesList(eventId));
                    }
                }
            }
        });
		// The filled icon is drawn on every row. The second argument gives the event id to
		// CustomImageView.
		holder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(
				DrawableIds.ic_favorite_colorprimary_24dp),
				this.eventId);

		// The row background takes the event's background colour, set on each bind so recycled
		// rows match.
		holder.container.setBackgroundColor(ColorManager
				.getInstance().getBackgroundColor(
						this.eventId));

		if (BuildFlags.showLastNameFirst){
			holder.nameText.setText(rep.getFullNameLastNameFirst());
		}else{
			holder.nameText.setText(rep.getFullName());
		}

		holder.roleText.setText(rep.getRoleString());
		holder.companyText.setText(rep.getCompanyString());

		// A confirmed value of 1 shows the visited marker. Any other value hides it, which also
		// clears a marker left over from a recycled row.
		if (rep.getConfirmed() == 1) {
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
		// String, while the tinted default avatar serves as placeholder.
		DrawableTypeRequest<String> mImageRequestBuilder
				= Glide.with(context).load(rep.getPhoto_url()+"");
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
		// Uses the adapter's stored context rather than the context argument.
		Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
	}
	@Override
	public void onUserRegistrationRequestWithEventId(Context context) {
	}


    @Override
    public void onResponse(Object response, int requestType, String tag) {
        FavouritesManager fm = FavouritesManager.getInstance(context);
        // For type 7 the tag carries the id to remove. Every response, of any type, then reloads
        // the favourites list and notifies the listener.
        if (requestType == 7) {
            fm.removeAttendeeFromFavorites(tag);
        }
        refresh(AttendeeManager.getInstance(context).getMyFavsAttendeesList(eventId));
        refreshListener.onRefreshRequest();
    }

    @Override
    public void onError(String tag) {

    }

	public void refresh(ArrayList<Attendee> data) {

		// Non-null data is copied into the existing list, so the caller's list object is not kept.
		// Null data swaps in a new empty list, so the view shows no rows.
		if (data != null) {

			if (attendees != null) {
				attendees.clear();
			} else {
				attendees = new ArrayList<Attendee>();
			}
			attendees.addAll(data);

		}else{
			attendees = new ArrayList<Attendee>();
		}

		notifyDataSetChanged();
	}

    /**
     * Refills the favourite id cache in place from FavouritesManager, then redraws the rows.
     */
    public void refreshFav(){
        if (favouriteIds != null){
            favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(context)
                    .getFavouriteAttendeesArray());
        }

        notifyDataSetChanged();
    }

	//HOLDER
	static class FavouriteViewHolder {
		/**
		 * Views cached per inflated row in its tag. The container is the layout whose background
		 * takes the event colour.
		 */
		CustomImageView photo;
		TextView nameText;
		TextView roleText;
		TextView companyText;
		CustomImageView favouriteIcon;
		CustomImageView hereIcon;
		LinearLayout container;
	}
}
