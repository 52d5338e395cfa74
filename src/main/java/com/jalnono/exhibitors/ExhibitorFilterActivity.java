/*
 * Lets the user pick exhibitor filter categories for one event from an expandable list grouped by
 * category group, then hands the selection back to the exhibitor list screen. The selection is
 * kept in two forms: a flat list of category ids and a map from group id to the ids chosen in that
 * group. A child click toggles one id in both forms, and the select-all menu item fills or empties
 * both at once. onCreate seeds both from the map passed in the intent, loads groups and categories
 * from ExhibitorDao, and sets allSelected by comparing the flat list's size with the total
 * category count. The menu icons and the adapter's checked rows are then redrawn from these
 * fields.
 */
package com.jalnono.exhibitors;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.ExhibitorFilterRequest;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.exhibitors.adapters.CategoryExpandableAdapter;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorFilterActivity extends BaseActivity implements MenuClickListener, ResponseCallback {

    String eventId;
    private boolean isGame;
    private boolean allSelected = false;
    /**
     * Flat list of selected category ids, which the adapter uses to draw checks. Its size is
     * compared with totalCategoryCount to decide allSelected, and its toString form is what gets
     * passed to the next screen.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * The same selection keyed by group id, passed on unchanged through Navigator along with the
     * flat string.
     */
    HashMap<String, ArrayList<String>> selectedIdsByGroup;
    CategoryExpandableAdapter adapter;
    /**
     * Group id mapped to its category entries in display order; a child position from the list
     * view indexes straight into these lists.
     */
    HashMap<String, ArrayList<Dupla>> exhibitorsByGroup;
    /**
     * Group ids in display order; groupPosition from the list view indexes this list.
     */
    ArrayList<String> groupIds;
    ExpandableListView expandableListView;
    /**
     * Number of filter categories for the event, used as the threshold for treating the selection
     * as all selected.
     */
    private int totalCategoryCount = 0;
    /**
     * Kept so the menu item listener, where this would mean the listener, can pass the activity to
     * Navigator.
     */
    private Activity hostActivity;


    /**
     * Back button pressed.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        // Hands the current selection to the exhibitor tab screen as both the formatted flat id
        // string and the per-group map, so leaving by back applies the filter.
        Navigator.getInstance().openExhibitorsTabActivity(ExhibitorFilterActivity.this, eventId, AppUtils.formatFilterResult(selectedIds.toString()), selectedIdsByGroup);
        super.onBackPressed();
    }

    /**
     * Method that is called when the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_fragment_group);

        //Get event id passed through the intent
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null){
            // Whenever extras are present, the caller must supply "isgame" and a nested bundle
            // under "bundle" that holds a serializable map under "map".
            eventId = (String) bundle.get("eventId");
            isGame = (Boolean) bundle.get("isgame");
            Bundle bundleMap =new Bundle();
            bundleMap =bundle.getBundle("bundle");
            selectedIdsByGroup = (HashMap<String, ArrayList<String>>) bundleMap.getSerializable("map");
        }

        // Rebuilds the flat list from the map's values so both forms start in step; for example
        // {g1:[a,b], g2:[c]} gives [a,b,c], in the map's iteration order.
        if (selectedIdsByGroup != null) {
            selectedIds.clear();
            for (String key  : selectedIdsByGroup.keySet()) {
                selectedIds.addAll(selectedIdsByGroup.get(key));
            }
        }

        hostActivity = this;
        this.hideActionbar(false);
        setActionBarStyle(eventId, this);

        AppUtils.setStatusBarCustomColor(this, eventId);

        //Get total count
        totalCategoryCount = ExhibitorDao.getInstance(this).getFilterCategoryList(eventId).size();

        //Finding Views
        expandableListView = (ExpandableListView) findViewById(ViewIds.expandableListView);

        //Preparing list data
        ExhibitorDao.getInstance(this).getExhibitorsFilterGroupList(eventId);
        // Group-id-keyed strings from ExhibitorDao, handed to the adapter together with the
        // ordered groupIds and the per-group children.
        HashMap<String, String> exhibitorsFilterGroupListHM =  ExhibitorDao.getInstance(this).getExhibitorsFilterGroupListHM(eventId);

        // Makes sure the map exists before any child click or select-all writes into it.
        if (selectedIdsByGroup == null){
            selectedIdsByGroup  = new HashMap<>();
        }

        exhibitorsByGroup =  ExhibitorDao.getInstance(this).getExhibitorsFilterCategoryListMS(eventId);
        groupIds =  ExhibitorDao.getInstance(this).getExhibitorsFilterGroupIdList(eventId);

        adapter = new CategoryExpandableAdapter(eventId, this, groupIds, exhibitorsFilterGroupListHM, exhibitorsByGroup);

        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                //when the group is expanded, it does nothing
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                //When the group is collapsed, it invalidates the options menu
                invalidateOptionsMenu();
            }
        });

        // Toggles the clicked category in the flat list and in its group's entry of the map, then
        // rebuilds the menu and redraws the checks. Returning false leaves the click unconsumed
        // for the list view.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
                //if there is an entry in the hashmap exhibitorsByGroup
                if (exhibitorsByGroup != null){

                    //Get the group id of the group position
                    String groupid = groupIds.get(groupPosition);

                    //Get the dupla of the child position
                    Dupla dupla = exhibitorsByGroup.get(groupid).get(childPosition);

                    //if dupla is not null
                    if (dupla != null){
                        //if the id of the dipla is not on the current selected ids list
                        if(!selectedIds.contains(dupla.getId())){
                            //adds it to the list
                            selectedIds.add(dupla.getId());
                        }else{
                            //else, removes the id
                            selectedIds.remove(dupla.getId());
                        }
                    }

                    // Used only when the group has no map entry yet. For example, clicking c in g2
                    // with no g2 entry stores g2:[c].
                    ArrayList<String> chids = new ArrayList<>();
                    chids.add(dupla.getId());

                    //if the grouping hashmap contains the groupId
                    if (selectedIdsByGroup.containsKey(groupid)){

                        //If the corresponding group on the selected group list contains the id
                        if (selectedIdsByGroup.get(groupid).contains(dupla.getId())){
                            //removes
                            selectedIdsByGroup.get(groupid).remove(dupla.getId());
                        }else{
                            //if not, adds
                            selectedIdsByGroup.get(groupid).add(dupla.getId());
                        }
                    }else{
                        //or puts a new entry in the hashmap
                        selectedIdsByGroup.put(groupid, chids );
                    }


                    //invalidates the options menu
                    invalidateOptionsMenu();
                    //refreshes the adapter
                    adapter.refresh(selectedIds);
                }

                return false;
            }
        });

        //Connecting to the web service
        if (AppUtils.isOnline(this)) {
            // Queues a filter request for the event only when the device is online. Both callbacks
            // are empty, so this screen does nothing with the response or an error.
            RequestQueueManager.getInstance(this).getRequestQueue().add(ExhibitorFilterRequest.getRequest(this, new ResponseCallback() {
                @Override
                public void onResponse(Object responseObject, int requestCode) {

                }

                @Override
                public void onError(String errorMessage) {

                }
            }, eventId));
        }

        //Expanding the groups
        for(int i=0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++)
            expandableListView.expandGroup(i);

        // Marks everything as selected when the restored selection covers every category; for
        // example, 12 ids restored out of 12 categories.
        if (selectedIds != null && selectedIds.size() == totalCategoryCount) {
            allSelected = true;
        } else {
            allSelected = false;
        }

    }

    /**
     * Method that is called to create options menu in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the shared main menu, hiding search and showing the filter and confirm items. The
        // menu is rebuilt after each child click or group collapse through invalidateOptionsMenu,
        // which is how the select-all icon and allSelected catch up with the selection.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.main, menu);

        MenuItem searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem timeFilterItem = menu.findItem(ViewIds.s_action_filterbytime);
        MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);

        filterItem.setVisible(true);
        searchItem.setVisible(false);
        timeFilterItem.setVisible(true);

        Drawable drawable;

        if(allSelected)
            drawable = getResources().getDrawable(DrawableIds.ic_check_all);
        else
            drawable = getResources().getDrawable(DrawableIds.ic_check_none);
        ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getApplicationContext());
        filterItem.setIcon(drawable);


        Drawable timeDrawable = getResources().getDrawable(R.drawable.ic_check_black_24dp);
        ColorManager.getInstance().getDrawableBarTintColorEvent(timeDrawable, eventId, this);
        timeFilterItem.setIcon(timeDrawable);


        // Select-all toggle. When everything is selected, it empties both forms of the selection.
        // Otherwise it fills the flat list with every category id from ExhibitorDao and the map
        // with every child id of each group; for example, g1:[a,b] and g2:[c] give [a,b,c] and the
        // same map. allSelected is then flipped.
        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Drawable used;

                if (Boolean.TRUE.equals(allSelected)){
                    selectedIds.clear();
                    selectedIdsByGroup.clear();
                    // Fresh objects replace the cleared ones, and the adapter is handed the new
                    // list through refresh a few lines below.
                    selectedIdsByGroup = new HashMap<>();
                    selectedIds = new ArrayList<>();
                    used = getResources().getDrawable(DrawableIds.ic_check_none);
                }else{
                    selectedIds.clear();
                    selectedIds.addAll(ExhibitorDao.getInstance(getApplicationContext()).getFilterCategoryList(eventId));

                    for (String groupId : exhibitorsByGroup.keySet()) {
                        ArrayList<String> ids = new ArrayList<>();
                        for (Dupla dupla : exhibitorsByGroup.get(groupId)) {
                            ids.add(dupla.getId());
                        }
                        selectedIdsByGroup.put(groupId, ids);
                    }

                    used = getResources().getDrawable(DrawableIds.ic_check_all);

                }
                ColorManager.getInstance().getDrawableBarTintColorEvent(used, eventId, getApplicationContext());
                filterItem.setIcon(used);

                selectedIds.toString().replace("[", "").replace("]", "");

                allSelected = !allSelected;

                if (adapter != null)
                    adapter.refresh(selectedIds);
                return true;

            }});

        // Confirms the filter. Game events go to the visited-exhibitors flow with the raw id list
        // string, and other events go to the exhibitor tab with the formatted string. Both receive
        // the per-group map, and the activity is not finished here.
        timeFilterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (isGame) {
                    Navigator.getInstance().openActivityAndExhibitorsVisitedActivity(hostActivity, eventId, selectedIds.toString(), selectedIdsByGroup);
                } else {
                    Navigator.getInstance().openExhibitorsTabActivity(hostActivity, eventId, AppUtils.formatFilterResult(selectedIds.toString()), selectedIdsByGroup);
                }
                return true;
            }

        });

        // This overrides the icon set from allSelected by the size comparison, and keeps
        // allSelected in step.
        if (selectedIds != null && selectedIds.size() == totalCategoryCount) {
            allSelected = true;
            drawable = getResources().getDrawable(DrawableIds.ic_check_all);
        } else {
            allSelected = false;
            drawable = getResources().getDrawable(DrawableIds.ic_check_none);
        }
        ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, this.getApplicationContext());
        filterItem.setIcon(drawable);


        setMenuIcon(this.getSupportActionBar(), this, EventStore.getInstance(this).getEventById(eventId).getId());

        return true;
    }

    /**
     * The menu button has been clicked.
     */
    @Override
    public void onMenuClicked() {
        // Records the menu state, finishes this screen, and reopens the main activity with the
        // menu.
        saveState(StaticResources.STATE_MENU);
        finish();
        Navigator.getInstance().openMainActivityAndMenu(this, 14);
    }

    /**
     * Callback from the web service after a success from a request.
     */
    @Override
    public void onResponse(Object responseObject, int requestCode) {

    }

    /**
     * Callback from the web service after an error from a request.
     */
    @Override
    public void onError(String errorMessage) {

    }

    /**
     * Method that is called when the activity resumes.
     */
    @Override
    protected void onResume() {

        // Redraws the checks from selectedIds each time the screen returns to the foreground. The
        // adapter is created in onCreate, which runs before the first onResume.
        adapter.refresh(selectedIds);
        super.onResume();
    }
}
