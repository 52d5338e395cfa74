/*
 * Wraps a banner view and a banner data source for one screen. prepareBanner sets up and registers
 * the host, and leavingBanner unregisters it. refreshBannerContent reads a banner id from an
 * intent, fetches that banner through a background task and draws its image into a given view.
 */
package com.jalnono.main.banner2;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.BannerService;
import com.jalnono.eccore.support.DefaultResponseCallback;

public class BannerController {
    com.jalnono.main.bannerview.BannerView host;
    Context context;
    BannerService dataSource;

    public BannerController(com.jalnono.main.bannerview.BannerView host, Context context, BannerService dataSource){
        this.host = host;
        this.context = context;
        this.dataSource = dataSource;

    }

    public void leavingBanner(){
        host.unregisterBanner();
    }

    /**
     * Setup runs before registration; leavingBanner is the matching call that undoes the
     * registration.
     */
    public void prepareBanner(){
        host.setUpBanner();
        host.registerBanner();
    }

    /**
     * The id comes from the "banner" extra, and the image view changes only inside the callback,
     * once the task answers.
     */
    public void refreshBannerContent(Intent intent, final ImageView imageView){
        String eventId = intent.getStringExtra("banner");

        com.jalnono.main.banner.BannerByIdTask task = new com.jalnono.main.banner.BannerByIdTask(dataSource,eventId);
        task.execute(new DefaultResponseCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onResponse(Object response, int code) {
                Banner banner = (Banner) response;
                // A null response leaves the image view as it was, and so does onError.
                if(banner != null){
                    AppUtils.uploadColoredbanner(context,imageView,banner.getImagePath());
                }

            }
        });
    }

    public void setUpActivityHeader(){
        host.setUpBanner();
        host.setUpActionBar();
    }
}
