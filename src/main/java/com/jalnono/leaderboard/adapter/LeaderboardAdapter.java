/*
 * Feeds a list view with an event's leaderboard: row 0 is a podium of the top three attendees, and
 * every later row is one ranked attendee. refresh copies the user's own classification list (list
 * type 0) or the general one (any other type) from LeaderboardCache into attendees, behind a blank
 * placeholder entry that only holds row 0's place. getView then renders the podium for that slot
 * from the cache's top list through bindViewsPodium, and an attendee row for every other position.
 * The constructor resolves the current attendee id before the first refresh, because list type 0
 * highlights that attendee's row.
 */
package com.jalnono.leaderboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.CustomTextView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.LeaderboardCache;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.graphics.DrawableTinter;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.SerializableMarker;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.model.User;
import com.jalnono.main.ColorIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderboardAdapter extends BaseAdapter implements ResponseWithTagCallback, UserRegistrationListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Key for every cache lookup and event colour lookup in this adapter.
     */
    private String eventId = "";
    /**
     * Attendee id, not user id, of the signed-in user; compared with each row's getId() to pick
     * the highlighted row.
     */
    private String currentUserId;
    /**
     * 0 selects the own classification list and the row highlight; any other value selects the
     * general list with no highlight.
     */
    private int listType;
    /**
     * After refresh, index 0 holds an empty LeaderboardAttendee, so position p shows entry p-1 of
     * the cached classification and getCount is one more than the cached list size.
     */
    ArrayList<LeaderboardAttendee> attendees = new ArrayList<>();

    public LeaderboardAdapter(Context context, String eventId, int listType, SerializableMarker serializableMarker) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.listType = listType;
        User user = UserDao.getInstance(context).getUser();
        // Two lookups: the stored user's id keys AttendeeManager, whose attendee record gives the
        // id that leaderboard entries carry.
        currentUserId = AttendeeManager.getInstance(context).getAttendeeInfo(user.getId()).getId();
        // Loads the list at construction, so the adapter already has rows when the list view first
        // asks for them.
        refresh();
    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public LeaderboardAttendee getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode, so it depends on how LeaderboardAttendee defines
        // hashCode.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LeaderboardAttendee leaderboard = getItem(position);

        // The first row shows the podium with the top three attendees
        if (position == 0) {
            convertView = inflater.inflate(LayoutIds.item_leaderboard_classification, null);
            bindViewsPodium(convertView);
        } else {
            convertView = inflater.inflate(LayoutIds.item_leaderboard_attendee_view, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.avatar = (CustomImageView) convertView.findViewById(ViewIds.item_leaderboard_list_image);
            viewHolder.rank = (TextView) convertView.findViewById(ViewIds.item_leaderboard_list_position);
            viewHolder.name = (TextView) convertView.findViewById(ViewIds.item_leaderboard_list_name);
            viewHolder.points = (CustomTextView) convertView.findViewById(ViewIds.item_leaderboard_list_points);
            viewHolder.row = (LinearLayout) convertView.findViewById(ViewIds.cw_ll);
            convertView.setTag(viewHolder);

            // The holder is read back from the tag just set, so the binding below works on the
            // views found above.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The highlight applies only in list type 0: a row whose id equals currentUserId gets
            // the event's primary colour with alpha "20", and every other row is set to
            // transparent explicitly so each row's background is always defined.
            if (listType == 0 && leaderboard.getId().equals(currentUserId)) {
                holder.row.setBackgroundColor(ColorManager.getInstance().getPrimaryColorWithAlpha(eventId, "20", context));

            } else {
                holder.row.setBackgroundColor(Color.TRANSPARENT);
            }
            // The rank comes from the entry, not from the position, so the number shown is the
            // server-side rank rather than the row index.
            holder.rank.setText("" + leaderboard.getRank());
            holder.name.setText(leaderboard.getFirst_name() + " " + leaderboard.getLast_name());
            // For example, 120 points gives "120 " followed by the localised points label.
            holder.points.setText(leaderboard.getPoints() + " " + context.getString(StringResources.pointsLabel));
            holder.points.setTextColorEvent(eventId);
            holder.name.setMaxLines(2);
            holder.rank.setMaxLines(1);
            holder.points.setMaxLines(1);
            // Prefixing "" turns a null photo URL into the text "null", so load always receives a
            // String.
            DrawableTypeRequest<String> req_ = Glide.with(context).load("" + leaderboard.getPhoto_url());
            Drawable drw = context.getResources().getDrawable(DrawableIds.img_user_default);

            // Tints the default avatar in the event colour before it becomes the placeholder shown
            // until the photo loads.
            ColorManager.getInstance().getDrawableColorEvent(drw, eventId);

            req_.placeholder(drw);
            // Crops the loaded photo to a circle before it goes into the avatar view.
            req_.bitmapTransform(new CircleTransform(context));
            req_.into(holder.avatar);
            getCount();
        }

        return convertView;
    }

    public void onResponse(Object obj, int responseCode, String tag) {

    }

    static class ViewHolder {
        TextView name, rank;
        CustomTextView points;
        CustomImageView avatar;
        LinearLayout row;

    }

    @Override
    public void onError(String errorReason) {

    }

    /**
     * Fills the three podium slots of a row-0 view. Pass i picks gold, silver or bronze for i = 0,
     * 1, 2, finds that slot's sub-view and styles it, then shows the i-th entry of the cache's top
     * list when there is one.
     */
    public void bindViewsPodium(View myView) {
        View v = null;

        // May be null or shorter than three; each slot checks both cases below.
        ArrayList<LeaderboardAttendee> classification = LeaderboardCache.getInstance(context).getTopClassificationList(eventId);

        int bcgDrawable = 0;
        int textColorIdentifier = 0;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                bcgDrawable = DrawableIds.bg_round_corners_gold;
                textColorIdentifier = ColorIds.gold;
                v = myView.findViewById(ViewIds.leaderboard_podium_first);
            } else if (i == 1) {
                bcgDrawable = DrawableIds.bg_round_corners_silver;
                textColorIdentifier = ColorIds.silver;
                v = myView.findViewById(ViewIds.leaderboard_podium_second);
            } else if (i == 2) {
                bcgDrawable = DrawableIds.bg_round_corners_bronze;
                textColorIdentifier = ColorIds.bronze;
                v = myView.findViewById(ViewIds.leaderboard_podium_third);
            } else {
                bcgDrawable = 0;
                textColorIdentifier = 0;
            }

            // Resets the slot background so the mutate below starts from the plain rounded shape.
            v.setBackgroundResource(R.drawable.bg_round_corners);

            TextView lblPoints = (TextView) v.findViewById(ViewIds.item_leaderboard_point_label);
            CustomImageView cpi = (CustomImageView) v.findViewById(ViewIds.border);
            TextView lblRank = (TextView) v.findViewById(ViewIds.item_leaderboard_star_text);
            ImageView imgIconStar = (ImageView) v.findViewById(ViewIds.item_leaderboard_star);
            // mutate gives this slot its own drawable state, so the fill and stroke set here don't
            // change other views that use the same resource; the cast needs that resource to be a
            // GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) v.getBackground().mutate();
            drawable.setColor(ColorManager.getInstance().getPrimaryColorWithAlpha(eventId, "09", context));
            RelativeLayout llPoint = (RelativeLayout) v.findViewById(ViewIds.item_leaderboard_ll_point);

            TextView lblName = (TextView) v.findViewById(ViewIds.item_leaderboard_name);
            TextView lblPoint = (TextView) v.findViewById(ViewIds.item_leaderboard_point);
            CircleImageView imgAvatar = (CircleImageView) v.findViewById(ViewIds.item_leaderboard_image);

            // True on all three passes, since each of them sets both values.
            if (bcgDrawable != 0 && textColorIdentifier != 0) {
                DrawableTinter drawableTinter = DrawableTinter.withContext(context);
                drawableTinter.withColor(textColorIdentifier);
                drawableTinter.withDrawable(DrawableIds.ic_podium_star);
                drawableTinter.tint();
                drawableTinter.applyTo(imgIconStar);

                llPoint.setBackgroundResource(bcgDrawable);
                lblRank.setTextColor(context.getResources().getColor(textColorIdentifier));
                lblPoint.setTextColor(context.getResources().getColor(textColorIdentifier));
                lblPoints.setTextColor(context.getResources().getColor(textColorIdentifier));
                imgAvatar.setPadding(8, 8, 8, 8);
                // The rank label is the slot number, e.g. i = 1 shows "2", whatever rank the entry
                // itself carries.
                lblRank.setText("" + (i + 1));
                // The slot outline is 5 px wide in the medal colour, matching the border width of
                // 5 set on the image view next.
                drawable.setStroke(5, context.getResources().getColor(textColorIdentifier));

                cpi.setShapeCustomBorder(context.getResources().getColor(textColorIdentifier), 5);

                // Slot i shows entry i only when the top list has more than i entries; for
                // example, a list of two leaves the bronze slot with just the tinted default
                // avatar and no name or points.
                if (classification != null && classification.size() > i) {
                    LeaderboardAttendee ranksModel = classification.get(i);

                    DrawableTypeRequest<String> req_ = Glide.with(context).load("" + ranksModel.getPhoto_url());
                    Drawable drw = context.getResources().getDrawable(DrawableIds.img_user_default);

                    // The placeholder here is tinted with the medal colour rather than the event
                    // colour used in ordinary rows.
                    ColorManager.getInstance().getDrawableSetColorInt(drw, textColorIdentifier, context);

                    req_.placeholder(drw);
                    req_.into(imgAvatar);

                    // First name and last name go on separate lines.
                    lblName.setText(ranksModel.getFirst_name() + "\n" + ranksModel.getLast_name());
                    lblPoint.setText(ranksModel.getPointsAsString());
                } else {
                    DrawableTypeRequest<String> req_ = Glide.with(context).load("https");
                    Drawable drw = context.getResources().getDrawable(DrawableIds.img_user_default);

                    ColorManager.getInstance().getDrawableSetColorInt(drw, textColorIdentifier, context);

                    req_.placeholder(drw);
                    req_.into(imgAvatar);
                }
            }
        }
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Navigates with the adapter's stored context rather than the parameter.
        Navigator.getInstance().openMainActivityAndLogin(this.context, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Rebuilds attendees in place: clear it, add the placeholder for row 0, append the entries
     * copied from the cache, then notify the list. Copying into a new local list first means
     * attendees never is the cache's own list object.
     */
    public void refresh() {

        ArrayList<LeaderboardAttendee> classification = new ArrayList<>();
        if (listType == 0)
            classification.addAll(LeaderboardCache.getInstance(context).getMyClassificationList(eventId));
        else
            classification.addAll(LeaderboardCache.getInstance(context).getClassificationList(eventId));
        // An empty first entry stands for the podium row
        if (attendees != null) {
            if (attendees != null) {
                attendees.clear();
                attendees.add(new LeaderboardAttendee());
            } else {
                attendees = new ArrayList<>();
                attendees.add(new LeaderboardAttendee());
            }
            attendees.addAll(classification);
        } else {
            attendees = new ArrayList<>();
            attendees.add(new LeaderboardAttendee());
        }
        // The list view only asks for getCount and getView again after this signal, so it is
        // needed after every rebuild.
        notifyDataSetChanged();
    }

}
