/*
 * Loads the argument URL in a WebView, using settings close to WebActivity's and the same
 * authenticated redirect when a user is stored, and supports fullscreen video through
 * FragmentChromeClient. That inner client shares customView, customViewContainer and
 * customViewCallback with the fragment, so inCustomView reflects its state. Unlike WebActivity, it
 * changes neither orientation nor the action bar for fullscreen. The menu button uses the
 * activity's back handling, and downloads are handed to another app by URL.
 */
package com.jalnono.web;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment2 implements MenuClickListener {

    private WebView webView;
    private ProgressDialog progressDialog;
    private String url;
    private String eventId;

    private FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Created in onCreateView before refreshWebClient runs, which reaches it through
     * hideCustomView.
     */
    private FragmentChromeClient chromeClient;

    /**
     * Sale del vídeo en pantalla completa
     */
    public void hideCustomView() {
        // Only restores the WebView, leaving orientation and action bar as they are.
        chromeClient.onHideCustomView();
    }



    public boolean inCustomView() {
        return (customView != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            url = getArguments().getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);

        }
        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        setActionBarStyle(eventId, getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The search item is looked up but left as the menu defines it; only the filter item is
        // changed below.
        menu.findItem(ViewIds.s_action_search);
        MenuItem searchItem = menu.findItem(ViewIds.s_action_filter);

        ColorManager colorManager = ColorManager.getInstance();
        Drawable logo = getResources().getDrawable(DrawableIds.ic_add_black_24dp);
        colorManager.getDrawableBarTintColorEvent(logo, eventId, getContext());
        searchItem.setIcon(logo);
        // The filter item is shown with the add icon after ColorManager has been given that icon
        // and the event id.
        searchItem.setVisible(true);
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves the click unconsumed, so it continues to the normal
                // options-item handling.
                return false;
            }
        });
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        setTitle("", eventId, actionBar, 0);
        setMenuIcon(actionBar, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_webview, container, false);
        webView = view.findViewById(ViewIds.webView);
        customViewContainer = view.findViewById(ViewIds.customViewContainer);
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
        // On API 21 and later, 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so https pages may
        // load http resources.
        if (Build.VERSION.SDK_INT >= 21)
            webView.getSettings().setMixedContentMode(0);
        webView.getSettings().setDomStorageEnabled(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setContentView(LayoutIds.custom_progress_dialog);
        // The dialog is shown with the custom layout and can be cancelled by the user.
        progressDialog.setCancelable(true);

        chromeClient = new FragmentChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {

                // Grants every resource the page requests, such as camera or microphone capture,
                // without asking the user.
                request.grant(request.getResources());
            }
        };
        // Runs while customView is still null, so hideCustomView returns after the base call;
        // chromeClient must already be assigned above for this call to work.
        refreshWebClient();
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Opens the download URL with ACTION_VIEW in whichever app handles it; user agent,
                // content disposition, MIME type and length are not used.
                Uri uri = Uri.parse(s);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, 1234);

            }
        });
        User user = UserDao.getInstance(getContext()).getUser();
        if (user != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            String sign = AppPreferences.getString("aut", "", getActivity());
            String token = TokenManager.getInstance(getActivity()).getToken();
            extraHeaders.put("authorization", "Bearer " + token);
            extraHeaders.put("signature", sign);

            String urlWithToken = url;
            if (user != null) {
                try {
                    url = URLEncoder.encode(url, "UTF-8");
                    urlWithToken = String.format("https://www.platform.example/api/v2//apps/%s/redirect/%s?destiny=%s", "APP_ID", eventId, url);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always available in Java; if the catch did run, urlWithToken would
                    // stay the raw URL but still carry the headers.
                    e.printStackTrace();
                }
            }
            webView.loadUrl(urlWithToken, extraHeaders);
        } else {
            // Without a stored user, the argument URL is loaded as given, with no extra headers.
            webView.loadUrl(url);
        }
        return view;
    }



    @Override
    public void onMenuClicked() {
        // Leaves through the host activity's back handling, so its back stack decides where the
        // user lands.
        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's processing along with the fragment; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fullscreen video is closed on stop so the WebView is visible again when the fragment
        // returns.
        if (inCustomView()) {
            hideCustomView();
        }
    }

    /**
     * Inner class that reads and writes the fragment's customView, customViewContainer and
     * customViewCallback, and through them switches the WebView's visibility.
     */
    class FragmentChromeClient extends WebChromeClient {

        private View loadingProgressView;

        @Override
        public View getVideoLoadingProgressView() {
            if (loadingProgressView == null) {
                LayoutInflater.from(getActivity());
            }
            return loadingProgressView;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing is undone unless a fullscreen view is active, which also covers the setup
            // call from refreshWebClient.
            if (customView == null)
                return;

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(customView);
            // The page is told its view is hidden before customView is cleared, which turns
            // inCustomView false.
            customViewCallback.onCustomViewHidden();
            customView = null;
        }

        /**
         * Vídeos en pantalla completa
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // While a view is already fullscreen, a new one is rejected by reporting it hidden
            // right away.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }
    }

    public void refreshWebClient() {
        // Steps the WebView back one page, then leaves fullscreen if it is active.
        webView.goBack();
        hideCustomView();
    }
}
