/*
 * Shows the full text of one term, passed in the intent under the key "term", and lets the user
 * accept it. onCreate binds the views, reads the term, the user id and the stored event id, then
 * builds a loader and a presenter around them and hands control to the presenter. The presenter
 * drives the screen back through the TermsDetailView methods here. Scroll events and the check of
 * content height against scroll view height are forwarded to the presenter. The accept button is
 * enabled and disabled through the view methods, and a click on it asks the presenter to accept
 * the term.
 */
package com.jalnono.terms.platform;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import module.terms.core.model.TermsLoader;
import module.terms.core.view.TermsDetailView;
import module.terms.core.presenter.TermsDetailPresenter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.interactor.impl.TermInteractorImpl;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.databinding.TermsDetailBinding;

public class TermsDetailActivity extends BaseActivity implements View.OnClickListener, TermsDetailView {
    private String eventId;
    private CustomButtom acceptButton;
    private TextView contentText;
    private TermsLoader termsLoader;
    private TermInteractorImpl dataSource;
    private TermsDetailPresenter presenter;

    private Term term;
    private String userId;
    private ScrollView scrollView;

    // Leaves the screen when no term was passed in
    private void getTermfromBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The bundle value is cast to Term; a bundle without "term" leaves the field null.
            term = (Term) bundle.getSerializable("term");
        }

        if(term == null)
            this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TermsDetailBinding binding =
                DataBindingUtil.setContentView(
                        this,
                        LayoutIds.activity_terms_detail
                );
        contentText = binding.contentText;
        acceptButton = binding.acceptButton;
        scrollView = binding.scrollView;

        acceptButton.setOnClickListener(this);

        getTermfromBundle();

        userId = AppPreferences.getUser(this).getId();
        // Falls back to an empty string when no event id is stored; the event id then styles the
        // button and the bars.
        eventId = AppPreferences.getString("eventId","",this);

        dataSource = new TermInteractorImpl(this);
        termsLoader = new TermsLoader(
                dataSource,
                userId,
                term,
                "1"
        );
        // The activity is passed both as the context and as the view callback.
        presenter = new TermsDetailPresenter(term,this, termsLoader,this, userId);
        presenter.OnViewCreated();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, wiring the layout and scroll listeners before the superclass
        // resumes.
        setUpScrollView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void refreshView() {
        // When the presenter asks for a refresh, this screen closes, and the terms list reloads in
        // its own onResume.
        this.onBackPressed();
    }

    @Override
    public void disableAcceptButton() {
        acceptButton.setEnabled(false);
        // setColor gives the disabled look and setFillColor, in enableAcceptButton, gives the
        // enabled one; both are keyed by event id.
        acceptButton.setColor(eventId,null);
    }

    @Override
    public void enableAcceptButton() {
        acceptButton.setEnabled(true);
        acceptButton.setFillColor(eventId,null);
    }

    @Override
    public void initAcceptButton() {
        // The button starts disabled until enableAcceptButton is called.
        disableAcceptButton();
    }

    @Override
    public void initListView() {

    }

    @Override
    public void setContentView(String content) {
        // Content is parsed as HTML, so its tags are rendered rather than shown as text.
        contentText.setText(Html.fromHtml(content));
    }

    @Override
    public void registerBanner() {

    }

    @Override
    public void unregisterBanner() {

    }

    @Override
    public void setUpBanner() {

    }

    @Override
    public void RefreshUIBanner(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        presenter.acceptTerm();
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);
        hideMenuIcon();
    }


    private void setUpScrollView() {
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Tells the presenter whether the content is taller than the scroll view
            @Override
            public void onGlobalLayout() {
                // Worked example: an 800 px scroll view with a 1000 px child gives diff -200, so
                // the content is reported as scrollable; equal heights give 0 and report it as not
                // scrollable; a 600 px child gives +200 and nothing is reported.
                int scrollViewHeight = scrollView.getMeasuredHeight();
                // getChildAt(0) relies on the single direct child that ScrollView allows.
                int scrollViewChildHeight = scrollView.getChildAt(0).getHeight();
                int diff = scrollViewHeight - scrollViewChildHeight;
                if (diff <= 0) {
                    if(diff < 0) {
                        presenter.setIfScrollable(true);
                    }
                    else {
                        presenter.setIfScrollable(false);
                    }
                }
            }
        });


        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices use the
        // tree observer's scroll callback and a separate presenter method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    presenter.scrollingUp23(scrollView);
                }
            });
        } else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    presenter.scrollingUnder23(scrollView);
                }
            });
        }
    }
}
