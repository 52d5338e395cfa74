/*
 * Hosts content below a banner managed by a BannerController. onCreate builds the controller with
 * this activity as its banner view. onResume reloads the event id from preferences, has the
 * controller set up the header and banner, and may open a web screen. onPause tells the controller
 * the banner is being left. Banner updates arrive as broadcasts, and the controller uses them to
 * refresh the banner image.
 */
package com.jalnono.main.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.banner2.BannerController;
import com.jalnono.main.bannerview.BannerView;
import com.jalnono.main.navigation.Navigator;

public class LoadContentActivity extends BaseActivity implements BannerView {
    private BannerController bannerPresenter;
    private BannerView bannerListener;
    private String eventId;
    private int fragmentType;
    private RelativeLayout bannerView;
    private ImageView bannerImage;
    private LinearLayout marginLayout;

    @Override
    public void RefreshUIBanner(Intent intent) {
        bannerPresenter.refreshBannerContent(intent,this.bannerImage);
    }

    @Override
    public void initListView() {

    }

    /**
     * Routes each banner broadcast into RefreshUIBanner through bannerListener, which onCreate
     * sets to this activity.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            bannerListener.RefreshUIBanner(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bannerListener = this;
        // The controller gets this activity as both its context and its banner view, plus a
        // BannerDao.
        this.bannerPresenter = new BannerController(this,this,new BannerDao(this));
        setContentView(LayoutIds.activity_main);
    }

    @Override
    protected void onPause() {
        bannerPresenter.leavingBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume from the "eventId" preference that LoginFragment stores; it is ""
        // when unset.
        this.eventId =AppPreferences.getString("eventId","",this);
        bannerPresenter.setUpActivityHeader();
        bannerPresenter.prepareBanner();

        Bundle extras = getIntent().getExtras();
        // fragmentType is a field, so with no extras it keeps its last value (0 at first). A value
        // of 29 shows the action bar and opens the web activity with the event id.
        if (extras != null) {
            extras.getString("object");
            fragmentType = extras.getInt("fragmenttype");
        }
        if(fragmentType ==29){
            getSupportActionBar().show();
            Navigator.getInstance().openWebctivity(this,eventId,eventId,2);
        }

    }

    @Override
    public void registerBanner() {
        // Listens only for the "com.jalnono.banner" action. unregisterBanner undoes this and
        // stops the service.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);

    }

    @Override
    public void setUpBanner() {
        this.bannerImage = findViewById(ViewIds.content_banner);
        this.bannerView = findViewById(ViewIds.view_banner);
        this.marginLayout = findViewById(ViewIds.margin_layout);
        // Starts the banner service with the banner container and margin layout; unregisterBanner
        // stops it.
        ServiceManager.getInstance(this).startService(bannerView,marginLayout,null);
    }

    @Override
    public void unregisterBanner() {
        AppUtils.unregisterFromReceiver(this,this.bannerReceiver);
        ServiceManager.getInstance(this).stopService();

    }
}
