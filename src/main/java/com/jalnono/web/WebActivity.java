/*
 * Hosts a WebView for an event's web page, opened with the URL, event id and an origin flag from
 * the intent. When a user is stored, the page is loaded through a redirect address built from the
 * event id and the encoded URL, with bearer token and signature headers; otherwise the raw URL is
 * loaded. Fullscreen video is handled by CustomViewChromeClient, which swaps the WebView for
 * customViewContainer and records the view and callback in fields shared with the activity, so a
 * non-null customView means fullscreen is on. The back key leaves fullscreen first, then walks the
 * WebView history, before falling back to the default.
 */
package com.jalnono.web;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements MenuClickListener{

    private String eventId;
    private String url;
    /**
     * A value of 1 makes the menu button finish this activity, and 0 makes it open the main menu;
     * any other value makes it do nothing. getInt yields 0 when the extra is absent.
     */
    private int webFrom;

    private WebView webView;
    private CustomViewChromeClient chromeClient;
    /**
     * Fullscreen state: the container shown during video, the view the page supplied, and the
     * callback that must be told when that view is hidden.
     */
    private FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private PageWebViewClient webViewClient;


    /**
     * Sale del vídeo en pantalla completa y vuelve a la orientación vertical
     */
    public void hideCustomView() {
        // Orientation and action bar are restored here, while the client's onHideCustomView
        // restores only the views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hideActionbar(false);
        chromeClient.onHideCustomView();
    }

    /**
     * Defers to the default handling, which lets the WebView itself load the clicked link.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    class CustomViewChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // There is nothing to undo when fullscreen is not active.
            if (customView == null)
                return;

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(customView);
            // The page's callback is told the view is gone before the reference is dropped;
            // clearing customView turns inCustomView false for onKeyDown and onStop.
            customViewCallback.onCustomViewHidden();
            customView = null;
        }

        /**
         * Vídeos en pantalla completa
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while fullscreen is active is refused by reporting the new view
            // hidden at once, so the container holds one custom view at most.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Landscape and a hidden action bar are set before the video view replaces the
            // WebView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideActionbar(true);
            customView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
            hideActionbar(true);
            onShowCustomView(view, callback);

        }
    }

    @Override
    public void onBackPressed() {
        // Opens the main menu before super.onBackPressed finishes this activity, so the user lands
        // on the menu screen.
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
        super.onBackPressed();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fragment_webview);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            eventId = arguments.getString("eventId");
            url = arguments.getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);
            webFrom = arguments.getInt(StaticResources.WEB_FROM);
        }

        customViewContainer = findViewById(ViewIds.customViewContainer);
        webView = findViewById(ViewIds.webView);
        webViewClient = new PageWebViewClient();
        webView.setWebViewClient(webViewClient);
        chromeClient = new CustomViewChromeClient();
        webView.setWebChromeClient(chromeClient);

        // JavaScript, DOM storage and the app cache are enabled for the embedded pages, while file
        // URLs may not read other files or other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setSaveFormData(true);

        // A stored user selects the authenticated path; the token comes from TokenManager and the
        // signature from the "aut" preference.
        User user = UserDao.getInstance(this).getUser();
        if (user != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            String sign = AppPreferences.getString("aut", "", this);
            String token = TokenManager.getInstance(this).getToken();
            extraHeaders.put("authorization", "Bearer " + token);
            extraHeaders.put("signature", sign);
            String urlWithToken = url;
            if (user != null) {
                try {
                    url = URLEncoder.encode(url, "UTF-8");
                    urlWithToken = String.format("https://www.platform.example/api/v2//apps/%s/redirect/%s?destiny=%s", "APP_ID", eventId, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


                webView.loadUrl(urlWithToken, extraHeaders);

        } else {
            // Without a stored user, the intent's URL is loaded as given, with no extra headers.
            webView.loadUrl(url);
        }
        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(eventId,this);
        setMenuIcon(getSupportActionBar(),this, eventId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen video, then steps back through page history, and only when
        // neither applies does the key reach the activity's default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (this.inCustomView()) {
                this.hideCustomView();
                return true;
            } else if ((this.customView == null) && this.webView.canGoBack()){
                this.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuClicked() {
        if(webFrom == 1) {
            finish();
        }else if (webFrom == 0){
            Navigator.getInstance().openMainActivityAndMenu(this,2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing along with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving fullscreen on stop restores portrait and the WebView before the activity is next
        // shown.
        if(inCustomView()) {
            hideCustomView();
        }
    }
}
