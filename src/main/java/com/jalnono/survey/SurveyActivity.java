/*
 * Shows a web page, whose address comes from the "web" extra, in a JavaScript-enabled WebView
 * styled for the event given in the "eventId" extra. The page is loaded only when a user is
 * stored, and the request carries a bearer token plus a signature value read from preferences. The
 * action-bar menu icon routes to onBackPressed, which finishes the activity.
 */
package com.jalnono.survey;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends BaseActivity {

    private String webUrl;
    private String eventId;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fragment_one_two_one);

        // Both values stay null when the activity is started without extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
            webUrl = extras.getString("web");
            int survId = extras.getInt("from");
        }
        setActionBarStyle(eventId, this);

        setFirebaseAnalitycs(eventId, "");

        WebView webView = findViewById(ViewIds.onetwoone_webview);

        webView.getSettings().setJavaScriptEnabled(true);

        // Setting a client keeps link navigation inside this WebView; load errors are not handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });


        // With no stored user nothing is loaded and the WebView stays empty.
        if (UserDao.getInstance(this).getUser() != null) {

            Map<String, String> httpHeaders = new HashMap<>();

            String fireMAuth = AppPreferences.getString("aut", "", this);

            // Per the loadUrl(url, headers) contract, the token and signature go as headers on
            // this initial request only.
            httpHeaders.put("authorization", "Bearer " + TokenManager.getInstance(this).getToken());
            httpHeaders.put("signature", fireMAuth);

            webView.loadUrl(webUrl, httpHeaders);
        }

        AppUtils.setStatusBarCustomColor(this, eventId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.main, menu);
        ActionBar actionBar = getSupportActionBar();
        setMenuIcon(actionBar, new MenuClickListener() {
             @Override
             public void onMenuClicked() {
                 onBackPressed();
             }
         }, eventId);

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
