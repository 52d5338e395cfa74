/*
 * Hosts the attendee list for one event. onCreate reads "eventId" from the extras, styles the
 * status and action bars, hides the banner views and opens the attendees fragment through the
 * Navigator. It also requests the event's attendee questions and their responses, whose callbacks
 * do nothing here. Activity results are forwarded to every attached fragment, back always returns
 * to the main activity's menu, and stopping resets the "filteratttende" preference.
 */
package com.jalnono.attendees;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

public class MainAttendeeTabActivity extends BaseActivity implements
        MyProfileFragment.OnFragmentInteractionListener, MyProfileFragment2.ProfileHost {

    private String eventId;
    private ImageView bannerImage;
    private RelativeLayout bannerContainer;

    /**
     * Each banner view is hidden only if the layout contains it. The margin layout is looked up
     * but left unchanged.
     */
    private void hideBanner() {
        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerContainer = (RelativeLayout) findViewById(ViewIds.view_banner);
        LinearLayout marginLayout = (LinearLayout) findViewById(
                ViewIds.margin_layout
        );

        if(bannerImage != null){
            bannerImage.setVisibility(View.GONE);
        }

        if(bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Every fragment receives every result, not only the one that started the activity, so each
     * fragment must check the request code itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never pops to a previous screen; it always opens the main activity's menu.
     */
    @Override
    public void onBackPressed(){
        Navigator.getInstance().openMainActivityAndMenu(this,2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_main);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
        }

        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(eventId, this);

        hideBanner();

        Navigator.getInstance().openAttendeesFragment(getSupportFragmentManager(), eventId,false,0);

        // Both request callbacks are empty, so nothing on this screen reacts to success or
        // failure.
        AttendeeRequests.handleRequestAttendeeQuestions(this, eventId, new ResponseCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onResponse(Object response, int action) {

            }
        });

        AttendeeRequests.handleRequestAttendeeQuestionsResponse(this, eventId, new ResponseCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onResponse(Object response, int action) {

            }
        });
    }


    /**
     * Clears the attendee filter flag whenever the screen stops, so the filter does not carry over
     * to the next visit.
     */
    @Override
    protected void onStop() {
        AppPreferences.put("filteratttende",false,this);
        super.onStop();
    }
}
