/*
 * Shows one banner image full screen for its preview time, then opens the main screen according to
 * the event type and finishes with RESULT_OK. The banner id and event type arrive as intent
 * extras. All display and timing happen in onResume, and onPause drops the pending timer. A pause
 * before the delay ends therefore cancels the navigation, and the next resume starts the full
 * delay again.
 */
package com.jalnono.banner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.events.list.EventsFragment;
import com.squareup.picasso.Picasso;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

public class FullBannerActivity extends BaseActivity implements ResponseCallback, EventsFragment.InteractionListener {

    public AppCompatActivity activity;

    /**
     * Runs the delayed navigation on the thread that created the activity; onPause clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_banner_full);

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onFragmentInteraction(int type) {

    }

    @Override
    public void onResponse(Object response, int requestCode) {

    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();


        ImageView imageview = (ImageView)findViewById(ViewIds.imgbanner);
        Bundle data = getIntent().getExtras();
        // Kept so the delayed runnable can hand this activity to the navigator.
        activity = this;

        if(data!=null){
            Banner banner = BannerDao.getInstance(this).getBannerById(data.getString("banner"));
            final int eventType = data.getInt("eventType");
            data.getString("eventId");
            Picasso.with(getApplicationContext()).load(banner.getImagePath()).into(imageview);
            Long timePreview = banner.getTimePreviewLong();
            // A preview time of 0 falls back to 1000 ms, so the banner still shows for one second.
            if(timePreview == 0){
                timePreview = 1000L;
            }


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Type 1 opens the main screen with login, and types 2 and 3 open it with the
                    // menu; any other value, including 0 when the extra is absent, only finishes.
                    if(eventType==1) {
                        Navigator.getInstance().openMainActivityAndLogin(activity, 1);
                    }else if(eventType==2 || eventType==3){
                        Navigator.getInstance().openMainActivityAndMenu(activity, 2, true);
                    }
                    // The incoming intent is returned with eventType added, so the caller can read
                    // which path was taken.
                    Intent data = getIntent();
                    data.putExtra("eventType",eventType );
                    setResult(RESULT_OK, data);
                    finish();

                }
            }, timePreview);
        }



        super.onResume();

    }
}
