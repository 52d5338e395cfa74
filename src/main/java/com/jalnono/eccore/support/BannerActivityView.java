/*
 * Screen-side contract for showing banners, covering setup, paired registration calls and
 * refreshing the banner UI from an Intent.
 */
package com.jalnono.eccore.support;

import android.content.Intent;

public interface BannerActivityView {
    public void initListView();


    public void setUpActionBar();

    public void setUpBanner();

    public void registerBanner();

    public void unregisterBanner();

    public void RefreshUIBanner(Intent intent);
}
