/*
 * Reads "eventId" from the launch extras and uses it to colour the status bar and action bar and
 * to open the speakers fragment through Navigator. It then listens for "com.jalnono.banner"
 * broadcasts and starts ServiceManager with the banner container. Each broadcast goes through
 * updateUI, which looks up the banner in BannerDao and draws its image into bannerImage. The
 * receiver registered in onCreate is paired with the unregister in onDestroy, and every incoming
 * banner goes through that receiver.
 */
package com.jalnono.speakers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;

/**
 * Hosts the speakers fragment for one event and swaps the banner image each time a
 * "com.jalnono.banner" broadcast arrives.
 */
public class MainSpeakerTabActivity extends BaseActivity implements MyProfileFragment.OnFragmentInteractionListener, MyProfileFragment2.ProfileHost {

    private String eventId;
    private ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    private void updateUI(Intent intent) {
        String bannerId = intent.getStringExtra("banner");
        // A missing "banner" extra or an id with no stored banner leaves the current image
        // unchanged, because nothing is drawn when the lookup returns null.
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner != null) {
            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creacion de la actividad
     *
     * @param savedInstanceState Bundle de datos guardados
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main);
        super.onCreate(savedInstanceState);

        //comprobar los parametros pasados

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, eventId stays null and every later styling and navigation call
            // receives null.
            eventId = extras.getString("eventId");
        }

        bannerImage = findViewById(ViewIds.content_banner);
        bannerLayout = findViewById(ViewIds.view_banner);

        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(eventId, this);

        Navigator.getInstance().openSpeakersFragment(getSupportFragmentManager(), eventId, false);

        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        ServiceManager.getInstance(this).startService(bannerLayout, null, null);


    }

    @Override
    protected void onDestroy() {
        // This must match the registration in onCreate, because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(bannerReceiver);
        super.onDestroy();
    }
}
