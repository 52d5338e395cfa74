/*
 * Callbacks the presenter invokes, in its fixed order, to set up the one-to-one web screen.
 */
package app.onetoone;

import com.jalnono.eccore.support.BannerActivityView;

public interface OneToOneView extends BannerActivityView {

    public void setUpWebClient();
    public void setUpProgressBar();
    public void loadUrlOnWebview();
    public void showProgressBar();
    public void setUpMenuButtons();



}
