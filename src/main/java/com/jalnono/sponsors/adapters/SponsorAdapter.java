/*
 * Shows an event's sponsors as rows, grouped under category headers, with a favourite toggle on
 * each row. refresh runs the incoming list through formattedSectionList, which inserts header
 * items, and then reloads the favourite ids. getView draws either a header or a sponsor row and
 * fills the heart from those ids. Tapping the heart either updates FavouritesManager directly when
 * offline or sends a like or unlike request. The adapter is its own response callback, so
 * onResponse records the server result and reloads favourites. Both the click path and the
 * response path refresh the shared favourite id list before notifying the list.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.BaseListAdapter;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.SponsorDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Class that binds sponsors to list items, grouped under category section headers
 */
public class SponsorAdapter extends BaseListAdapter implements ResponseWithTagCallback, UserRegistrationListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the sectioned list with headers included, so getCount and positions count header rows
     * too.
     */
    ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
    private String eventId = "";
    private ResponseWithTagCallback responseListener;
    private UserRegistrationListener userListener;
    /**
     * Category of the previous sponsor while sections are built; it is reset at the start of each
     * pass, so every sectioned list starts with a header.
     */
    private String lastCategoryId = "";
    /**
     * Ids read from FavouritesManager; getView checks membership here instead of asking the
     * manager for each row.
     */
    ArrayList<String> favouriteIds = new ArrayList<String>();


    public SponsorAdapter(Context context, String eventId, int quantity, UserRegistrationListener userListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        DatabaseHelper myDb = new DatabaseHelper(this.context);
        // Loads favourites at construction, so the hearts are right even before the first refresh.
        refreshFavs();
        // Requests sent from the click handler report back to this adapter's onResponse.
        this.responseListener = this;
        this.userListener = userListener;
    }

    // Inserts a section header item before each run of sponsors that share a category
    public ArrayList<Sponsor> formattedSectionList(ArrayList<Sponsor> aSo) {
        ArrayList<Sponsor> sponsorArrayList = aSo;
        lastCategoryId = "";
        boolean areSections = false;
        ArrayList<Sponsor> sponsorsAuxList = new ArrayList<>();

        // Sections are built only when the event has at least one sponsor category; otherwise the
        // caller's list comes back as it is. For categories A, A, B the result is header A, s1,
        // s2, header B, s3. A header is added on each change of category, so a category that
        // reappears later gets a second header.
        if(SponsorDao.getInstance(context).getSponsorCategories(eventId).size() > 0) {
            areSections = true;
        }

        if(areSections){
            for (Sponsor sponsor : sponsorArrayList) {
                // The first sponsor always gets a header because lastCategoryId is still empty. A
                // sponsor whose own category id is empty leaves it empty, so the next sponsor also
                // gets a header.
                if(lastCategoryId.equals("")){
                    // Header items are built from the category name looked up by id; getView tells
                    // them apart through isSection.
                    sponsorsAuxList.add(new Sponsor(SponsorDao.getInstance(context).getSponsorCategoriesNameById(sponsor.getCategoryId()), true));
                    sponsorsAuxList.add(sponsor);
                } else {
                    if (sponsor.getCategoryId().equals(lastCategoryId)) {

                    } else {
                        sponsorsAuxList.add(new Sponsor(SponsorDao.getInstance(context).getSponsorCategoriesNameById(sponsor.getCategoryId()), true));
                    }
                    sponsorsAuxList.add(sponsor);
                }

                lastCategoryId = sponsor.getCategoryId();
            }

            return sponsorsAuxList;
        } else {
            return aSo;
        }
    }

    @Override
    public int getCount() {
        return sponsors.size();
    }

    @Override
    public Sponsor getItem(int i) {
        return sponsors.get(i);
    }

    @Override
    public long getItemId(int position) {
        return sponsors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Sponsor sponsor = getItem(position);
        // A new row is inflated on every call and convertView is not used, so every visibility set
        // below starts from the layout's defaults.
        View rowView = inflater.inflate(LayoutIds.item_sponsor_view, null);
        ImageView sponsorImage = (ImageView) rowView.findViewById(ViewIds.sponsor_image);

        TextView sponsorTitle = (TextView) rowView.findViewById(ViewIds.sponsor_tittle);

        CustomImageView sponsorFavourite = (CustomImageView) rowView.findViewById(ViewIds.sponsor_favourite);
        RelativeLayout rlSponsorTitle = (RelativeLayout) rowView.findViewById(ViewIds.rl_sponsor_title);

        TextView sponsorSectionTitle = (TextView) rowView.findViewById(ViewIds.sponsor_section_tittle);
        // The section title gets the event's colours whether or not the row is a header.
        sponsorSectionTitle.setBackground(ColorManager.getInstance().getShapeColorEvent(eventId));
        sponsorSectionTitle.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        sponsorSectionTitle.setGravity(Gravity.CENTER);

        if(sponsor.isSection()) {
            sponsorSectionTitle.setVisibility(View.VISIBLE);
            sponsorSectionTitle.setText(sponsor.getTitle());
            rlSponsorTitle.setVisibility(View.GONE);
            // A header whose category name is empty also hides its title, so the row shows neither
            // part.
            if(sponsor.getTitle().equals("")){
                sponsorSectionTitle.setVisibility(View.GONE);
            }
        } else {
            sponsorSectionTitle.setVisibility(View.GONE);
            rlSponsorTitle.setVisibility(View.VISIBLE);
        }

        // The heart is filled when the sponsor's id is in favouriteIds, which refreshFav or
        // refreshFavs loaded.
        if (favouriteIds.contains(sponsor.getId())) {
            sponsorFavourite.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp), eventId);
        } else {
            sponsorFavourite.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
        }

        // Whether the heart shows at all follows the event's favourites privilege, taken from the
        // base adapter.
        sponsorFavourite.setVisibleByPrivileges(getEventPrivileges(eventId, context).getFavs());

        // The sponsor is kept in the view's tag and read back in onClick, so the listener works
        // from the tag rather than from the captured item.
        sponsorFavourite.setTag(sponsor);
        sponsorFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sponsor sponsor = (Sponsor) view.getTag();
                boolean isOnline = AppUtils.isOnline(view.getContext());

                // Boolean.TRUE.equals treats a null answer as not a favourite, so that case takes
                // the add branch.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(view.getContext()).isFavouriteSponsor(sponsor.getId()))) {
                    // Offline, the manager is changed at once. Online, nothing is stored here: the
                    // change lands in onResponse when the server replies, with code 5 or 4
                    // matching the codes passed to the request factory.
                    if (!isOnline) {
                        FavouritesManager.getInstance(view.getContext()).removeSponsorFromFavorites(sponsor.getId(), "2");
                        refreshFav();
                    } else {
                        EcStringRequest request = LikeRequestFactory.getDeleteLikeRequest(view.getContext(), responseListener, sponsor.getId(), "https://www.portal.example/api/v2/users/%s/like_sponsor/%s", 5);
                        RequestQueueManager.getInstance(view.getContext()).addToRequestQueue(request);
                    }
                } else {
                    if (!isOnline) {
                        FavouritesManager.getInstance(view.getContext()).addSponsorToFavorites(sponsor.getId(), "1");
                    } else {
                        EcStringRequest request = LikeRequestFactory.getPostLikeRequest(eventId, view.getContext(), responseListener, sponsor.getId(), "https://www.portal.example/api/v2/users/%s/like_sponsor/%s", 4, userListener);
                        RequestQueueManager.getInstance(view.getContext()).addToRequestQueue(request);
                    }
                }
                // Runs on every tap, so when online the heart is redrawn from the unchanged
                // favourites until onResponse updates them.
                refreshFav();
            }
        });

        sponsorTitle.setText(sponsor.getTitle());
        sponsorTitle.setMaxLines(2);

        // A row with no image, or whose image is only the bare portal address, hides the image
        // view instead of loading it.
        if(sponsor.getImage() == null || sponsor.getImage().equals("https://www.portal.example")){
            sponsorImage.setVisibility(View.GONE);
        } else {
            // Prefixing with an empty string hands Glide a String even when getImage returns
            // another type.
            Glide.with(context).load("" + sponsor.getImage()).into(sponsorImage);
        }
        return rowView;
    }

    public void refresh(ArrayList<Sponsor> so) {
        // A non-null list replaces the contents after sectioning, and a null list empties the
        // adapter. Favourites are reloaded last, which also notifies the list.
        if (so != null && sponsors != null) {
            sponsors.clear();
            sponsors.addAll(formattedSectionList(so));
        } else if (so != null && sponsors != null) {
            sponsors.clear();
            sponsors.addAll(formattedSectionList(so));
        } else if (sponsors != null && so == null) {
            sponsors.clear();
        }
        refreshFavs();
    }

    public void refreshFav() {
        // Unlike refreshFavs, this leaves a null id list as it is, but it still notifies the list.
        if (this.favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteSponsorsAsArray());
        }
        notifyDataSetChanged();
    }

    public void refreshFavs() {
        if (this.favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteSponsorsAsArray());
        } else {
            favouriteIds = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object response, int requestCode, String aditinalInformation) {
        // The extra information is used here as the sponsor id, and the request code picks between
        // removal and addition.
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // 5: like removed on the server, 4: like added on the server
        if (requestCode == 5) {
            favouritesManager.removeSponsorFromFavorites(aditinalInformation);
        } else if (requestCode == 4) {
            favouritesManager.addSponsorToFavorites(aditinalInformation, "0");
        }
        // Reloads the ids and notifies the list, so the heart shows the server's result.
        refreshFavs();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens the login screen with the adapter's own context, not the one passed in.
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }
}
