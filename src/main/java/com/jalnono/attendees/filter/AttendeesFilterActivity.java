/*
 * Screen where the user picks attendee-question options to filter attendees, then hands the choice
 * back to the caller. onCreate restores a previous filter from the "data" extra and creates the
 * presenter, and each onResume has the presenter build the list, the action bar and the reset
 * button. filterData is passed into the adapter and shared with it, so taps and resets change it
 * directly. The check item in the options menu turns the adapter's selections into a result intent
 * with the matching attendee responses and finishes.
 */
package com.jalnono.attendees.filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.database.AttendeeQuestionDao2;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.databinding.ActivityFilterAttendeeBinding;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttendeesFilterActivity extends BaseActivity implements AttendeesFilterView{

    private ExpandableListView expandableListView;
    CustomButtom resetButton;
    private AttendeesFilterPresenter presenter;
    private AttendeeFilterAdapter adapter;
    /**
     * Shared with the adapter as its filterSelections; replaced in onCreate when a previous filter
     * arrives.
     */
    HashMap<String, ArrayList<String>> filterData = new HashMap<>();
    private String eventId;

    /**
     * Loads the questions in ascending order and attaches each one's options as an id-to-title
     * map, which LinkedHashMap keeps in database order.
     */
    private ArrayList<AttendeeQuestion> setUpListContent(){
        ArrayList<AttendeeQuestion> attendeeQuestions = AttendeeQuestionDao.getInstance(this).getAttendeeQuestionListByOrderASC();
        for (AttendeeQuestion attendeeQuestion : attendeeQuestions){
            ArrayList<AttendeeQuestionOptions> options= AttendeeQuestionDao.getInstance(this).getAttendeeOptionListIdByQuestionId(attendeeQuestion.getId());
            LinkedHashMap<String,String> optionsMap = new LinkedHashMap<String, String>();
            for (AttendeeQuestionOptions attendeeQuestionOption : options ){
                optionsMap.put(attendeeQuestionOption.getOptionId(),attendeeQuestionOption.getTitle());
            }
            attendeeQuestion.setOptions(optionsMap);
        }
        return attendeeQuestions;
    }

    @Override
    public void RefreshUIBanner(Intent data) {

    }

    @Override
    public void expandGroup(int groupPosition) {
        expandableListView.expandGroup(groupPosition);
    }

    @Override
    public void initListView() {
        // A fresh adapter is built from the database on every resume, while selections carry over
        // because filterData is the same map instance.
        adapter = new AttendeeFilterAdapter(this, setUpListContent(), filterData);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                AttendeeQuestionOptions optionSelected = (AttendeeQuestionOptions)adapter.getChild(i, i1);
                adapter.setselection(optionSelected);
                // Redraws the rows so the toggled check icon appears or disappears.
                adapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        // Opens every question so all options are visible without tapping the headers.
        presenter.expandAllList(adapter.getGroupCount());
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if(data != null){
            filterData = (HashMap<String,ArrayList<String>>) data.getSerializable("data");
        }
        ActivityFilterAttendeeBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activity_filter_attendee);
        expandableListView = binding.expandableListView;
        resetButton = binding.resetButton;

        // Falls back to an empty string when no event is stored; this id tints the menu icon, the
        // action bar and the reset button.
        eventId = AppPreferences.getString("eventId","",this);

        presenter = new AttendeesFilterPresenter(this, this);
        // Exposes the presenter to the layout's bindings.
        binding.setPresenter(presenter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.main, menu);
        MenuItem item = menu.findItem(ViewIds.s_action_filter);
        item.setVisible(true);
        ColorManager colorManager = ColorManager.getInstance();
        Drawable myIcon = getResources().getDrawable(R.drawable.ic_check_white_24dp);
        // Tints the check icon with the current event's bar colour before it is attached to the
        // item.
        colorManager.getDrawableBarTintColorEvent(myIcon,eventId,this);
        item.setIcon(myIcon);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                HashMap<String, ArrayList<String>> dataFilter = new HashMap<>();
                // Only questions with at least one chosen option are passed on.
                dataFilter = adapter.getDataFilter();
                // Looks up the attendee responses that match those selections; the result goes
                // back under "ids".
                ArrayList attendeeResponses = AttendeeQuestionDao2.getInstance(getApplicationContext()).getAttendeeResponsesByFiltering(dataFilter);
                Intent data = new Intent();
                data.putExtra("data",dataFilter);
                data.putExtra("ids", attendeeResponses);
                // numFilter counts selected options across all questions, not the number of
                // filtered questions.
                data.putExtra("numFilter", adapter.getSelectedSize());
                setResult(RESULT_OK, data);
                finish();

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        // Rebuilds the list, action bar and reset button on every resume, not only the first.
        presenter.onViewCreated();
        // Makes onCreateOptionsMenu run again, so the menu and its tinted icon are rebuilt after
        // the screen is set up.
        this.invalidateOptionsMenu();
        super.onResume();
    }


    @Override
    public void registerBanner(){

    }


    @Override
    public void resetExpandableListFilters() {
        // Clearing this map also empties the adapter's filterSelections, because both refer to the
        // same object; resetSelection then removes the check marks.
        filterData.clear();
        adapter.resetSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        hideMenuIcon();
        setTitleActionBar(getResources().getString(ResourceIds.filter_title), 1);
    }

    @Override
    public void setUpBanner() {

    }

    @Override
    public void setUpResetButtonFilter() {
        resetButton.setColor(eventId, null);
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showAlert(message, this);
    }

    @Override
    public void unregisterBanner() {

    }
}
