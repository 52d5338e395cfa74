/*
 * Shows one feed image full screen, loaded by URL from the feedImage extra into a zoomable
 * PhotoView. A right swipe acts as back and slides the screen out to the right, and back notifies
 * the handler passed as extra s with code 3.
 */
package com.jalnono.feed.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.res.AnimIds;
import app.res.ViewIds;
import app.res.LayoutIds;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.gestures.SwipeTouchListener;
import com.jalnono.eccore.support.ChatRequestListener;

import uk.co.senab.photoview.PhotoView;

public class FullImageActivity extends BaseActivity {

    private String eventId;

    private ChatRequestListener chatHandler;

    private void init() {
        setContentView(LayoutIds.activity_full_screen_image);
        PhotoView pv = (PhotoView) findViewById(ViewIds.feedimage);

        Bundle b = getIntent().getExtras();
        // Defaults to empty so that without extras no load is attempted.
        String imageUrl = "";
        if (b != null) {
            imageUrl = b.getString("feedImage");
            eventId = b.getString("eventId");
            chatHandler = (ChatRequestListener) b.getSerializable("s");
        }

        if (!imageUrl.equals("")) {

            Glide.with(FullImageActivity.this)
                    .load(imageUrl)
                    .into(pv);
        }

        pv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        pv.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                // onBackPressed runs first, so the handler is notified before the exit animation
                // is set.
                onBackPressed();
                overridePendingTransition(AnimIds.enter_from_left, AnimIds.exit_to_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        chatHandler.onChatRequestBack(3,getBaseContext(),eventId);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, before super, hiding the action bar and setting the fullscreen
        // flag so the screen stays fullscreen after the user returns to it.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onResume();
    }
}
