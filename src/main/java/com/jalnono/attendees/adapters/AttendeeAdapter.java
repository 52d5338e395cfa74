/*
 * Supplies a list view with one row per Attendee, showing name, role, company and a circular photo
 * loaded through Glide. Each row keeps a holder in its view tag, so getView only inflates a new
 * row when the recycled view is missing or carries some other tag. The attendee list starts empty
 * and gets its contents from refresh, which replaces them and notifies the list. The favourite and
 * notes icons in the shared row layout are hidden on every bind. As a registration listener it
 * opens the main activity for login.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.config.BuildFlags;

import java.util.ArrayList;

public class AttendeeAdapter extends
        BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible and initialised empty. getCount, getItem and getItemId all read it, so no
     * rows appear until contents are added, as refresh does.
     */
    ArrayList<Attendee> attendees = new ArrayList<Attendee>();
    /**
     * Event id handed to ColorManager along with the placeholder drawable, so that drawable's
     * colouring follows the event.
     */
    private String eventId = "";

    public AttendeeAdapter(Context ctx,
                           ArrayList<Attendee> attendees,
                           String eventId,
                           UserRegistrationListener callback) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        DatabaseHelper databaseHelper = new DatabaseHelper(ctx);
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
        // The row id comes from the Attendee's hashCode rather than from the position, so
        // attendees with equal hash codes get equal ids.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Attendee attendee = getItem(position);

        AttendeeViewHolder holder = null;
        // A recycled row is reused only when its tag is this adapter's holder type. Any other view
        // is dropped and a fresh row is inflated, so the holder is never cast from a foreign tag.
        if (convertView != null &&
                convertView.getTag() instanceof AttendeeViewHolder) {
            holder = (AttendeeViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied against the list.
            convertView = inflater.inflate(
                    LayoutResources.item_user_view,
                    null);
            holder = new AttendeeViewHolder();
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

            convertView.setTag(holder);
        }

        // Both icons are reset to GONE on every bind, recycled rows included, so this list never
        // shows favourite or notes markers.
        holder.favouriteIcon.setVisibility(View.GONE);
        holder.notesIcon.setVisibility(View.GONE);


        // A build-time flag picks the name order. When it is set, the row shows
        // getFullNameLastNameFirst; otherwise it shows getFullName.
        if (BuildFlags.showLastNameFirst){
            holder.nameText.setText(attendee.getFullNameLastNameFirst());
        }else{
            holder.nameText.setText(attendee.getFullName());
        }

        holder.roleText.setText(attendee.getRoleString());
        holder.companyText.setText(attendee.getCompanyString());

        holder.nameText.setMaxLines(2);
        holder.roleText.setMaxLines(2);
        holder.companyText.setMaxLines(2);

        // Appending an empty string turns a null photo URL into the text "null", so Glide always
        // receives a non-null String.
        DrawableTypeRequest<String> mImageRequestBuilder
                = Glide.with(context).load(attendee.getPhoto_url()+"");
        ColorManager cm = ColorManager.getInstance();
        // A default-avatar drawable is fetched on each bind and passed to ColorManager with the
        // event id. It is then used as the placeholder shown while Glide loads, and the loaded
        // bitmap is cropped to a circle.
        Drawable d = context.getResources().getDrawable(DrawableIds.img_user_default);
        cm.getDrawableColorEvent(d, this.eventId);
        mImageRequestBuilder.placeholder(d);
        mImageRequestBuilder.bitmapTransform(new CircleTransform(context));
        // into() starts the load for this ImageView. Glide cancels any earlier request bound to
        // the same view, so a recycled row doesn't receive a previous attendee's photo.
        mImageRequestBuilder.into(holder.photo);
        return convertView;

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens login through the Navigator with the caller's context and the fixed argument 1.
        Navigator.getInstance().openMainActivityAndLogin(context, 1);
    }
    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }


    @Override
    public void onResponse(Object response, int requestType, String tag) {
        FavouritesManager fm = FavouritesManager.getInstance(context);
    }

    @Override
    public void onError(String tag) {

    }

    /**
     * Clears the existing list and copies data into it, so the caller's list object is not kept. A
     * null data leaves the current rows in place, but notifyDataSetChanged still runs.
     */
    public void refresh(ArrayList<Attendee> data, boolean noFilters) {

        if (data != null) {

            if (attendees != null) {
                attendees.clear();
            } else {
                attendees = new ArrayList<Attendee>();
            }
            attendees.addAll(data);

        }

        notifyDataSetChanged();
    }

    //HOLDER
    static class AttendeeViewHolder {
        /**
         * Views are looked up once per inflated row and cached in the row's tag, so rebinding a
         * recycled row skips findViewById.
         */
        CustomImageView photo;
        TextView nameText;
        TextView roleText;
        TextView companyText;
        CustomImageView favouriteIcon;
        CustomImageView notesIcon;
    }
}
