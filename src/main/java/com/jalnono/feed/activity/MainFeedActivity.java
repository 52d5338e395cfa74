/*
 * Shows a live list of feed messages for one event, kept in sync with a Firebase query that the
 * presenter registers and removes. onCreate wires the views, adapter and presenter, and shows a
 * progress dialog and loads only when both an app user and a Firebase user exist. onResume
 * re-registers the banner receiver and the data listener, and onPause removes both. Each snapshot
 * is filtered to visible messages, reversed, pushed into the adapter, and the last kept timestamp
 * is stored in preferences per event. New messages come back from AddFeedActivity through
 * onActivityResult and are sent on through the presenter.
 */
package com.jalnono.feed.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import app.feed.res.databinding.ActivityMainFeedBinding;
import app.feed.FeedPresenter;
import app.feed.adapter.FeedAdapter;
import app.feed.callback.FeedLoadView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.FeedListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.UserRegistrationListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class MainFeedActivity extends BaseActivity implements MenuClickListener, FeedListener, Serializable, FeedLoadView {

    private ListView messageList;
    private MainFeedActivity instance;
    private Context context;
    private RelativeLayout bannerView;
    private ImageView bannerImage;
    private String eventId;
    private UserRegistrationListener registrationListener;
    private ChatRequestListener chatRequestListener;
    private FeedListener feedListener;
    private Activity activity;
    private FeedPresenter presenter;
    private TextView emptyResultsText;
    private FeedAdapter feedAdapter;
    private LinearLayout bannerContainer;
    private ValueEventListener dataListener;


    /**
     * Registered in onResume and unregistered in onPause, so banner broadcasts are handled only
     * while the screen is in the foreground.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * Each call removes the listener held in dataListener, then builds and registers a new one.
     * onPause removes the one held in that field.
     */
    private void refreshAdapter() {
        // onResume, readFirebaseFeeds and onFeedResponse all call this method. Without the
        // removal, each call would leave another listener attached, and each snapshot would
        // refresh the adapter once per listener.
        if (dataListener != null) {
            presenter.removeEventListener(dataListener, eventId);
        }
        dataListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dismissProgress();
                ArrayList<FeedMessage> list = new ArrayList<>();
                long latestTimeStamp = 0;
                // Children are read in snapshot order, so latestTimeStamp ends as the stamp of the
                // last visible child, not the largest one: visible stamps 100, 300, 200 store 200.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // A child that can't be mapped to FeedMessage, or that yields null, throws
                    // inside this try and is skipped while the loop goes on.
                    try {
                        FeedMessage message = postSnapshot.getValue(FeedMessage.class);
                        message.setCommentReference(postSnapshot.getRef().getKey());
                        // Only an explicit false keeps the message; a true or null hidden flag
                        // drops it.
                        if (Boolean.FALSE.equals(message.isisHidden())) {
                            list.add(message);
                            latestTimeStamp = message.getTimeStamp();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The key is "timeStamp" plus eventId, so each event keeps its own value; 0 is
                // stored when no visible message was found.
                if (AppUtils.isRunning(activity)) {
                    AppPreferences.put("timeStamp" + eventId, latestTimeStamp, getApplicationContext());
                }
                // Reversing puts the snapshot's last child at the top of the list.
                Collections.reverse(list);

                if (feedAdapter != null)
                    feedAdapter.refresh(list);

                // The empty text also appears when every child was hidden or failed to map.
                if (list.size() == 0) {
                    emptyResultsText.setText(getString(StringResources.feed_no_results));
                    emptyResultsText.setVisibility(View.VISIBLE);
                } else {
                    emptyResultsText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation only the progress dialog goes away; the adapter keeps its
                // previous contents.
                dismissProgress();
            }
        };
        presenter.addValueEventListener(dataListener,eventId);

    }

    /**
     * Handles the "com.jalnono.banner" broadcast. An unknown banner name hides the whole banner
     * container.
     */
    private void updateUI(Intent intent) {
        String banner = intent.getStringExtra("banner");
        Banner bannerObj = presenter.getbanner(banner);
        if (bannerObj != null) {
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, bannerObj.getImagePath());
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1234, the code the add-menu click uses to start
        // AddFeedActivity, sends the returned message; a cancelled screen sends nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1234) {
                FeedMessage message = (FeedMessage) data.getSerializableExtra("message");
                presenter.sendMessageFirebase(message,eventId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);

        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding supplies the list and the empty-results text; the banner views are looked up
        // by id below.
        ActivityMainFeedBinding binding= DataBindingUtil.setContentView(this, LayoutIds.activity_main_feed);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The listener travels as a Serializable extra under "s" and stays null when there are
            // no extras. It is handed on to the adapter and to AddFeedActivity.
            chatRequestListener = (ChatRequestListener) bundle.getSerializable("s");
        }

        instance = this;
        context = this;
        presenter = new FeedPresenter(this, this);

        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerView = (RelativeLayout) findViewById(ViewIds.view_banner);
        emptyResultsText=binding.noResultsText;

        feedListener = this;
        messageList = binding.feedList;
        // eventId comes from the presenter, not the intent, and keys every listener call,
        // preference and styling call in this class.
        eventId = presenter.getEventId();
        feedAdapter = new FeedAdapter(context, eventId, instance, chatRequestListener, feedListener, presenter);
        messageList.setAdapter(feedAdapter);
        // Without a user, the login alert is shown instead. With a user but no Firebase user,
        // attendees are requested but no progress dialog appears. onResume still attaches the data
        // listener in both cases.
        if (presenter.getuser() != null) {
            presenter.requestAttendees(eventId);
            saveChatStateReading(true);
            if(presenter.getFirebaseUser() != null) {
                readFirebaseFeeds();
            }
        } else {
            showUserAlertForLogin(registrationListener, this);
        }

        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        presenter.instertFeedStatus(eventId,"false");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);

        MenuItem searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem crowdFundMenuItem = menu.findItem(ViewIds.s_action_filter);
        // The search item is hidden and the filter item is reused as an add button with an add
        // icon tinted for the event.
        searchItem.setVisible(false);

        crowdFundMenuItem.setVisible(true);


        setMenuIcon(getSupportActionBar(), this, eventId);
        ColorManager manager = ColorManager.getInstance();
        Drawable crowdFundDrawable = getResources().getDrawable(DrawableIds.ic_add_black_24dp);
        manager.getDrawableBarTintColorEvent(crowdFundDrawable, eventId, context);

        crowdFundMenuItem.setIcon(crowdFundDrawable);
        crowdFundMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // The user is checked at click time, so logging in after onCreate enables adding
                // without reopening the screen.
                if (presenter.getuser() != null) {
                    Intent i = new Intent(MainFeedActivity.this, AddFeedActivity.class);
                    i.putExtra("eventId", eventId);
                    i.putExtra("s", chatRequestListener);
                    startActivityForResult(i, 1234);
                } else {
                    showUserAlertForLogin(registrationListener,MainFeedActivity.this.context);

                }
                return true;
            }
        });
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFeedResponse(final int response) {
        int index = 0;
        if (messageList != null)
            index = messageList.getFirstVisiblePosition();
        // Every feed response re-attaches the data listener, whatever the response value is.
        refreshAdapter();
    }

    @Override
    public void onMenuClicked() {
        this.finish();
        chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
    }


    @Override
    protected void onPause() {
        // Pairs with the refreshAdapter call in onResume, so no snapshots arrive while paused. The
        // false state pairs with the true set in onCreate.
        presenter.removeEventListener(dataListener,eventId);
        saveChatStateReading(false);
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    protected void onResume() {
        activity = this;
        // The service is given the banner views and is stopped again in onPause.
        ServiceManager.getInstance(this).startService(bannerView, bannerContainer, null);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        setTitle("feeds", eventId);
        refreshAdapter();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void readFirebaseFeeds() {
        // The dialog is dismissed by the listener's first onDataChange or onCancelled.
        showProgress(getString(StringResources.loadingData), getString(StringResources.please_wait));
        refreshAdapter();

    }
}
