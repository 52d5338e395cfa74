/*
 * Adds no members to BannerActivityView; LoadContentActivity implements it.
 */
package com.jalnono.main.bannerview;

import com.jalnono.eccore.support.BannerActivityView;

public interface BannerView extends BannerActivityView {

}
