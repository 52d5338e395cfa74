/*
 * Shows the comments of one feed message and lets the signed-in user add one. onCreate reads the
 * message, event id and handler from extras and takes the comment reference from the message. It
 * then builds CommentsFeedPresenter with this activity as its CommentsView, whose methods here
 * show progress and install the comment list. Views are bound and comments read only when online;
 * otherwise the screen finishes. Reading is stopped in onDestroy.
 */
package com.jalnono.feed.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.AppResourceIds;
import app.res.binding.MessageListBindingBase;
import app.feed.CommentsFeedPresenter;
import app.feed.adapter.CommentsAdapter;
import app.feed.callback.CommentsView;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.MenuClickListener;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class MainCommentsFeedActivity extends BaseActivity implements CommentsView,View.OnClickListener,MenuClickListener {


    private ImageView userPhotoView;
    private EmojiconEditText commentEditText;
    private CustomImageView sendButton;

    private RecyclerView commentsList;
    private CommentsFeedPresenter feedPresenter;

    private String userId;

    /**
     * Identifies which message's comments are read and written; it comes from the msg extra and
     * stays null if that extra is missing.
     */
    private String commentReference;

    private FeedMessage feedMessage;


    private String eventId;

    private ChatRequestListener chatHandler;

    private Context context;

    MessageListBindingBase binding;

    /**
     * Must run after feedPresenter and eventId are set, because it reads the user and tints with
     * the event; onCreate calls it only when online.
     */
    private void bindViews()
    {
        RelativeLayout rootLayout=binding.rootLayout;
        commentEditText = (EmojiconEditText) findViewById(ViewIds.edittext_feed_comment);
        sendButton=binding.buttonMessage;
        commentEditText.setUseSystemDefault(false);
        sendButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_send),eventId);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The comment is timestamped in seconds and sent to the presenter with the event
                // and reference. The field is cleared immediately, without waiting for the result.
                FeedComments feedComments=new FeedComments(commentEditText.getText().toString(),userId, Calendar.getInstance().getTime().getTime()/1000);

                feedPresenter.sendComment(eventId,feedComments,commentReference);
                commentEditText.setText(null);
            }
        });

        userPhotoView = binding.userImage;
        // The avatar loads only for a signed-in user, with the tinted default image as placeholder
        // and a circular crop.
        if (feedPresenter.getuser() != null) {
            DrawableTypeRequest builder=Glide.with(context)
                    .load(""+feedPresenter.getuser().getPhoto_url());

            ColorManager colorManager=ColorManager.getInstance();
            Drawable drawable = this.context.getResources().getDrawable(DrawableIds.img_user_default);
            colorManager.getDrawableColorEvent(drawable,eventId);

            builder.placeholder(drawable);
            builder.bitmapTransform(new CircleTransform(context));

            builder.into(userPhotoView);
        }

        commentsList=binding.messageRecyclerView;


        // Without a user there is no userId to attach to a comment, so the input and send button
        // are hidden.
        if(feedPresenter.getuser()==null)
        {
            commentEditText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }


        EmojiconTextView msgTextView = (EmojiconTextView) findViewById(ViewIds.item_text_feed_message);
        }

    /**
     * Required by View.OnClickListener; the send button uses its own listener instead.
     */
    @Override
    public void onClick(View v) {


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         binding = DataBindingUtil.setContentView(this, LayoutIds.activity_main_comments);



        Bundle extras = getIntent().getExtras();

        if(extras==null)
        {
            finish();
        }
        else {
            getIntent().getBundleExtra("");
            eventId = extras.getString("eventId");
            chatHandler = (ChatRequestListener) extras.getSerializable("s");

            feedMessage = (FeedMessage) extras.getSerializable("msg");
            if(feedMessage!=null)
                commentReference = feedMessage.getCommentReference();
        }

       context=this;

        // The activity serves as both context and CommentsView for the presenter.
        feedPresenter = new CommentsFeedPresenter(this, this);

        if(feedPresenter.getuser()!=null)
            userId = feedPresenter.getuser().getId();


        setActionBarStyle(eventId, this);
        setCustomTitle(getResources().getString(AppResourceIds.feed_comments), eventId);

        AppUtils.setStatusBarCustomColor(this, eventId);

        // Offline, the screen finishes without binding views or reading. Reading also needs
        // getFirebaseUser to be non-null, which is checked separately from the getuser check in
        // bindViews.
        if(AppUtils.isOnline(this)) {
            bindViews();

            if(feedPresenter.getFirebaseUser()!=null)
                feedPresenter.readComments(eventId,commentReference);
        }
        else
        {
            finish();
        }

        // Resize mode lets the layout shrink above the keyboard so the input row stays visible.
        MainCommentsFeedActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same menu as in AddFeedActivity: search and filter hidden, and the icon styled for the
     * event.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);

        MenuItem search = menu.findItem(ViewIds.s_action_search);
        MenuItem settings = menu.findItem(ViewIds.s_action_filter);

        search.setVisible(false);
        settings.setVisible(false);

        setMenuIcon(getSupportActionBar(), this, eventId);

        return true;
    }


    /**
     * Notifies the handler with code 3 before finishing.
     */
    @Override
    public void onMenuClicked() {
        chatHandler.onChatRequestBack(3,getBaseContext(),eventId);
       finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        chatHandler.onChatRequestBack(3,getBaseContext(),eventId);
        super.onBackPressed();

    }


    @Override
    public void showProgressPopup() {
        showProgress(getString(AppResourceIds.loadingData),getString(AppResourceIds.please_wait));
    }
    @Override
    public void dismissProgressPopup() {
        dismissProgress();
    }



    @Override
    public void initAdapter(ArrayList<FeedComments> commentsArrayList) {


        CommentsAdapter adapter = new CommentsAdapter(context,commentsArrayList,eventId);

        LinearLayoutManager manager= new LinearLayoutManager(context);

        manager.scrollToPosition(adapter.getItemCount() - 1);
        commentsList.setLayoutManager(manager);
        commentsList.setAdapter(adapter);

    }

    @Override
    protected void onPause() {
        // Runs on every pause, not only when the screen is left for good.
        saveChatStateReading(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the comment reading started in onCreate before the activity goes away.
        feedPresenter.stopReadingComments();
        super.onDestroy();
    }
}
