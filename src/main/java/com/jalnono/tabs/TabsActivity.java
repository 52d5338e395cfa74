/*
 * Renders one tab's HTML, passed as a serializable Tabs under the "sss" extra, inside a WebView.
 * When the tab has a header image, the content is wrapped in a full page with that image on top.
 * The result is base64-encoded and loaded directly, with a progress dialog covering the load until
 * the page finishes or fails. The WebView client handles every navigation itself: mail and phone
 * links go to other apps, web links load in place and other schemes are dropped, while downloads
 * open in an external viewer. Back steps through page history first, and a missing tab shows a
 * dialog whose OK button ends the activity.
 */
package com.jalnono.tabs;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;


import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.Navigator;

public class TabsActivity extends BaseActivity implements MenuClickListener {

    private String eventId;
    private Tabs tab;
    private WebView webView;
    /**
     * Shown in onCreate and dismissed on page finish, on load error or in onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_tabs);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            eventId = extras.getString("eventId");
            tab = (Tabs) extras.getSerializable("sss");

        }
        if (tab != null) {
            // Cancelable, so the user can close the spinner with back while the page keeps
            // loading.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setContentView(LayoutIds.custom_progress_dialog);
            progressDialog.setCancelable(true);

            setActionBarStyle(eventId, this);
            ActionBar actionBar = getSupportActionBar();
            setTitle("tabs", eventId, actionBar, this, tab.getId());

            webView = findViewById(ViewIds.tab_webview);

            // Pages cannot read local files or content providers, while JavaScript, pop-up windows
            // and DOM storage stay available to the tab content.
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    Uri source = Uri.parse(s);

                    // Hand the downloaded file's URL to an external viewer
                    Intent bookmarkIntent = new Intent(Intent.ACTION_VIEW, source);

                    // Start activity
                    bookmarkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivityForResult(bookmarkIntent, 1234);
                    } catch (ActivityNotFoundException e) {
                        // No app available to open the file
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    progressDialog.dismiss();

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    progressDialog.dismiss();
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    try {
                        if (url.startsWith("mailto:")) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                            startActivity(intent);

                        } else if (url.startsWith("tel:")) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        } else if (url.startsWith("http://") || url.startsWith("https://")) {

                            view.loadUrl(url);
                        }
                    } catch (ActivityNotFoundException e) {
                        // No app available to handle the link
                    }

                    return true;
                }
            });

            if (tab != null) {
                // Without a header image the raw content is loaded as it is, with no viewport or
                // margins added.
                String hs = this.tab.getContent();

                if (tab.getHeaderImage() != null && !tab.getHeaderImage().equals(""))
                    try {
                        // The viewport fixes the page to the device width and blocks scaling, and
                        // the style removes body margins so the image spans the full width. For
                        // example, content "<p>Hi</p>" with header "a.png" yields a page with the
                        // img#app-header on top, then a 10px-padded div holding <p>Hi</p>.
                        String head = "<head>" +
                                "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />" +
                                "<style type=\"text/css\">html,body{margin:0; padding:0; width:100%; height:100%} " +
                                "#app-header{width:100%}</style></head>";

                        hs = "<html>" + head + "<body>" + "<img id=\"app-header\" src=\" " + tab.getHeaderImage() + "\" />" +
                                "<div style=\"padding: 10px;\"> " + hs + " </div>" + "</body></html>";
                    } catch (Exception e) {

                    }

                // Base64 lets characters such as # and % pass through loadData without being read
                // as URL syntax. The bytes use the platform default charset, which on Android is
                // UTF-8 and matches the declared MIME charset.
                byte[] data = hs.getBytes();
                String base64 = Base64.encodeToString(data, Base64.DEFAULT);

                webView.loadData(base64, "text/html; charset=UTF-8", "base64");
            } else {
                showNoDataDialog();
            }
            // The up arrow is turned off; navigation goes through the menu icon set in
            // onCreateOptionsMenu instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            AppUtils.setStatusBarCustomColor(this, eventId);
        } else
            showNoDataDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.main, menu);
        // Both search and filter items of the shared menu are hidden; this screen only uses the
        // menu icon, whose clicks arrive at onMenuClicked.
        MenuItem menuItem = menu.findItem(ViewIds.s_action_search);
        MenuItem menuItemfav = menu.findItem(ViewIds.s_action_filter);
        menuItem.setVisible(false);
        menuItemfav.setVisible(false);

        ActionBar actionBar = getSupportActionBar();

        setMenuIcon(actionBar, this, eventId);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Not cancelable, so only OK dismisses it, and OK finishes the activity.
     */
    private void showNoDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(ResourceIds.app_name_title));
        builder.setMessage(getResources().getString(ResourceIds.no_data_available));
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible progress dialog so that it is not left attached to a destroyed
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMenuClicked() {
        finish();
        saveState(StaticResources.STATE_MENU);
        Navigator.getInstance().openMainActivityAndMenu(this, 2);

    }
}
