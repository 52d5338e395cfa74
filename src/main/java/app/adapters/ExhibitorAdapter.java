/*
 * Shows one event's favourite exhibitors as rows with photo, name, role, company and a heart icon,
 * and lets the user remove an exhibitor from favourites by tapping the icon. Whether an exhibitor
 * is a favourite is asked of FavouritesManager, while the list to show is reloaded from the local
 * DatabaseHelper. Online, removal goes through a queued delete request whose answer arrives in
 * onResponse; onResponse updates favourites, refreshes the rows and tells the RefreshListener.
 * Offline, removal and reload happen at once in the click handler.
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
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Serves as callback for its own delete requests; eventId drives row colours, placeholder tint and
 * which favourites are reloaded.
 */
public class ExhibitorAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {
    private Context context;
    private LayoutInflater inflater;
    private ResponseWithTagCallback callback;
    /**
     * Rows in display order, replaced in content by refresh.
     */
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    private String eventId = "";

    private RefreshListener refreshListener;
    private DatabaseHelper favouriteStore;

    public ExhibitorAdapter(Context context, String eventId, RefreshListener refreshListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.eventId = eventId;
        // Stored so the click listener hands this adapter, not the listener, to the request
        // factory.
        this.callback = this;
        this.refreshListener = refreshListener;
        favouriteStore = new DatabaseHelper(context);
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
        // The row id is the exhibitor's hashCode rather than its position.
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Exhibitor exhibitor = getItem(position);
        ExhibitorViewHolder holder;

        // Only a view already carrying this adapter's holder is reused; otherwise a new row is
        // inflated and its views looked up once.
        if (view != null && view.getTag() instanceof ExhibitorViewHolder) {
            holder = (ExhibitorViewHolder) view.getTag();
        } else {

            view = inflater.inflate(LayoutIds.item_exhibitor_view, null);

            holder = new ExhibitorViewHolder();
            holder.photo = (CustomImageView) view.findViewById(ViewIds.item_image);
            holder.nameText = (TextView) view.findViewById(ViewIds.item_text1);
            holder.roleText = (TextView) view.findViewById(ViewIds.item_text2);
            holder.companyText = (TextView) view.findViewById(ViewIds.item_text3);
            holder.favouriteButton = (CustomImageView) view.findViewById(ViewIds.item_favourite);

            holder.container = (LinearLayout)view.findViewById(ViewIds.cw_ll);

            view.setTag(holder);
        }

        // Set on every bind so each row, recycled or new, takes the event's background colour.
        holder.container.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        // Tag and listener are rewritten on each bind, so a tap on a recycled row acts on the
        // exhibitor now shown.
        holder.favouriteButton.setTag(exhibitor);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exhibitor tempExhibitor = (Exhibitor) v.getTag();;
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // Tapping a non-favourite does nothing; Boolean.TRUE.equals treats anything but
                // true, null included, as not favourite.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(v.getContext()).isFavouriteExhibitors(tempExhibitor.getId()))) {
                    if (isOnline) {
                        // Online, the local favourite is kept until the server answers: the
                        // request's purpose 8 is matched in onResponse, which does the removal and
                        // reload. An error answer leaves the list unchanged.
                        RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(v.getContext(),
                                callback, tempExhibitor.getId(), "https://www.app-backend.example/api/v2/users/%s/like_exhibitor/%s", 8));
                    } else {
                        // Offline, the exhibitor is removed locally and the rows are reloaded from
                        // the database's favourite exhibitors for this event.
                        FavouritesManager.getInstance(v.getContext()).removeExhibitorFromFavorites(tempExhibitor.getId(), "2");
                         refresh(favouriteStore.getMyFavsExhibitorList(eventId));
                    }
                }
            }
        });

        holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_colorprimary_24dp),eventId);


        holder.nameText.setText(exhibitor.getName());
        holder.roleText.setText(exhibitor.getRoleString());
        holder.companyText.setText(exhibitor.getCompanyString());
        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);

        // Concatenating with "" makes a null photo URL the text "null". No bitmap transform is
        // applied, so the photo keeps its loaded shape.
        DrawableTypeRequest imageBuilder = Glide.with(this.context).load("" + exhibitor.getPhoto_url());

        Drawable placeholder = context.getResources().getDrawable(com.jalnono.eccore.DrawableIds.img_user_default);
        // Tints the placeholder in place with the event's colour
        ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
        imageBuilder.placeholder(placeholder);

        imageBuilder.into(holder.photo);

        return view;
    }

    @Override
    public void onResponse(Object response, int purpose, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Removal happens only for the delete request's purpose; every response still reloads the
        // rows and notifies the listener.
        if (purpose == 8) {
            manager.removeExhibitorFromFavorites(tag);
        }
        refresh(favouriteStore.getMyFavsExhibitorList(eventId));
        refreshListener.onRefreshRequest();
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
     * Caches the row's child views, stored as the row's tag, for reuse on recycling.
     */
    static class ExhibitorViewHolder {
        CustomImageView photo;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteButton;
        LinearLayout container;
    }

    /**
     * Copies data into the adapter's own list, so the caller's list is not shared; null gives an
     * empty list. Observers are notified in both cases.
     */
    public void refresh(ArrayList<Exhibitor> data) {
        if (data != null) {
            if (exhibitors == null) {
                exhibitors = new ArrayList<>();
            } else {
                exhibitors.clear();
            }
            exhibitors.addAll(data);
        } else {
            exhibitors = new ArrayList<>();
        }

        notifyDataSetChanged();
    }
}
