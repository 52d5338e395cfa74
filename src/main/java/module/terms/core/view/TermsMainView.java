package module.terms.core.view;

import com.jalnono.eccore.support.BannerActivityView;

/**
 * The terms screen as TermsMainPresenter drives it: header, labels, lists and the button that
 * lets the user into the app.
 */
public interface TermsMainView extends BannerActivityView, TermsListView {

    void setUpClientLabel(String label);

    void setUpeventLabel(String label);

    void setUpGeneralLabel(String label);

    /**
     * enable is true once no mandatory term is left to accept.
     */
    void setUpAcceptButton(boolean enable);
}
