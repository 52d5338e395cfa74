/*
 * Hosts the sponsor list for one event under a banner area whose content follows broadcasts.
 * onCreate sets the layout, reads eventId from the extras, finds the banner views, styles the
 * action bar and has the navigator open the sponsor fragment. While the activity is resumed it
 * listens for "com.jalnono.banner" broadcasts and runs the banner service on the banner layout;
 * onPause undoes both in reverse order. Each broadcast names a banner id that updateUI turns into
 * an image.
 */
package com.jalnono.sponsors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

public class MainSponsorTabActivity extends BaseActivity implements MyProfileFragment.OnFragmentInteractionListener, MyProfileFragment2.ProfileHost {

    private String eventId;
    private ImageView bannerImage;
    private android.widget.RelativeLayout bannerLayout;

    /**
     * Only registered between onResume and onPause, and without a handler, so onReceive runs on
     * the main thread and may touch views.
     */
    private BroadcastReceiver bannerReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            updateUI(intent);
        }
    };

    /**
     * The "banner" extra is a banner id; when no stored banner matches it, the current image is
     * left as it was.
     */
    private void updateUI(Intent intent){
        String imgResource=intent.getStringExtra("banner");

        Banner banner= BannerDao.getInstance(this).getBannerById(imgResource);
        if(banner!=null){
            AppUtils.uploadColoredbanner(this,bannerImage,banner.getImagePath());
        }
    }



    @Override
    public void onBackPressed() {
        // Back does not fall through to the default handling; the navigator opens the main
        // activity with menu argument 2 instead.
        Navigator.getInstance().openMainActivityAndMenu(this, 2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main);
        super.onCreate(savedInstanceState);

        Bundle extras= getIntent().getExtras();
        if(extras!=null){
            // Without the extra eventId stays null and is passed as null to the action bar style
            // and the sponsor fragment.
            this.eventId=extras.getString("eventId");
        }

        bannerImage=(ImageView)findViewById(ViewIds.content_banner);
        bannerLayout=(android.widget.RelativeLayout)findViewById(ViewIds.view_banner);

        setActionBarStyle(eventId,this);

        Navigator.getInstance().openSponsorFragment(getSupportFragmentManager(),eventId,false);
    }

    /**
     * Pairs with the registration and the service start in onResume. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so every pause must follow a
     * resume.
     */
    @Override
    public void onPause() {
        unregisterReceiver(bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));
        // Only the banner layout is handed to the service; the margin and scroll view arguments
        // are null here.
        ServiceManager.getInstance(this).startService(bannerLayout,null,null);
    }

}
