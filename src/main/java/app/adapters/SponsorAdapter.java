/*
 * Shows one event's sponsors as a single list in which some entries are section headings and the
 * rest are sponsor rows with logo, title and a heart icon. Each getView call builds a new row, so
 * nothing carries over from an earlier bind. Tapping the icon of a favourite sponsor removes it,
 * online through a queued delete request answered in onResponse, offline at once in local storage.
 * In both cases the rows are reloaded from the event's favourite sponsors through refresh. No
 * RefreshListener is held, so only this adapter's rows change.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Its own request callback; eventId selects background colour, icon and which favourite sponsors
 * are reloaded.
 */
public class SponsorAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {

    private Context context;
    private LayoutInflater inflater;
    private ResponseWithTagCallback callback;
    /**
     * Headings and sponsors mixed, in display order; isSection tells them apart.
     */
    ArrayList<Sponsor> sponsors = new ArrayList<>();
    private String eventId = "";
    private DatabaseHelper favouriteStore;

    public SponsorAdapter(Context context, String eventId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.eventId = eventId;
        // Stored so the click listener can hand this adapter to the request factory, letting
        // answers reach onResponse.
        this.callback = this;
        favouriteStore = new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return sponsors.size();
    }

    @Override
    public Sponsor getItem(int position) {
        return sponsors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the sponsor's hashCode, not its position.
        return sponsors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Sponsor sponsor = getItem(position);

        SponsorViewHolder holder =  new SponsorViewHolder();

        // A new row is inflated on every call and the passed view is replaced, so the holder lives
        // only for this call.
        view = inflater.inflate(LayoutIds.item_sponsor_view, null);

        holder.photo = (ImageView) view.findViewById(ViewIds.sponsor_image);
        holder.title = (TextView) view.findViewById(ViewIds.sponsor_tittle);
        holder.favouriteButton = (CustomImageView) view.findViewById(ViewIds.sponsor_favourite);
        holder.container = (RelativeLayout) view.findViewById(ViewIds.rl_sponsor_title);
        holder.background = (RelativeLayout) view.findViewById(ViewIds.cw_ll);
        holder.sectionTitle = (TextView) view.findViewById(ViewIds.sponsor_section_tittle);


        holder.background.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        // A heading shows only its title text and hides the container holding logo, title and
        // icon; a sponsor entry does the opposite.
        if (sponsor.isSection()) {
            holder.sectionTitle.setVisibility(View.VISIBLE);
            holder.sectionTitle.setText(sponsor.getTitle());
            holder.container.setVisibility(View.GONE);
        } else {
            holder.sectionTitle.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);

        // The tag lets the click handler get the sponsor back from the view it receives.
        holder.favouriteButton.setTag(sponsor);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sponsor tempSponsor = (Sponsor) v.getTag();
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // Taps on a non-favourite are ignored; Boolean.TRUE.equals counts anything but
                // true, including null, as not favourite.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(v.getContext()).isFavouriteSponsor(tempSponsor.getId()))) {
                    if (isOnline) {
                        // Online, the favourite stays until the server answers; purpose 5 is
                        // matched in onResponse, which removes it and reloads. On error nothing
                        // changes.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(v.getContext(),
                                callback, tempSponsor.getId(), "https://www.app-backend.example/api/v2/users/%s/like_sponsor/%s", 5));

                    } else {
                        // Offline, the sponsor is removed locally and the rows reloaded straight
                        // away.
                        FavouritesManager.getInstance(v.getContext()).removeSponsorFromFavorites(tempSponsor.getId(), "2");
                        refresh(favouriteStore.getMyFavsSponsorsList(eventId));
                    }
                }
            }
        });


        holder.title.setText(sponsor.getTitle());
        holder.title.setMaxLines(2);

        // Image; hidden when missing or only the bare host
        if (sponsor.getImage() == null || sponsor.getImage().equals("https://www.app-backend.example")) {
            // Since every row is freshly inflated, no branch has to set the photo back to VISIBLE.
            holder.photo.setVisibility(View.GONE);
        } else {
            // Concatenating with "" passes the text "null" for a null image, though that case is
            // caught above.
            DrawableTypeRequest imageBuilder = Glide.with(this.context).load("" + sponsor.getImage());
            imageBuilder.into(holder.photo);
        }
        return view;
    }

    @Override
    public void onResponse(Object response, int purpose, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Removal happens only for the delete request's purpose; any response reloads the rows.
        if (purpose == 5) {
            manager.removeSponsorFromFavorites(tag);
        }
        refresh(favouriteStore.getMyFavsSponsorsList(eventId));
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Login is opened with the adapter's context; the argument is ignored.
        Navigator.getInstance().openMainActivityAndLogin(this.context,1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Child views of one row, filled afresh on every getView call.
     */
    static class SponsorViewHolder {
        ImageView photo;
        TextView title;
        TextView sectionTitle;
        RelativeLayout container;
        RelativeLayout background;
        CustomImageView favouriteButton;
    }

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list are not seen;
     * null empties it. Observers are notified in both cases.
     */
    public void refresh(ArrayList<Sponsor> data) {
        if (data != null) {
            if (sponsors == null) {
                sponsors = new ArrayList<>();
            } else {
                sponsors.clear();
            }

            sponsors.addAll(data);
        } else {
            sponsors = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
