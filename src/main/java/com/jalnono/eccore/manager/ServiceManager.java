package com.jalnono.eccore.manager;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.prefs.AppPreferences;
import com.squareup.picasso.Picasso;

/**
 * Rotates the small banners of the stored event on the screen in front. While started, it
 * broadcasts "com.jalnono.banner" with the extras "banner" (the banner id) and "eventId", first
 * right after the start and then each time the shown banner's rotation time has passed. The
 * screens register a receiver for that action and load the banner image from BannerDao.
 *
 * One instance serves the whole app: a screen starts it in onResume and stops it in onPause, so
 * only the screen in front receives banners.
 */
public class ServiceManager {

    private static ServiceManager instance = new ServiceManager();

    private Context context;
    private Handler handler;
    private String eventId = "";

    private final Runnable rotation = new Runnable() {
        @Override
        public void run() {
            // A random small banner each turn. Rotation ends when the event has none left.
            Banner banner = BannerDao.getInstance(context).getRandomBanner(eventId, StaticResources.B_BANNER_TYPE_SMALL);
            if (banner == null) {
                return;
            }
            Intent intent = new Intent("com.jalnono.banner");
            intent.putExtra(StaticResources.PARAM_BANNER__ID, banner.getId());
            intent.putExtra(StaticResources.PARAM_BANNER_EVENT_ID, eventId);
            context.sendBroadcast(intent);
            handler.postDelayed(this, getRotationTime(banner));
        }
    };

    private ServiceManager() {
    }

    public static ServiceManager getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * from names the screen that starts the banners (StaticResources.BANNER_FROM_*). The rotation
     * is the same for every screen.
     */
    public void startService(int from, RelativeLayout bannerLayout, LinearLayout marginLayout, ScrollView scrollView) {
        startService(bannerLayout, marginLayout, scrollView);
    }

    /**
     * Shows the banner layout and the margin layout below the content when the stored event has
     * small banners, hides both otherwise, and starts the rotation. Either layout may be null;
     * scrollView is left as it is. Starting again restarts the rotation.
     */
    public void startService(RelativeLayout bannerLayout, LinearLayout marginLayout, ScrollView scrollView) {
        eventId = AppPreferences.getString("eventId", "", context);
        boolean hasBanners = BannerDao.getInstance(context).getCountBannerWithType(eventId, StaticResources.B_BANNER_TYPE_SMALL) > 0;
        int visibility = hasBanners ? View.VISIBLE : View.GONE;
        if (bannerLayout != null) {
            bannerLayout.setVisibility(visibility);
        }
        if (marginLayout != null) {
            marginLayout.setVisibility(visibility);
        }

        stopService();
        if (hasBanners) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posted rather than run here, so the screen registers its receiver first.
            handler.post(rotation);
        }
    }

    public void stopService() {
        if (handler != null) {
            handler.removeCallbacks(rotation);
        }
    }

    /**
     * Shows a random full banner of the stored event over the current screen for its preview
     * time. Nothing is shown when the event has no full banner.
     */
    public void openFullBanner(FragmentManager fragmentManager) {
        String idEvent = AppPreferences.getString("eventId", "", context);
        Banner banner = BannerDao.getInstance(context).getRandomBanner(idEvent, StaticResources.B_BANNER_TYPE_FULL);
        if (banner == null) {
            return;
        }
        FullBannerDialog dialog = new FullBannerDialog();
        Bundle arguments = new Bundle();
        arguments.putString(StaticResources.PARAM_BANNER__ID, banner.getId());
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, "fullBanner.TAG");
    }

    /**
     * timeRotation is in milliseconds, like timePreview. A missing or zero value falls back to
     * 1000 ms, as a zero preview time does.
     */
    private long getRotationTime(Banner banner) {
        long time = 0;
        try {
            time = Long.parseLong(String.valueOf(banner.getTimeRotation()));
        } catch (NumberFormatException e) {
            AppUtils.printMessage(e.getMessage());
        }
        if (time <= 0) {
            time = 1000L;
        }
        return time;
    }

    /**
     * Full-screen image of one banner that closes itself after the banner's preview time (1000 ms
     * when that is 0).
     */
    public static class FullBannerDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dialog.setContentView(imageView);

            long timePreview = 1000L;
            Banner banner = BannerDao.getInstance(getActivity()).getBannerById(getArguments().getString(StaticResources.PARAM_BANNER__ID));
            if (banner != null) {
                Picasso.with(getActivity()).load(banner.getImagePath()).into(imageView);
                if (banner.getTimePreviewLong() != 0) {
                    timePreview = banner.getTimePreviewLong();
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have gone in the meantime, taking the dialog with it.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            }, timePreview);
            return dialog;
        }
    }
}
