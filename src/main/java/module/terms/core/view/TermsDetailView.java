package module.terms.core.view;

import com.jalnono.eccore.support.BannerActivityView;

/**
 * The screen of one term as TermsDetailPresenter drives it.
 */
public interface TermsDetailView extends BannerActivityView {

    /**
     * Shows the term's text, which is HTML.
     */
    void setContentView(String content);

    void initAcceptButton();

    void enableAcceptButton();

    void disableAcceptButton();

    /**
     * Called once the term is accepted; the screen closes.
     */
    void refreshView();
}
