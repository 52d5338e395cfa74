/*
 * Hosts the exhibitor list for one event. It reads the event id, the formatted filter result and
 * the per-group selection map from the intent, then opens the exhibitors fragment with them
 * through Navigator. The banner area is hidden at creation. While the activity is in the
 * foreground, ServiceManager's banner service runs, and each broadcast carrying a banner id loads
 * that banner's image into the banner view. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it spans the activity's whole lifetime.
 */
package com.jalnono.exhibitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class MainExhibitorsTabActivity extends BaseActivity implements MyProfileFragment.OnFragmentInteractionListener, MyProfileFragment2.ProfileHost {

    private String eventId;
    private String attendeesResult;
    private ImageView bannerImageView;
    private RelativeLayout bannerLayout;
    HashMap<String, ArrayList<String>> exhibitorsMap;


    /**
     * Hides the banner views.
     */
    private void hideBanner() {
        // Caches the banner views in fields because updateUI and onResume use them later; the null
        // checks cover layouts that have no banner.
        bannerImageView = findViewById(ViewIds.content_banner);
        bannerLayout = findViewById(ViewIds.view_banner);

        LinearLayout margin = findViewById(app.res.ViewIds.margin_layout);

        if (bannerImageView != null) bannerImageView.setVisibility(View.GONE);
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Update the banner UI when a new banner is downloaded.
     *
     * @param intent broadcast message.
     */
    private void updateUI(Intent intent) {
        // When the DAO returns no banner for the broadcast id, the current image is left as it is.
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(MainExhibitorsTabActivity.this).getBannerById(bannerId);
        if (banner != null) {
            AppUtils.uploadColoredbanner(this, bannerImageView, banner.getImagePath());
        }
    }

    /**
     * Back button pressed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Method that is called when the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main);
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null){
            eventId = bundle.getString("eventId");
            attendeesResult = bundle.getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            eventId = bundle.getString("eventId");

            Bundle bundleMap =new Bundle();
            bundleMap =bundle.getBundle("bundle");
            // As on the filter screen, the caller must nest the selection map under "map" inside a
            // bundle stored as "bundle".
            exhibitorsMap = (HashMap<String, ArrayList<String>>) bundleMap.getSerializable("map");

        }

        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        hideBanner();

        // Passes the filter string and the per-group map from the filter screen on to the
        // exhibitors fragment.
        Navigator.getInstance().openExhibitorsFragment(getSupportFragmentManager(), eventId, attendeesResult, exhibitorsMap);

        // Banner updates arrive as "com.jalnono.banner" broadcasts.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume, since onPause stops it.
        ServiceManager.getInstance(this).startService(bannerLayout, null, null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bannerReceiver);
        super.onDestroy();
    }

    /**
     * Method that is called when the activity is paused.
     */
    @Override
    protected void onPause() {
        // Stops the banner service while the activity is not in the foreground; onResume starts it
        // again.
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    /**
     * Method that is beign listen to receive banner updates.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so updateUI can
            // touch views directly.
            updateUI(intent);
        }
    };
}
