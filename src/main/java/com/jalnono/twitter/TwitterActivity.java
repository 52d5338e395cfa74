/*
 * Shows a Twitter search timeline for an event's hashtag in a RecyclerView. onCreate takes the
 * hashtag from the launching intent or, failing that, from the stored event. When no usable
 * hashtag remains, it stops with a blocking alert; otherwise it builds a SearchTimeline and a
 * tweet adapter and styles the action bar for the event. The alert's OK button and the menu
 * callback both use Navigator to open the main activity with menu 2. showProgress and
 * dismissProgress share the single progressDialog field.
 */
package com.jalnono.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.Themes;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.StyleIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;

public class TwitterActivity extends BaseActivity implements MenuClickListener {

    /**
     * Both are read from intent extras in onCreate; hashtag may then be replaced by the event's
     * stored Twitter tag.
     */
    private String eventId;
    private String hashtag;
    /**
     * Holds the dialog opened by showProgress and is null whenever none is open, which
     * dismissProgress and showProgress rely on.
     */
    private ProgressDialog progressDialog;

    /**
     * Static so any activity can call it; it does nothing for a null activity. Because the dialog
     * cannot be cancelled, the OK button (which dismisses it and opens the main menu) is the way
     * out of it.
     */
    public static void showAlert(String message, Activity activity) {
        try {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, Themes.dialogs);
                builder.setTitle(activity.getResources().getString(StringResources.app_name_title));
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Navigator.getInstance().openMainActivityAndMenu(activity, 2);
                    }
                });
                AlertDialog b = builder.create();
                b.show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            // Clearing the field after dismissing lets later calls treat null as "no open dialog".
            this.progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_twiiter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.eventId = (String) extras.get("eventId");
            this.hashtag = (String) extras.get("object");
            // An empty or missing "object" extra falls back to the tag of the event looked up by
            // eventId.
            if (this.hashtag == null || this.hashtag.equals("")) {
                this.hashtag = EventStore.getInstance(getBaseContext()).getEventById(this.eventId).getTwitterTag();
            }
        }
        // A missing extras bundle leaves hashtag null, and a lone "#" also counts as empty. The
        // early return leaves the list without an adapter, so the alert is all the user sees.
        if (this.hashtag == null || this.hashtag.equals("") || this.hashtag.equals("#")) {
            showAlert(getString(StringResources.error_no_hashtag), this);
            return;
        }
        MenuRepository.getInstance(this).getItemTitle(this.eventId, "twitter_feeds");
        RecyclerView recyclerView = findViewById(ViewIds.recycler_feed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SearchTimeline.Builder searchBuilder = new SearchTimeline.Builder();
        // Only the first "#" is removed, e.g. "#conf" becomes the query "conf", while a tag
        // without "#" is searched unchanged.
        searchBuilder.query(this.hashtag.replaceFirst("#", ""));
        searchBuilder.maxItemsPerRequest(50);
        SearchTimeline timeline = searchBuilder.build();
        TweetTimelineRecyclerViewAdapter.Builder adapterBuilder = new TweetTimelineRecyclerViewAdapter.Builder(this);
        adapterBuilder.setTimeline(timeline);
        adapterBuilder.setViewStyle(StyleIds.tw__TweetLightWithActionsStyle);
        recyclerView.setAdapter(adapterBuilder.build());
        ActionBar actionBar = getSupportActionBar();
        // Title, bar style, menu icon and status bar colour are all chosen per eventId.
        setTitle("twitter_feeds", this.eventId, actionBar);
        setActionBarStyle(this.eventId, this);
        setMenuIcon(actionBar, this, this.eventId);
        AppUtils.setStatusBarCustomColor(this, this.eventId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);
        // Both the search and filter items of the shared main menu are hidden on this screen.
        MenuItem item = menu.findItem(ViewIds.s_action_search);
        MenuItem searchItem = menu.findItem(ViewIds.s_action_filter);
        item.setVisible(false);
        searchItem.setVisible(false);
        return true;
    }

    @Override
    public void onMenuClicked() {
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
    }

    @Override
    protected void showProgress(String statusMsg, String titleMsg) {
        // Closes any visible dialog first, so the field refers to at most one open progress
        // dialog.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            dismissProgress();
        }
        this.progressDialog = ProgressDialog.show(this, titleMsg, statusMsg);
        this.progressDialog.setCancelable(true);
    }
}
