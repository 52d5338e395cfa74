/*
 * Shows an event's one-to-one page in a WebView, with the presenter deciding the setup order.
 * onCreate reads the event id from the arguments. onCreateView binds the layout and creates the
 * presenter, which sets up the action bar, web settings and clients, and a progress dialog, then
 * loads the page and shows the dialog. The WebViewClient closes that dialog when loading finishes
 * or fails. New-window requests go to an external app through a VIEW intent, and a granted
 * permission with request code 1 reloads the page with bearer and signature headers.
 */
package app.onetoone;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.databinding.FragmentOneTwoOneBinding;
import com.jalnono.main.navigation.Navigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's OneToOneView and as the menu-icon listener passed to setMenuIcon, so
 * both the presenter and the action bar call back into it.
 */
public class OneToOneFragment extends BaseFragment2 implements MenuClickListener, OneToOneView {

    private WebView webView;
    private String eventId;

    private Context context;
    /**
     * Null until setUpProgressBar runs, which is why showing and closing check it first.
     */
    private ProgressDialog progressDialog=null;
    private OneToOnePresenter presenter;

    public static OneToOneFragment newInstance(String eventid, String fromWhere) {
        OneToOneFragment fragment = new OneToOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StaticResources.FRAGMENT_ONETWOONE_PARAM_EVENTID, eventid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments eventId stays null, and String.format later writes the text null
            // into the page URL.
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        menu.findItem(ViewIds.s_action_filter).setVisible(false);
        // Uses the presenter created in onCreateView, so the view must exist before the menu is
        // built; the presenter then wires the action bar buttons.
        presenter.OnMenuCreated();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentOneTwoOneBinding binding= DataBindingUtil.inflate(inflater, LayoutIds.fragment_one_two_one, container, false);
        webView = binding.webView;
        // webView is assigned first because OnViewCreated immediately configures the WebView and
        // loads the page through it.
        presenter = new OneToOnePresenter(this);
        presenter.OnViewCreated();
        CacheDao.getInstance(getActivity()).deleteCache("C_ONE", eventId);
        return binding.getRoot();
    }

    @Override
    public void setUpWebClient() {
        // Needed for the WebChromeClient's onCreateWindow to be called when the page opens a new
        // window.
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // File access stays on, but pages loaded from file URLs cannot read other files or content
        // of other origins.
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
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // new windows are opened in an external viewer instead
                final WebView.HitTestResult result = view.getHitTestResult();
                // The URL comes from the element last hit-tested, typically the link the user
                // touched; with none, the request is refused.
                final String url = result.getExtra();
                if (url == null) {
                    return false;
                }
                final Context context = view.getContext();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The browsable category and the cleared component and selector keep the intent
                // implicit, so the system picks among activities that accept browsable VIEW
                // intents.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can open the URL the error is only logged and the user sees
                    // nothing.
                    e.printStackTrace();
                }
                // Returning false means the WebView never creates a child window, whether the
                // external app opened or not.
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressBar();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows the WebView's error text and closes the dialog so it does not stay up
                // after a failed load.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show(); //show error message
                closeProgressBar();
            }
        });
    }

    @Override
    public void setUpProgressBar() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(StringResources.loadingData));
        // Cancelable, so the user can dismiss the dialog with back without waiting for
        // onPageFinished.
        progressDialog.setCancelable(true);

    }

    @Override
    public void loadUrlOnWebview() {

        String url;
        url = String.format("https://www.conference-portal.example/api/v2/events/%s/onetoone/autologin", eventId);
        webView.loadUrl(url, AppUtils.getHeaders(null, getContext()));
    }

    @Override
    public void showProgressBar() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Not part of the view interface; the WebViewClient callbacks call it when a load finishes or
     * fails.
     */
    public void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * No-op: nothing is done for banners on this screen, and initListView below is empty as well.
     */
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
    public void initListView() {

    }

    @Override
    public void setUpMenuButtons() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The "121" key and the event id set the title, and setMenuIcon makes this fragment
        // receive menu clicks.
        setTitle("121", eventId, actionBar,0);
        setMenuIcon(actionBar,this);
        ((ImageView)actionBar.getCustomView().findViewById(ViewIds.action_bar_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queues the session like request and closes the activity
                RequestQueueManager.getInstance(v.getContext()).addToRequestQueue(LikeRequestFactory.getSessionLikeRequest(v.getContext(),null,eventId));
                // The activity is finished right after queuing, without waiting for the request's
                // response.
                getActivity().finish();
            }
        });
    }

    @Override
    public void    setUpActionBar() {
        // Runs first in the presenter's sequence; setHasOptionsMenu here is what later triggers
        // onCreateOptionsMenu and so setUpMenuButtons.
        setFirebaseAnalitycs(eventId,"");
        hideActionbar(false);
        setHasOptionsMenu(true);
        setActionBarStyle(eventId, getContext());
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("121", eventId, actionBar,0);
    }

    @Override
    public void onMenuClicked() {
        try {
            // Saves the menu state, hides the action bar and opens the menu fragment; any
            // exception on the way is only printed.
            saveState(StaticResources.STATE_MENU);
            getFragmentManager().beginTransaction().remove(this);
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            Navigator.getInstance().openMenuFragment(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled; other codes leave the switch with no action.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    // Reloads the autologin page with a bearer token and a signature from the
                    // "aut" preference, which is an empty string when unset.
                    String url = String.format("https://www.conference-portal.example/api/v2/events/%s/onetoone/autologin", eventId);
                    Map<String, String> h = new HashMap<>();
                    String appKey= AppPreferences.getString("aut","",getContext());
                    String token= TokenManager.getInstance(getContext()).getToken();
                    h.put("authorization","Bearer " + token);
                    h.put("signature", appKey);

                    webView.loadUrl(url, h);

                } else {
                    // permission denied

                }
                return;
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        // Not an override, so it runs only when the host forwards back presses; it steps back
        // through the WebView's history.
        webView.goBack();
    }

}
