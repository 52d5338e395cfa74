/*
 * Turns a list of feed posts into list rows showing the author, the text, an optional picture, a
 * relative time, and like and comment counts, with the like and comment buttons wired to actions.
 * Author details come from the FeedPresenter. A like tap toggles the current user's id in the
 * post's like list, sends the updated list back through the presenter, then reports the row
 * position to the FeedListener. Tapping the picture or the comment button starts a full-image or
 * comments activity, passing the event id and the chat callback along. refresh swaps in a new set
 * of posts.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.config.BuildFlags;
import app.feed.FeedPresenter;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import app.res.AppLayouts;
import com.jalnono.main.StringResources;
import app.res.ViewIds;
import app.res.binding.SessionDetailBindingBase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.FeedListener;
import com.jalnono.feed.activity.FullImageActivity;
import com.jalnono.feed.activity.MainCommentsFeedActivity;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter {

    /**
     * Never null after construction; refresh clears or recreates it before refilling.
     */
    private ArrayList<FeedMessage> feeds = new ArrayList<FeedMessage>();

    private LayoutInflater inflater;

    private Context context;
    private String eventId;
    private ChatRequestListener chatCallback;
    private FeedListener responseListener;
    FeedPresenter dataSource;

    public FeedAdapter(final Context context, final String eventId, androidx.appcompat.app.AppCompatActivity activity,
                       final ChatRequestListener chatCallback,
                       final FeedListener responseListener, FeedPresenter dataSource) {
        this.context = context;
        this.eventId = eventId;
        this.inflater = LayoutInflater.from(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        this.dataSource = dataSource;
        this.chatCallback = chatCallback;
        this.responseListener = responseListener;
    }

    /**
     * Takes seconds since the epoch, scales them to milliseconds and formats the result relative
     * to now at one-second resolution; for example, 7200 seconds ago reads as 2 hours ago.
     */
    private CharSequence converteTimestamp(Long date) {
        return DateUtils.getRelativeTimeSpanString(1000L * date, System.currentTimeMillis(), 1000L);
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public FeedMessage getItem(int arg0) {
        return feeds.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are derived from the post's hashCode, so posts with equal hashes share an id.
        return feeds.get(arg0).hashCode();
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {

        final FeedMessage message = getItem(position);
        // The row index is stored on the post itself, so the model records the position where it
        // was last drawn.
        message.setPosition(position);
        FeedHolder holder = new FeedHolder();
        // A new binding is inflated on every call and the recycled view is discarded, so
        // visibilities and listeners set below never need resetting for a new position.
        SessionDetailBindingBase view = DataBindingUtil.inflate(inflater, AppLayouts.item_feed, null, false);
        arg1 = view.getRoot();

        // Holder fields are wired from binding fields whose names differ from their role here; for
        // example, the timestamp goes into labelText and the avatar into closeImage.
        holder.timestamp = view.labelText;
        holder.message = (EmojiconTextView) arg1.findViewById(ViewIds.item_text_feed_message);
        holder.userName = view.valueText;
        holder.commentCount = view.titleText;
        holder.likeCount = view.subtitleText;
        holder.userImage = view.closeImage;
        holder.feedImage = view.statusImage;

        holder.likeIcon = view.logoImage;
        holder.commentIcon = view.avatarImage;

        holder.footer = view.headerDivider;
        holder.divider = view.footerDivider;
        RelativeLayout actionBar = view.actionBar;
        holder.likeButton = view.leftColumn;
        holder.commentButton = view.headerLayout;

        holder.divider.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        holder.footer.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        // The outline heart is set first as a default; the like-state checks further down may
        // replace it.
        holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
        holder.commentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_feed_comments), eventId);
        holder.userName.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        arg1.setTag(holder);

        {

            holder.commentIcon.setVisibility(View.VISIBLE);
        }


        // The picture is shown only when the post has an image with a non-empty URL; otherwise the
        // view is removed from the layout with GONE.
        if (message.getImage() != null && message.getImage().getUrl() != null
                && !message.getImage().getUrl().equals("")) {

            holder.feedImage.setVisibility(View.VISIBLE);

            DrawableTypeRequest imageRequest = Glide.with(context).load(message.getImage().getUrl());
            imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequest.dontAnimate();
            imageRequest.into(holder.feedImage);

            ImageView.ScaleType scaleType1 = ImageView.ScaleType.CENTER_CROP;
            holder.feedImage.setScaleType(scaleType1);
            // The picture's height is taken from the image's stored height; the row is freshly
            // inflated and not yet laid out, so the new height is used at its first measure.
            holder.feedImage.getLayoutParams().height = message.getImage().getHeight();


        } else {
            holder.feedImage.setVisibility(View.GONE);
        }

        holder.message.getAutoLinkMask();

        Attendee user = dataSource.getAttendee(message.getUserId());
        // With no attendee found, the name keeps its inflated text and the avatar falls back to
        // the tinted default image.
        if (user != null) {
            if (BuildFlags.showLastNameFirst)
                holder.userName.setText(user.getFullNameLastNameFirst());
            else
                holder.userName.setText(user.getFullName());
            DrawableTypeRequest avatarRequest = Glide.with(context).load("" + user.getPhoto_url());
            Drawable placeholder = context.getResources().getDrawable(DrawableIds.img_user_default);
            ColorManager.getInstance().getDrawableColorEvent(placeholder, eventId);
            avatarRequest.placeholder(placeholder);
            avatarRequest.bitmapTransform(new CircleTransform(context));
            avatarRequest.into(holder.userImage);

        } else {

            holder.userImage.setVisibility(View.VISIBLE);
            Drawable defaultImage = context.getResources().getDrawable(DrawableIds.img_user_default);
            ColorManager.getInstance().getDrawableColorEvent(defaultImage, eventId);
            holder.userImage.setImageDrawable(defaultImage);
            holder.userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        holder.feedImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(),
                        FullImageActivity.class);
                // The viewer is started with NO_HISTORY, so it leaves the back stack once the user
                // navigates away, and with NEW_TASK, which Android requires when starting from a
                // non-Activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                i.putExtra("feedImage", message.getImage().getUrl());
                // Passing chatCallback as an extra means its type must match one of Intent's
                // putExtra types, such as Serializable or Parcelable.
                i.putExtra("s", chatCallback);
                i.putExtra("eventId", eventId);

                v.getContext().startActivity(i);

            }
        });

        // Counts read as, for example, "3 " followed by the likes label; a post with no like list
        // shows 0.
        if (message.getLikes() != null)
            holder.likeCount.setText(String.valueOf(message.getLikes().size())
                    + " " + context.getResources().getString(StringResources.feed_likes));
        else
            holder.likeCount.setText("0 "
                    + context.getResources().getString(StringResources.feed_likes));
        if (message.getMessage() != null && !message.getMessage().equals("")) {
            holder.message.setText(message.getMessage());
        } else {
            // Null or empty text hides the message view instead of leaving a blank line.
            holder.message.setVisibility(View.GONE);
        }

        holder.timestamp.setText(converteTimestamp(message.getTimeStamp()));


        if (message.getComments() == null) {
            holder.commentCount.setText("0 "
                    + context.getResources().getString(StringResources.feed_comments));
        } else {
            holder.commentCount.setText(String.valueOf(message.getComments()
                    .size()) + " " + context.getResources().getString(StringResources.feed_comments));
        }

        // The post goes in the default tag and the row index under a keyed tag, so the listener
        // reads both back from the clicked view.
        holder.commentButton.setTag(message);
        holder.commentButton.setTag(ViewIds.tag_feed_comment, position);
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedMessage msg = (FeedMessage) view.getTag();
                int position = (Integer) view.getTag(ViewIds.tag_feed_comment);

                Intent intent = new Intent(context,
                        MainCommentsFeedActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The comments activity receives the row index, the event id, the chat callback
                // and the post, which is taken from the variable this getView call captured.
                intent.putExtra("position", position);

                intent.putExtra("eventId", eventId);
                intent.putExtra("s", chatCallback);

                intent.putExtra("msg", message);
                context.startActivity(intent);

            }
        });

        // The like icon is filled only when the post has a like list containing the signed-in
        // user's id; every other case ends as the outline heart, with the null-list case set again
        // just below. Example: likes ["a","b"] with user "b" gives the filled icon, while a null
        // like list gives the outline.
        User user1 = UserDao.getInstance(context).getUser();
        String userId = user1.getId();
        if (message.getLikes() != null && !message.getLikes().contains(userId)) {

            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
        } else {
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_black_24dp), eventId);
        }

        if (message.getLikes() == null) {
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
        }

        holder.likeButton.setTag(message);
        holder.likeButton.setTag(ViewIds.tag_feed_like, position);
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedMessage msg = (FeedMessage) view.getTag();
                int position = (Integer) view.getTag(ViewIds.tag_feed_like);
                ArrayList<String> likes = msg.getLikes();
                // A post with no likes gets a new list, and setLikes then receives the same list
                // object that the add or remove below changes.
                if (likes == null)
                    likes = new ArrayList<String>();

                User user = dataSource.getuser();
                // The liked state is read before the list changes, so a tap toggles it: an absent
                // id is added, a present one removed, and the whole list is sent to the presenter
                // keyed by the post's comment reference.
                boolean isLiked = likes.contains(user.getId());
                msg.setLikes(likes);

                String userId = user.getId();
                if (!isLiked) {
                    likes.add(userId);
                    dataSource.setFeedLikes(msg.getCommentReference(), eventId, likes);
                } else {
                    likes.remove(userId);
                    dataSource.setFeedLikes(msg.getCommentReference(), eventId, likes);
                    // Only unliking resets the icon here; both paths then pass the row position to
                    // the FeedListener.
                    holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.ic_favorite_border_colorprimary_24dp), eventId);
                }

                responseListener.onFeedResponse(position);
            }
        });

        return arg1;
    }

    public void refresh(ArrayList<FeedMessage> parsefeed) {

        if (feeds != null) {
            feeds.clear();
        } else {
            feeds = new ArrayList<FeedMessage>();

        }

        // parsefeed must not be null, since addAll throws on a null collection.
        feeds.addAll(parsefeed);
        notifyDataSetChanged();

    }

    /**
     * The holder is set as each row's tag, but getView always inflates a fresh row and never reads
     * it back.
     */
    static class FeedHolder {

        TextView userName, timestamp;
        EmojiconTextView message;
        TextView likeCount, commentCount;
        CustomImageView userImage;
        ImageView feedImage;
        View divider, footer;
        CustomImageView likeIcon, commentIcon;
        LinearLayout likeButton, commentButton;
    }
}
