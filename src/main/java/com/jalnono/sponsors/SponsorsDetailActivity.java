/*
 * Detail screen for one sponsor, found by the id in the "sponsor" extra. onCreate loads the
 * sponsor and its category, note, favourite, website and share state, builds a one-row grid of
 * action buttons, fills the name, category, image and HTML description, and queues a files
 * request. Replies arrive through two callbacks: the tagged onResponse applies favourite adds and
 * removes by request code, while the untagged one handles share availability, the share error and
 * the files list. After every button tap, note change or share reply the button list is rebuilt
 * from getUpdatedItemsArray. While resumed it re-requests share data, runs the banner service and
 * shows or hides the banner from broadcasts.
 */
package com.jalnono.sponsors;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MediaDatabase;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.SponsorDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.notes.NotesDialogFragment;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.request.FilesRequest;
import com.jalnono.eccore.request.ShareRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.sponsors.adapters.FilesAdapter;

import java.util.ArrayList;

public class SponsorsDetailActivity extends BaseDetailActivity implements ResponseWithTagCallback,UserRegistrationListener,ResponseCallback,MenuClickListener, RefreshListener {


    private String sponsorTitle="";
    private String categoryName="";

    /**
     * self and the three listener fields all hold this activity; they let the anonymous listeners
     * below hand it to the favourites, notes and alert helpers.
     */
    private SponsorsDetailActivity self;
    private Sponsor sponsor;


    private ResponseWithTagCallback favListener;
    private UserRegistrationListener alertListener;
    private TextView categoryLabel;
    private ImageView exhibitorImage;
    private TextView nameLabel;
    private RecyclerView buttonsList;
    private WebView descriptionWebView;
    /**
     * eventId6 holds the sponsor's event id and is set together with the inherited eventId in
     * onCreate.
     */
    private String eventId6;
    private android.widget.RelativeLayout descriptionLayout;
    private android.widget.LinearLayout mediaLayout;



    private ListView filesList;
    private ScrollView scrollView;
    private RefreshListener noteListener;

    private DetailButtonAdapter buttonAdapter;

    Note note;
    private ImageView bannerImage;
    private android.widget.RelativeLayout bannerLayout;
    private android.widget.LinearLayout bottomMarginLayout;


    @Override
    public void onBackPressed() {


        super.onBackPressed();


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(LayoutIds.activity_spon_detail);

        self=this;
        favListener=this;
        alertListener=this;
        noteListener=this;


        Bundle extras= getIntent().getExtras();

        // Everything after this block dereferences sponsor, so the "sponsor" extra must name a
        // stored sponsor.
        if(extras!=null){
          
            String idSponsor= extras.getString("sponsor");
            sponsor= SponsorDao.getInstance(this).getSponsor(idSponsor);
            sponsorTitle=sponsor.getTitle();

            String link= sponsor.getLink();
            // The chained assignment gives both the inherited eventId and eventId6 the sponsor's
            // event id.
            eventId = eventId6=sponsor.getEventId();
            categoryName= SponsorDao.getInstance(this).getSponsorCategoriesNameById(sponsor.getCategoryId());

            if(extras.get("fromfavs")!=null) {
                boolean fromFavs = (boolean) extras.get("fromfavs");

               }

            setTitle(sponsorTitle);

        }




          DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setFirebaseAnalitycs(eventId6,sponsor.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).sponsorsGeneralDetail,sponsor.getEventId(),sponsor.getId());

        setActionBarStyle(sponsor.getEventId(),this);

        // The file list is filled when onResponse later receives request code 25.
        RequestQueueManager.getInstance(this).addToRequestQueue(FilesRequest.getRequest(this,this,sponsor.getEventId(),sponsor.getId(),0));

       
        scrollView=(ScrollView)findViewById(ViewIds.main_scroll);

        categoryLabel=(TextView)findViewById(ViewIds.category_label);
        exhibitorImage=(ImageView)findViewById(ViewIds.exhibitor_detail_image);
        nameLabel=(TextView)findViewById(ViewIds.sponsor_detail_name);

        buttonsList=(RecyclerView)findViewById(ViewIds.sponsor_detail_buttons);

        descriptionLayout=(android.widget.RelativeLayout) findViewById(ViewIds.sponsor_detail_description_layout);
        mediaLayout=(android.widget.LinearLayout) findViewById(ViewIds.sponsor_detail_media_layout);

        bannerLayout=(android.widget.RelativeLayout)findViewById(ViewIds.view_banner);
        bannerImage=(ImageView)findViewById(ViewIds.content_banner);



        // These inherited flags, along with notesEnabled, hasWebsite and canShare below, are all
        // assigned before getActivityButtonsArray runs, so they are in place when the button array
        // is built.
        favsEnabled= getEventPrivileges(eventId6).getFavs();
        favorited=getFavoriteManager().isFavouriteSponsor(sponsor.getId());

        int favPrimaryColor= ColorManager.getInstance().getPrimaryColor(eventId6);

        // notesEnabled is true only when a note already exists for this sponsor, until the buttons
        // are built; the notes dialog is told from the note itself.
        note=NoteManager.getInstance(this).getNoteByResourceId(sponsor.getId(),"sponsor");

        if(note==null){
            notesEnabled=false;
        }else{
            notesEnabled=true;
        }

        View categoryLine=findViewById(ViewIds.sponsor_category_line);
        View lineAboveDescription=findViewById(ViewIds.line_above_descrip);
        View backgroundColorView=findViewById(ViewIds.background_color_view);
        descriptionWebView=(WebView)findViewById(ViewIds.sponsor_detail_description);
        filesList=(ListView)findViewById(ViewIds.sponsor_files);
        bottomMarginLayout=(android.widget.LinearLayout)findViewById(ViewIds.mainlayout_bot_margin);

        AppUtils.setStatusBarCustomColor(this,eventId6);


        // A null or empty link counts as no website; the web button still checks the link with
        // URLUtil before opening it.
        if(sponsor.getLink()==null || sponsor.getLink().equals("")){
            hasWebsite=false;
        }else{
            hasWebsite=true;
        }

        // canShare starts from the stored share record; a code 14 reply in onResponse later sets
        // it to true.
        canShare= ShareDao.getInstance(this).hasShare("sponsor",sponsor.getId());

        detailItems= getActivityButtonsArray("detailSponsor");


         buttonAdapter=new DetailButtonAdapter(getApplicationContext(),detailItems,eventId6);

        buttonsList.setAdapter(buttonAdapter);

        if(detailItems.size()>0) {
            // The span count equals the number of buttons, so all buttons sit on one row; with
            // zero buttons the list is hidden instead, because GridLayoutManager rejects a span
            // count below 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), detailItems.size());
            buttonsList.setLayoutManager(gridLayoutManager);
            buttonsList.setItemAnimator(new DefaultItemAnimator());
        }else{
            buttonsList.setVisibility(View.GONE);
        }



        buttonsList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                buttonsList, new RecyclerTouchListener.RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {

                DetailButtonAdapter adapter=(DetailButtonAdapter)buttonsList.getAdapter();
                // The tapped button is told apart by its detail id, which is compared with the
                // view ids below.
                long id= adapter.getItem(position).getIdDetail();

                if (id == ViewIds.detail_share) {
                    // Sharing happens only for a stored share with a non-empty URL, and getUrl
                    // must not be null for the equals check.
                    Share share=ShareDao.getInstance(view.getContext()).getShare(sponsor.getId(),"sponsor");
                    if(share!=null) {
                        if (!share.getUrl().equals("")) {
                            Navigator.getInstance().shareIntent(view.getContext(),share.getUrl(),"");
                        }
                    }

                } else if (id == ViewIds.detail_web) {

                    // A link that URLUtil rejects leaves the tap with no effect beyond the button
                    // rebuild at the end.
                    if (URLUtil.isValidUrl(sponsor.getLink())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sponsor.getLink()));
                        startActivity(intent);
                    }
                } else if (id == ViewIds.detail_fav) {

                    // The add or remove is reported back through the tagged onResponse, codes 4
                    // and 5, which updates the store; refreshFavs here reflects the store as it is
                    // at the moment of the call.
                    FavouritesManager.getInstance(self).manageFavourites(sponsor.getEventId(),
                            4, sponsor.getId(), favListener, alertListener,getFavItem());

                    refreshFavs();
                    buttonAdapter.notifyDataSetChanged();

                } else if (id == ViewIds.detail_note) {
                    
                    // Status 2 opens the note dialog, 0 shows the login alert whose listener leads
                    // to onUserRegistrationRequest, 1 shows the not-attendee alert, and any other
                    // value does nothing.
                    int user = UserDao.getInstance(view.getContext()).statusOfUserForThisEvent(eventId6,view.getContext());
                    if(user == 2){

                        NotesDialogFragment  newNote= NotesDialogFragment.newInstance("sponsor",
                                sponsor.getId(), eventId6,note ==null ? false : true );

                        newNote.setListener(noteListener);
                        newNote.show(getSupportFragmentManager(),"NotesDialog");

                    }else if(user == 0){

                        AlertHelper.showAlertUserLogged(getString(StringResources.you_must_be_logged), alertListener,view.getContext());


                    }else if (user == 1) {

                        AlertHelper.showAlertNotAttendee(view.getContext());
                    }



                }else{
                    // Any other button id shows the no-connection message.
                    showUserAlert(view.getContext().getString(StringResources.error_no_connection),view.getContext());

                }

                // This runs after every branch, so the button icons and states follow whatever
                // changed during the tap.
                buttonAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(), "sponsor", buttonsList));
                buttonAdapter.notifyDataSetChanged();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));




        nameLabel.setText(sponsor.getTitle());
        if(categoryName==null || categoryName.equals("")){
            categoryLabel.setVisibility(View.GONE);
            categoryLine.setVisibility(View.GONE);


        }else{
            categoryLabel.setText(categoryName);
            categoryLine.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId6));
            categoryLabel.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId6));
        }

        // The image and the line above the description are hidden when the image path is null or
        // equals one fixed value.
        if(sponsor.getImage()==null || sponsor.getImage().equals("https://www.images.example") ){

            exhibitorImage.setVisibility(View.GONE);
            lineAboveDescription.setVisibility(View.GONE);
        }else{

        com.bumptech.glide.Glide.with(getApplicationContext()).load(""+sponsor.getImage()).into(exhibitorImage);

        }

        // The coloured background is hidden only when there is no description and no media is
        // stored for this sponsor.
        if((sponsor.getDescription()==null || sponsor.getDescription().equals("")) && MediaDatabase.getInstance(this).getMediaFromResource(0,sponsor.getId()).size()<=0 ){
            backgroundColorView.setVisibility(View.GONE);
        }


        if(sponsor.getDescription()==null || sponsor.getDescription().equals("") ){

            descriptionLayout.setVisibility(View.GONE);

        }else{
            descriptionLayout.setVisibility(View.VISIBLE);

            // This removes every "[" and turns each literal backslash-t pair (two characters, not
            // a tab) into a space; for example a, backslash, t, b, [ becomes "a b".
            String description=sponsor.getDescription().replace("[","").replace("\\t"," ");

            descriptionWebView.getSettings ().setDefaultTextEncodingName ("utf-8");

            // A transparent background lets the layout colour show behind the HTML.
            descriptionWebView.setBackgroundColor(0x00000000);
            // The encoding argument is null, so the charset comes from the mime type string.
            descriptionWebView.loadData(description, "text/html; charset=utf-8", null);

        }

        filesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilesAdapter adapter=(FilesAdapter) parent.getAdapter();

                Files item=adapter.getItem(position);

                Intent mediaIntent=new Intent(Intent.ACTION_VIEW);
                // The file URL is built with the stored user, which can be null when nobody is
                // logged in.
                mediaIntent.setData(Uri.parse(item.getUrl(UserDao.getInstance(view.getContext()).getUser())));

                startActivity(mediaIntent);

            }
        });

        

        // This sets the favourite icon once the button list exists.
        refreshFavs();



    }

    /**
     * Does nothing when getFavItem returns null; otherwise it picks the pressed or normal drawable
     * from the favourites store.
     */
    private void refreshFavs(){

        if(getFavItem()!=null){
            if(getFavoriteManager().isFavouriteSponsor(sponsor.getId())) {
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);

            }else {
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(MenuIds.main, menu);

        MenuItem item_search= menu.findItem(ViewIds.s_action_search);
        MenuItem item_filter= menu.findItem(ViewIds.s_action_filter);

        item_search.setVisible(false);
        item_filter.setVisible(false);

        ActionBar actionBar = getSupportActionBar();

        // The event must be stored, because its title and id are read straight away for the action
        // bar.
        Event partialEvent= EventStore.getInstance(this).getEventById(sponsor.getEventId());
        setTitle(actionBar,partialEvent.getTitle(),partialEvent.getId());

        setMenuIcon(actionBar,this, partialEvent.getId());

        return true;
    }

    @Override
    public void onError(String message) {

    }





    /**
     * The tagged reply dismisses the progress dialog; msg carries the sponsor id, code 5 removes
     * it from favourites and code 4 adds it with "0", and any other code only refreshes the icon.
     */
    @Override
    public void onResponse(Object response, int requestCode, String msg) {

        FavouritesManager favoriteManager=FavouritesManager.getInstance(self);

        dismissProgress();

        if(requestCode== 5) {
            favoriteManager.removeSponsorFromFavorites(msg);
        }else if(requestCode==4){
            favoriteManager.addSponsorToFavorites(msg,"0");
        }

        refreshFavs();
        buttonAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onResume() {

        // Share data is requested on every resume; its replies, codes 14 and 33, go to the
        // untagged onResponse.
        RequestQueueManager.getInstance(this).addToRequestQueue(ShareRequests.getShareSponsorRequest(this,this,eventId6,sponsor.getId()));

        buttonAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(),"sponsor",buttonsList));
        ServiceManager.getInstance(this).startService(bannerLayout,bottomMarginLayout,scrollView);

        // It is registered on every resume and removed in onPause through the AppUtils helper.
        registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));

        // The media section is only hidden here; a code 25 reply that brings files shows it again.
        if(MediaDatabase.getInstance(this).getMediaFromResource(0,sponsor.getId()).size()<=0) {
            mediaLayout.setVisibility(View.GONE);
        }

        super.onResume();


    }

    @Override
    protected void onPause() {

        AppUtils.unregisterFromReceiver(this,bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();

    }

    @Override
    public void onResponse(Object response, int requestCode) {

        // Code 14 means a share is available, 33 shows the no-share alert, and 25 means the files
        // arrived in the media store.
        if(requestCode== 14){
            canShare=true;
            buttonAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(),"sponsor",buttonsList));
            buttonAdapter.notifyDataSetChanged();
        }
        else if(requestCode== 33){
            showUserAlert(getString(StringResources.error_no_share),this);

        }else if(requestCode==25){

            ArrayList<Files> files = MediaDatabase.getInstance(this).getMediaFromResource(0,sponsor.getId());

            FilesAdapter filesAdapter=new FilesAdapter(getApplicationContext(),sponsor.getEventId());

            filesAdapter.refresh(files);

            if(files.size()==0){
                mediaLayout.setVisibility(View.GONE);
            }else{
                mediaLayout.setVisibility(View.VISIBLE);
            }

            // Each file gets 100 dp of height so the list expands fully inside the scroll view;
            // for example, if 100 dp converts to 200 px, 3 files give a height of 600 px.
            float height= AppUtils.convertDpToPx(getBaseContext(),100)*files.size();

            ViewGroup.LayoutParams params = filesList.getLayoutParams();
            params.height = (int) height;
            filesList.setLayoutParams(params);
            filesList.setAdapter(filesAdapter);

            // The scroll reset is posted to the list's queue so it runs after this layout change,
            // which would otherwise leave the page scrolled away from the top.
            filesList.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });

        }

    }

    @Override
    public void onMenuClicked() {
        // The menu state is saved before leaving so the previous screen can reopen with the menu.
        saveState(StaticResources.STATE_MENU);
        onBackPressed();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {

        Navigator.getInstance().openMainActivityAndLogin(this, 23);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    @Override
    public void onRefreshRequest() {
            buttonAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(),"sponsor",buttonsList));
            buttonAdapter.notifyDataSetChanged();

    }
    /**
     * The "banner" extra is a banner id; a match shows the banner layout with its image, and no
     * match hides the layout.
     */
    private void updateUI(Intent intent){

        String eventId=intent.getStringExtra("eventId");
        String imgResource=intent.getStringExtra("banner");

        Banner banner= BannerDao.getInstance(this).getBannerById(imgResource);
        if(banner!=null){

            bannerLayout.setVisibility(View.VISIBLE);

            AppUtils.uploadColoredbanner(this.getApplicationContext(),bannerImage,banner.getImagePath());
        }else{
            bannerLayout.setVisibility(View.GONE);

        }


    }
    private BroadcastReceiver bannerReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            updateUI(intent);
        }
    };


}
