/*
 * Loads a single URL into a JavaScript-enabled WebView and shows a progress dialog until a page
 * finishes or fails. The event id and URL come from the arguments set by newInstance; onCreate
 * reads them before onCreateView loads the page. The options menu hides the search and filter
 * items. The menu button sends the user to the menu, the event list, the category list or login,
 * depending on stored flags and the event's privacy setting.
 */
package com.jalnono.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

public class WebFragment extends BaseFragment2 implements MenuClickListener{

    private String url;
    private WebView webView;
    private String eventId;
    private ProgressDialog progressDialog;

    /**
     * The keys written here are the ones onCreate reads back; a fragment created without these
     * arguments keeps eventId and url null.
     */
    public static WebFragment newInstance(String eventId, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_WEB_EVENTID, eventId);
        args.putString(StaticResources.FRAGMENT_WEB_PARAM_WEB, url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId =  getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            url =  getArguments().getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);
        }
        // Analytics, action bar visibility and style are set per event, and setHasOptionsMenu
        // makes onCreateOptionsMenu run.
        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        setActionBarStyle(eventId,getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem searchItem2 = menu.findItem(ViewIds.s_action_filter);
        // Search and filter are not offered on this page.
        searchItem.setVisible(false);
        searchItem2.setVisible(false);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        setMenuIcon(actionBar,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_one_two_one, container, false);
        webView =  view.findViewById(ViewIds.onetwoone_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The dialog is shown at once with the custom layout and stays up until onPageFinished,
        // onReceivedError or onDestroyView dismisses it; the user may also cancel it.
        progressDialog = new ProgressDialog(getActivity()); progressDialog.show();
        progressDialog.setContentView(LayoutIds.custom_progress_dialog);
        progressDialog.setCancelable(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error text as a toast and dismisses the dialog, so a failed
                // load does not leave it open.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        // Loads the argument URL as given, with no authentication headers.
        webView.loadUrl(url);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        return view;
    }



    @Override
    public void onMenuClicked() {
        // Refreshes the user status, then reads three flags. Trace: with ISPRIVATE false, eventId
        // "e1" whose config is not private and hasCategories false, the menu fragment opens. If
        // that event's config is private and ismultievent is true, the events list or category
        // list opens instead. Every other case, including ISPRIVATE true or an empty eventId, ends
        // at login.
        AppUtils.setUserStatus(getActivity());
        boolean isPrivate = getActivity().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("ISPRIVATE", false);
        boolean ismultievent = getActivity().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("ismultievent", false);
        boolean hasCategories  = getActivity().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("hasCategories", false);

        if (!isPrivate && !eventId.equals("")) {
            // getIsprivate is compared with the string "true", so any other value counts as
            // public.
            if (!EventConfigDao.getInstance(getContext()).getConfigFromEvent(eventId).getIsprivate().equals("true")) {
                if (!hasCategories){
                    Navigator.getInstance().openMenuFragment(getFragmentManager());
                }else {
                    Navigator.getInstance().openCategoryEventsFragment(getFragmentManager(), getActivity());
                }
                return;
            }
            if (ismultievent){
                if(!hasCategories){
                    Navigator.getInstance().openEventsFragment(getFragmentManager(), "", getActivity());
                }else{
                    Navigator.getInstance().openCategoryEventsFragment(getFragmentManager(), getActivity());
                }
                return;
            }
        }
        Navigator.getInstance().openLoginFragment(getFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view it was shown for.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
