/*
 * Notified with the banner's int id once a full banner has been shown.
 */
package com.jalnono.eccore.support;

public interface BannerShownListener {
    public void onFullBannerShownOK(int banner_id);
}
