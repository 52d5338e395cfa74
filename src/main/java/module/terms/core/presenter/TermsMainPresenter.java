package module.terms.core.presenter;

import android.content.Context;

import com.jalnono.eccore.database.TermsManager;
import com.jalnono.eccore.support.BannerService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.StringResources;
import com.jalnono.terms.platform.TermAdapter;

import module.terms.core.model.TermsRequest;
import module.terms.core.view.TermsMainView;

/**
 * Drives the terms screen: labels, the client and event term lists, and the button that lets the
 * user into the app once no mandatory term is pending.
 */
public class TermsMainPresenter {

    private TermsMainView view;
    private TermsRequest termsRequest;
    private Context context;

    /**
     * userId and bannerService are not needed by this screen, which shows the stored terms of the
     * user and no banner; the screen passes null for bannerService.
     */
    public TermsMainPresenter(TermsMainView view, TermsRequest termsRequest, Context context, String userId, BannerService bannerService) {
        this.view = view;
        this.termsRequest = termsRequest;
        this.context = context;
    }

    /**
     * Sets the labels and attaches the lists. TermAdapter later replaces the event label with the
     * event's title when its terms have one.
     */
    public void OnViewCreated() {
        view.setUpGeneralLabel(context.getString(StringResources.terms_lacel_terms_updated));
        view.setUpClientLabel(context.getString(StringResources.terms_label_client));
        view.setUpeventLabel(context.getString(StringResources.terms_label_event));
        view.initListView();
    }

    public void setUpActivityHeader() {
        view.setUpBanner();
        view.setUpActionBar();
    }

    /**
     * Reloads the stored client terms into the adapter.
     */
    public void setClientTermsAdapter(TermAdapter adapter, TermsManager dataSource) {
        dataSource.getListByType("client", termsRequest.getEventId(), adapter);
    }

    /**
     * Reloads the stored terms of the event into the adapter.
     */
    public void setEventTermsAdapter(TermAdapter adapter, TermsManager dataSource) {
        dataSource.getListByType("event", termsRequest.getEventId(), adapter);
    }

    /**
     * The button is enabled only when the store answers Boolean.FALSE (no mandatory term pending).
     */
    public void evaluateAppEntrance() {
        termsRequest.isAnyMandatoryPendingTerm(new DefaultResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
                view.setUpAcceptButton(Boolean.FALSE.equals(response));
            }

            @Override
            public void onError(String error) {
                view.setUpAcceptButton(false);
            }
        });
    }
}
