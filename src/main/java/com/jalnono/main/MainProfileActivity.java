/*
 * Hosts the user's profile screen. It loads the shared main layout, hides the banner views, styles
 * the action bar for the event id from the launching intent and has the navigator place the
 * profile fragment. Pressing back saves the menu state and reopens the main activity on its menu
 * before the default handling runs.
 */
package com.jalnono.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.main.navigation.Navigator;
import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;

public class MainProfileActivity extends BaseActivity implements MyProfileFragment.OnFragmentInteractionListener,MyProfileFragment2.ProfileHost {

    private ImageView contentBanner;
    private RelativeLayout bannerLayout;


    /**
     * Stays null when the intent has no extras or no "eventId" key; in that case null is passed on
     * as is.
     */
    private String eventId;

    @Override
    public void onBackPressed() {

        saveState(StaticResources.STATE_MENU);
        // open the main activity with its menu
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
        super.onBackPressed();
    }

    private void hideBanner() {

        contentBanner = findViewById(ViewIds.content_banner);
        bannerLayout = findViewById(ViewIds.view_banner);

        LinearLayout ll = findViewById(ViewIds.margin_layout);

        // Either banner view may be absent from the layout, so each is hidden only if found.
        if(contentBanner!=null)
            contentBanner.setVisibility(View.GONE);
        if(bannerLayout != null)
            bannerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(LayoutIds.activity_main);
        super.onCreate(savedInstanceState);


        // obtain the event id from the bundle extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
        }

        setActionBarStyle(eventId, this);
        hideBanner();
        Navigator.getInstance().openMyProfileFragment(getSupportFragmentManager(),eventId);

    }
}
