package module.terms.core.presenter;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.StringResources;

import module.terms.core.model.TermsLoader;
import module.terms.core.view.TermsDetailView;

/**
 * Drives the screen of one term. The accept button is enabled only once the whole text has been
 * seen: at once when it fits on screen, otherwise when the user has scrolled to its end. Accepting
 * sends the acceptance and closes the screen when the server has taken it.
 */
public class TermsDetailPresenter {

    private Term term;
    private TermsDetailView view;
    private TermsLoader termsLoader;
    private Context context;
    private boolean readToEnd = false;
    private boolean accepting = false;
    private Boolean acceptEnabled = null;

    /**
     * userId is already held by termsLoader.
     */
    public TermsDetailPresenter(Term term, TermsDetailView view, TermsLoader termsLoader, Context context, String userId) {
        this.term = term;
        this.view = view;
        this.termsLoader = termsLoader;
        this.context = context;
    }

    public void OnViewCreated() {
        view.setUpActionBar();
        view.initAcceptButton();
        acceptEnabled = false;
        if (term != null && term.getContent() != null) {
            view.setContentView(term.getContent());
        }
    }

    /**
     * The view is told only when the state changes, because the scroll view reports on every
     * layout pass.
     */
    private void setAcceptEnabled(boolean enabled) {
        if ((acceptEnabled == null || acceptEnabled != enabled) && !(enabled && accepting)) {
            acceptEnabled = enabled;
            if (enabled) {
                view.enableAcceptButton();
            } else {
                view.disableAcceptButton();
            }
        }
    }

    /**
     * scrollable is true when the text is taller than the screen.
     */
    public void setIfScrollable(boolean scrollable) {
        if (!scrollable) {
            readToEnd = true;
        }
        setAcceptEnabled(readToEnd);
    }

    public void scrollingUp23(ScrollView scrollView) {
        checkReadToEnd(scrollView);
    }

    public void scrollingUnder23(ScrollView scrollView) {
        checkReadToEnd(scrollView);
    }

    private void checkReadToEnd(ScrollView scrollView) {
        if (scrollView.getChildCount() == 0) {
            return;
        }
        // The end is reached when the bottom of the content is inside the visible area.
        int contentBottom = scrollView.getChildAt(0).getBottom() + scrollView.getPaddingBottom();
        if (contentBottom - (scrollView.getHeight() + scrollView.getScrollY()) <= 0) {
            readToEnd = true;
            setAcceptEnabled(true);
        }
    }

    public void acceptTerm() {
        if (term == null) {
            return;
        }
        // Disabled while the request runs, so the term is not sent twice.
        setAcceptEnabled(false);
        accepting = true;
        termsLoader.acceptTerm(new DefaultResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
                view.refreshView();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, context.getString(StringResources.error_no_connection), Toast.LENGTH_SHORT).show();
                accepting = false;
                setAcceptEnabled(true);
            }
        });
    }
}
