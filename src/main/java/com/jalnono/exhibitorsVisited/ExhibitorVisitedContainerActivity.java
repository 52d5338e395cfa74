/*
 * Runs the exhibitor-tracking screen for one event. It shows a tabbed pager of exhibitor lists, a
 * counter of visited exhibitors and a QR scan button. The event id and list data come from the
 * launching intent in onCreate. onResume rebuilds the pager, asks the server for fresh data and
 * registers a banner receiver, which onPause unregisters. A scanned code is matched against the
 * exhibitors stored locally. A match is posted to the server as visited, saved locally on success,
 * and followed by a refresh. Network answers reach the ResponseCallback methods, which only update
 * the counter.
 */
package com.jalnono.exhibitorsVisited;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.ExhibitorRequest;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.exhibitorsVisited.adapter.ExhibitorsPagerAdapter;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsVisitedFragment;
import com.jalnono.exhibitorsVisited.fragments.FavoriteExhibitorsFragment;
import com.jalnono.exhibitors.fragments.ExhibitorListFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Serves as its own ResponseCallback for the refresh requests queued in serviceCall; the scan post
 * uses a separate anonymous callback.
 */
public class ExhibitorVisitedContainerActivity extends BaseActivity implements ResponseCallback, MenuClickListener {
    /**
     * Read from the "eventId" extra and passed to every DAO lookup, request and fragment; it stays
     * null when the intent carries no extras.
     */
    private String eventId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ExhibitorsPagerAdapter adapter;
    /**
     * Holds this activity so the anonymous listeners and callbacks can use it as the Context for
     * toasts, alerts and the scanner.
     */
    private Activity activity;
    private CustomImageView scanButton;
    /**
     * Taken from the "result" extra and only handed on to the pager adapter and fragments.
     */
    private String result;
    private TextView numVisitedText;
    /**
     * Favourites privilege for the event, read once in onCreate and passed to the adapter on each
     * resume.
     */
    private boolean hasFavorites;

    /**
     * Deserialized from the "map" entry of the nested "bundle" extra and only passed on to the
     * adapter and fragments.
     */
    HashMap<String, ArrayList<String>> mapData;
    /**
     * Registered in onResume and unregistered in onPause, so banner broadcasts reach the screen
     * only while it is in the foreground.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    private ImageView bannerImage;
    private RelativeLayout bannerLayout;

    public ExhibitorVisitedContainerActivity() {
    }


    /**
     * Starts the zxing scanner limited to QR codes, with no beep, no saved barcode image and free
     * rotation through AnyOrientationCaptureActivity; the scanned text comes back in
     * onActivityResult.
     */
    private void openScan() {
        Collection<String> collection = new ArrayList<>();
        collection.add("QR_CODE");
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.initiateScan(collection);
    }
    /**
     * Both counts come from the local database, not the server, so cached numbers show until the
     * refresh requests answer. The format gets visited first, then total: with 5 of 12 visited it
     * receives 5 and then 12.
     */
    private void refreshNumVisited() {
        int total = ExhibitorDao.getInstance(this).getExhibitorsCount(eventId);
        int visited = ExhibitorDao.getInstance(this).getExhibitorsVisitedCount(eventId);
        numVisitedText.setText(String.format(getResources().getString(StringResources.visited_xx_from_xx), visited, total));
    }

    /**
     * When offline nothing is queued, but the counter is still refreshed from local data. Each
     * queued request answers through onResponse, which recounts, so the counter may change up to
     * three more times.
     */
    private void serviceCall() {
        if (AppUtils.isOnline(this)) {
            RequestQueueManager.getInstance(this).getRequestQueue().add(ExhibitorRequest.getShortRequest(this, this, eventId));
            RequestQueueManager.getInstance(this).getRequestQueue().add(ExhibitorRequest.getVisitedRequest(this, this, eventId));
            RequestQueueManager.getInstance(this).addToRequestQueue(LikeRequestFactory.getCachedExhibitorsRequest(this, this, eventId));
        }
        refreshNumVisited();
    }

    /**
     * The broadcast carries only a banner id; the image path is looked up locally, and an unknown
     * id leaves the current banner in place.
     */
    private void updateUI(Intent intent) {
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner != null) {
            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult yields null for request codes that are not the scanner's, so
        // scanResult is dereferenced only inside the REQUEST_CODE check below.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                final String barcode = scanResult.getContents();
                AppUtils.printMessage(barcode);
                // Gives the exhibitor of this event whose QR code matches the scanned text, or
                // null when none does.
                final Exhibitor exhibitor = ExhibitorDao.getInstance(this).isExhibitorQrOnList(barcode, eventId);
                if (exhibitor != null) {
                    // The visited mark is written locally only after the server accepts the post;
                    // on error nothing is stored and only a toast appears.
                    RequestQueueManager.getInstance(this).getRequestQueue().add(ExhibitorRequest.setVisitedPostRequest(this, new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int requestName) {
                            Toast.makeText(activity, getResources().getString(ResourceIds.myprofile_updated), Toast.LENGTH_SHORT).show();
                            ExhibitorDao.getInstance(getApplicationContext()).insertExhibitorVisitedList(exhibitor.getId(), eventId);
                            // Redraws the tabs so the new visited entry shows; the adapter is the
                            // one built in onResume.
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {
                            Toast.makeText(activity, getResources().getString(ResourceIds.error_bad_connection), Toast.LENGTH_SHORT).show();
                        }
                    }, eventId, exhibitor.getId()));
                    // Runs right after queueing the post, not after its answer, so this count may
                    // not include the scan yet; the refresh responses recount later.
                    serviceCall();

                } else {
                    // When no exhibitor matches but the same code resolves to an attendee, a
                    // second line tells the user the code could belong to an attendee.
                    String notfound = getResources().getString(StringResources.exhibitor_not_found);
                    if (AttendeeManager.getInstance(getApplicationContext()).getAttendeeInfoFromQR(barcode) != null)
                        notfound += "\n" + getResources().getString(StringResources.could_be_an_attendee);
                    showAlert(notfound, activity);
                }
            }
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        setContentView(LayoutIds.fragment_exhibitorsvisitedcontainer);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
            result = bundle.getString("result");
            Bundle mapBundle = new Bundle();
            mapBundle = bundle.getBundle("bundle");
            mapData = (HashMap<String, ArrayList<String>>) mapBundle.getSerializable("map");
        }

        this.setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);

        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerLayout = (RelativeLayout) findViewById(ViewIds.view_banner);

        viewPager = (ViewPager) findViewById(ViewIds.exhibitors_visited_view_pager);
        tabLayout = (TabLayout) findViewById(ViewIds.exhibitors_visited_fragment_tabs);
        scanButton = (CustomImageView) findViewById(ViewIds.exhibitor_visited_fragment_scan);
        scanButton.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_scan), "#ffffff");
        // Read only here, so a privilege change while the screen is open is not seen until the
        // activity is recreated.
        hasFavorites = PrivilegesStore.getInstance(getApplicationContext()).getPrivilegesList(eventId).getFavs();
        numVisitedText = (TextView) findViewById(ViewIds.exhibitor_visited_fragment_numvisited);
        numVisitedText.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(0);
        scanButton.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "givedetailswhenscan" preference decides whether to ask first: when true the
                // scanner opens at once, otherwise a share-information dialog appears before
                // scanning.
                boolean shareAccount = AppPreferences.getBoolean("givedetailswhenscan", false, getBaseContext());
                if (shareAccount) {
                    openScan();
                } else {
                    AlertDialog.Builder dialogCreator = new AlertDialog.Builder(scanButton.getContext());
                    final String appName = scanButton.getContext().getString(StringResources.app_name_title);
                    String no = scanButton.getContext().getString(ResourceIds.no);
                    String yes = scanButton.getContext().getString(ResourceIds.yes);
                    String shareInfo = scanButton.getContext().getString(ResourceIds.share_information);

                    dialogCreator.setTitle(appName);
                    dialogCreator.setMessage(shareInfo);
                    // With setCancelable(false) the dialog cannot be dismissed by back or by
                    // touching outside, so one of the two buttons must be tapped.
                    dialogCreator.setCancelable(false);
                    // Both buttons dismiss the dialog and go on to the scanner.
                    dialogCreator.setNegativeButton(no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openScan();
                        }
                    });

                    dialogCreator.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openScan();
                        }
                    });
                    dialogCreator.create().show();
                }
            }
        });

        viewPager.setCurrentItem(-1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ExhibitorListFragment.newInstance(true, eventId,result,mapData);
                        ExhibitorsVisitedFragment.newInstance(eventId, 1, result, mapData);
                        ExhibitorsVisitedFragment.newInstance(eventId, 2, result, mapData);
                        break;
                    case 1:
                        ExhibitorsVisitedFragment.newInstance(eventId, 1, result, mapData);
                        ExhibitorsVisitedFragment.newInstance(eventId, 2, result, mapData);
                        break;
                    case 2:
                        ExhibitorsVisitedFragment.newInstance(eventId, 2, result, mapData);
                        break;
                    case 3:
                        break;
                    default:
                        return;
                }
                FavoriteExhibitorsFragment.newInstance(eventId, result, mapData, true);
            }

        });

        hideActionbar(false);
        // Starts the banner service on the banner layout; onPause stops it.
        ServiceManager.getInstance(this).startService(bannerLayout, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.main, menu);

        // The shared main menu carries search and filter items, which this screen hides.
        MenuItem searchMenu = menu.findItem(ViewIds.s_action_search);
        MenuItem filterMenu = menu.findItem(ViewIds.s_action_filter);
        searchMenu.setVisible(false);
        filterMenu.setVisible(false);

        ActionBar actionBar = getSupportActionBar();
        // The title is looked up under the "exhibitor_game" key for this event.
        setTitle("exhibitor_game", eventId, actionBar, 0, getApplicationContext());
        setMenuIcon(actionBar, this, eventId);

        return true;
    }

    /**
     * Failures of the refresh requests are ignored; the counter keeps the value last counted from
     * the local database.
     */
    @Override
    public void onError(String errorResponse) {

    }

    @Override
    public void onMenuClicked() {
        // Hands off to the Navigator, which opens the main activity with its menu.
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
    }

    @Override
    public void onPause() {
        // Undoes the receiver registration from onResume before the activity leaves the
        // foreground.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestName) {
        // Called once per successful refresh request from serviceCall; the response itself is not
        // read, and the counter is recounted from the local database.
        refreshNumVisited();
    }

    @Override
    public void onResume() {
        // Each tab title is both a label and a key in the fragment map. The LinkedHashMap keeps
        // insertion order, so tabs and fragments line up as all, visited, not visited, favourites.
        // If two titles were the same string, the map would keep only the later fragment for that
        // key.
        String allvisited = getResources().getString(StringResources.all_visited);
        String visited = getResources().getString(StringResources.visited);
        String not_visited = getResources().getString(StringResources.not_visited);
        String favs = getResources().getString(StringResources.favorites);
        ArrayList<String> tablist = new ArrayList<>();
        tablist.add(allvisited);
        tablist.add(visited);
        tablist.add(not_visited);
        tablist.add(favs);
        LinkedHashMap<String, Fragment> tabfragments = new LinkedHashMap<>();
        tabfragments.put(allvisited, new ExhibitorsVisitedFragment());
        tabfragments.put(visited, new ExhibitorsVisitedFragment());
        tabfragments.put(not_visited, new ExhibitorsVisitedFragment());
        tabfragments.put(favs, new FavoriteExhibitorsFragment());
        // A new adapter with fresh fragment instances is built on every resume and replaces the
        // previous one.
        adapter = new ExhibitorsPagerAdapter(getSupportFragmentManager(), this, tabfragments,eventId, result, mapData, tablist,hasFavorites);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, and fixed mode then spreads them
        // across the full width.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fetches fresh data and updates the counter before the banner receiver is registered.
        serviceCall();
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        super.onResume();
    }
}
