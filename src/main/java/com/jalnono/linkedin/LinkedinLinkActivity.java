package com.jalnono.linkedin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.main.StringResources;

/**
 * Plain stand-in screen for the LinkedIn sign-in service, which is not part of this build. It
 * keeps the flow of the real screen: a WebView shows the sign-in page, the page finally goes to
 * REDIRECT_URI, and that redirect is caught here. The page is a small local form (first name, last
 * name, picture URL) instead of LinkedIn's. The profile goes back to LinkedinActivity as the
 * "MyData" extra (LInkedinV2Data as JSON) together with the "eventId" and "status" this screen was
 * started with. Back returns without a profile.
 */
public class LinkedinLinkActivity extends BaseActivity {

    private static final String REDIRECT_URI = "https://www.linkedin-signin.example/callback";

    private String eventId;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
            status = extras.getString("status");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(Uri.parse(url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl());
            }
        });
        setContentView(webView);
        webView.loadDataWithBaseURL(REDIRECT_URI, signInPage(), "text/html", "utf-8", null);
    }

    /**
     * The sign-in form; submitting it loads REDIRECT_URI with the fields as query parameters.
     */
    private String signInPage() {
        return "<html><body style=\"font-family:sans-serif;padding:16px\">"
                + "<h3>" + TextUtils.htmlEncode(getString(StringResources.detail_linkedin)) + "</h3>"
                + "<form action=\"" + REDIRECT_URI + "\" method=\"get\">"
                + "<p><input name=\"first_name\" style=\"width:100%\" placeholder=\""
                + TextUtils.htmlEncode(getString(StringResources.my_profile_first_name)) + "\"></p>"
                + "<p><input name=\"last_name\" style=\"width:100%\" placeholder=\""
                + TextUtils.htmlEncode(getString(StringResources.my_profile_last_name)) + "\"></p>"
                + "<p><input name=\"picture_url\" type=\"url\" style=\"width:100%\" placeholder=\"https://\"></p>"
                + "<p><input type=\"submit\" value=\""
                + TextUtils.htmlEncode(getString(StringResources.connect)) + "\"></p>"
                + "</form></body></html>";
    }

    /**
     * Catches the redirect of the sign-in page; every other address loads as usual.
     */
    private boolean handleRedirect(Uri uri) {
        if (uri == null || !uri.toString().startsWith(REDIRECT_URI)) {
            return false;
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("linkedinFirstName", valueOf(uri, "first_name"));
        profile.addProperty("linkedinLastName", valueOf(uri, "last_name"));
        String picture = valueOf(uri, "picture_url");
        // Without a picture the field stays out, so LinkedinActivity loads none.
        if (!picture.equals("")) {
            profile.addProperty("linkedinPictureUrl", picture);
        }

        Intent intent = new Intent(this, LinkedinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("eventId", eventId);
        intent.putExtra("status", status);
        intent.putExtra("MyData", profile.toString());
        startActivity(intent);
        finish();
        return true;
    }

    private static String valueOf(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value != null ? value.trim() : "";
    }
}
