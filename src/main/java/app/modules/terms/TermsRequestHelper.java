package app.modules.terms;

import android.app.Activity;

import com.jalnono.eccore.database.TermsManager;
import com.jalnono.eccore.interactor.impl.TermInteractorImpl;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.TermsRequestListener;

/**
 * The terms check done after start-up and after login. It refreshes the stored terms from the
 * server, then asks the server which terms are still to be accepted. The listener gets code 49
 * when terms wait for acceptance (the caller opens the terms screen) and 50 when none do.
 */
public class TermsRequestHelper {

    private static final int TERMS_PENDING = 49;
    private static final int TERMS_CLEAR = 50;

    public void RefreshTermsAndConditions(final Activity activity, User user, final String eventId, final TermsRequestListener listener) {
        // Terms belong to a user; without one there is nothing to accept.
        if (user == null) {
            listener.OnTermsRequstDone(null, TERMS_CLEAR);
            return;
        }
        final TermInteractorImpl termService = new TermInteractorImpl(activity);
        // The pending check runs whether or not the list could be refreshed.
        termService.getList(eventId, new DefaultResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
                checkPendingTerms(activity, termService, eventId, listener);
            }

            @Override
            public void onError(String error) {
                checkPendingTerms(activity, termService, eventId, listener);
            }
        });
    }

    /**
     * The server's answer is handed on with the code it came with (49 or 50). When the server
     * cannot be asked, the stored terms decide, as AppUtils.setUserStatus does: only
     * Boolean.FALSE counts as nothing pending.
     */
    private void checkPendingTerms(final Activity activity, TermInteractorImpl termService, String eventId, final TermsRequestListener listener) {
        termService.isAnyPendingTerm(eventId, new DefaultResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
                listener.OnTermsRequstDone(response, requestCode);
            }

            @Override
            public void onError(String error) {
                TermsManager.getInstance(activity).isAnyMandatoryPendingTerm(new DefaultResponseCallback() {
                    @Override
                    public void onResponse(Object response, int requestCode) {
                        listener.OnTermsRequstDone(response, Boolean.FALSE.equals(response) ? TERMS_CLEAR : TERMS_PENDING);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        });
    }
}
