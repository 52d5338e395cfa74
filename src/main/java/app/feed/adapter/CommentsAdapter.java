/*
 * Binds a list of feed comments to RecyclerView rows, each showing the author's name and avatar,
 * the message on an event-tinted bubble and a relative time. Author details are looked up per row
 * from the attendee store by the comment's user id, and icons and tints take the event's colors
 * from ColorManager. The adapter keeps its own copy of the comments, replaced whole by
 * refreshdata.
 */
package app.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.BuildFlags;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import app.res.AppLayouts;
import app.res.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.ImageTransform;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.FeedComments;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {


    private ArrayList<FeedComments> comments;
    private LayoutInflater inflater;
    private String eventId;

    private Context context;

    public CommentsAdapter(Context context, ArrayList<FeedComments> comments, String eventId) {
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.context = context;
        this.eventId = eventId;
        // The list stored just above is replaced here by a fresh copy, so later changes to the
        // caller's list are not seen until refreshdata is called again.
        refreshdata(comments);
    }

    /**
     * The timestamp is in seconds: it is scaled to milliseconds and formatted against now with
     * one-second resolution, so a value 90 seconds in the past reads as 1 minute ago.
     */
    private CharSequence converteTimestamp(Long date) {
        return DateUtils.getRelativeTimeSpanString(1000L * date, System.currentTimeMillis(), 1000L);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {

        FeedComments msg = comments.get(position);
        holder.message.getAutoLinkMask();

        Attendee user = AttendeeManager.getInstance(context).getAttendeeInfo(msg.getUserId());

        // No attendee record and an empty full name both fall back to a blank name and the tinted
        // generic profile icon.
        if (user == null || user.getFullName().equals("")) {
            holder.userName.setText("");
            holder.userImage.setVisibility(View.VISIBLE);
            Drawable profileIcon = context.getResources().getDrawable(DrawableIds.ic_profile);
            ColorManager.getInstance().getDrawableColorEvent(profileIcon, eventId);
            holder.userImage.setImageDrawable(profileIcon);
            holder.userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            if (BuildFlags.showLastNameFirst)
                holder.userName.setText(user.getFullNameLastNameFirst());
            else
                holder.userName.setText(user.getFullName());

            if ((user.getPhoto_url() != null) && (!user.getPhoto_url().equals(""))) {
                // Glide loads the photo asynchronously, showing the event-tinted default image
                // until it arrives, with the custom transform applied and no fade animation.
                DrawableTypeRequest im = Glide.with(context).load("" + user.getPhoto_url());
                Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
                ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
                im.placeholder(placeholder);
                im.transform(new ImageTransform(context));
                im.dontAnimate();
                im.into(holder.userImage);
            }else{
                // A known user with no photo URL gets the same tinted profile icon as an unknown
                // user.
                holder.userImage.setVisibility(View.VISIBLE);
                Drawable profileIcon = context.getResources().getDrawable(DrawableIds.ic_profile);
                ColorManager.getInstance().getDrawableColorEvent(profileIcon, eventId);
                holder.userImage.setImageDrawable(profileIcon);
                holder.userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            }
        }
        holder.userName.setVisibility(View.VISIBLE);

        holder.message.setText(msg.getMessage());


        // The bubble drawable is tinted with the event's bar color before being set as the message
        // background.
        Drawable background = context.getResources().getDrawable(R.drawable.round_sqare_backgroud);
        ColorManager.getInstance().getDrawableBarColorEvent(background, eventId);
        holder.message.setBackground(background);

        holder.message.setTextColor(Color.WHITE);
        holder.timestamp.setText(converteTimestamp(msg.getTimeStamp()));


    }

    public class CommentHolder extends RecyclerView.ViewHolder   {
        private TextView timestamp, userName;
        private EmojiconTextView message;
        private CustomImageView userImage;

        /**
         * Child views are looked up once per holder, so binding a row does not search the view
         * tree again.
         */
        CommentHolder(View view) {
            super(view);
            timestamp = (TextView) view.findViewById(ViewIds.feed_item_timestamp);
            message = (EmojiconTextView) view.findViewById(ViewIds.txtMessage);
            userName = (TextView) view.findViewById(ViewIds.feed_item_user_name);
            userImage = (CustomImageView) view.findViewById(ViewIds.feed_item_image_user);


        }

    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View itemView = inflater.inflate(AppLayouts.item_feed_comment, parent, false);

        return new CommentHolder(itemView);
    }

    public void refreshdata(ArrayList<FeedComments> parsefeed) {
        // A null or empty input yields an empty list, so getItemCount returns 0 rather than
        // failing.
        comments = new ArrayList<FeedComments>();
        if (!(parsefeed == null || parsefeed.size() == 0))
            comments.addAll(parsefeed);

        notifyDataSetChanged();
    }

}
