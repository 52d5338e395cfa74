/*
 * Shows a dialog listing the sponsor categories stored for one event as radio buttons, led by a
 * "none" choice, and saves the picked category id under the "SPONSORCAT" preference. onCreateView
 * inflates the dialog and the OK/Cancel bar, wires both buttons, then calls refresh. refresh
 * reloads the categories from the database and appends the radio group and then the button bar to
 * the container. On OK, the chosen category, or null for "none", is written to the preference and
 * handed to the listener set through setlistener, and then the dialog closes.
 */
package com.jalnono.sponsors.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class SponsorCategoryFilterFragment extends BaseFragment implements ResponseCallback {


    private LinearLayout container;
    RadioGroup categoryGroup;
    private View buttonsView;
    private String eventId;
    /**
     * Reused across refreshes: it is cleared and refilled, so the same list object backs each
     * rebuild of the radio group.
     */
    private ArrayList<SponsorCategory> categories = new ArrayList<>();
    /**
     * Receives the chosen category when OK is pressed, so setlistener has to be called before the
     * dialog is shown.
     */
    private SponsorStreamRefreshListener listener;


    /**
     * The event id travels in the argument bundle so it survives fragment recreation, and
     * onCreateView reads it back with the same key.
     */
    public static SponsorCategoryFilterFragment newInstance(String eventId) {
        SponsorCategoryFilterFragment fragment = new SponsorCategoryFilterFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new RadioGroup on each call. The "none" button gets no tag, while each category
     * button is tagged with its SponsorCategory, so the OK handler tells them apart by the tag
     * alone.
     */
    private void refresh(){
        if(categories!=null){
            categories.clear();
        } else {
            categories = new ArrayList<>();
        }
        categories.addAll(getDatabaseHandler(getContext()).getCategoriesOfSponsorsByEventId(eventId));

        categoryGroup = new RadioGroup(getContext());
        categoryGroup.setOrientation(RadioGroup.VERTICAL);
        categoryGroup.setDividerPadding(5);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same params object is shared by the group and every button, so all of them get
        // 25-pixel margins on each side.
        params.setMargins(25, 25, 25, 25);
        categoryGroup.setLayoutParams(params);

        RadioButton none = new RadioButton(getContext());
        none.setText(getString(StringResources.filter_stream_none));
        none.setLayoutParams(params);
        categoryGroup.addView(none);

        for (SponsorCategory category : categories){
            RadioButton newPreference = new RadioButton(getContext());
            newPreference.setTag(category);
            newPreference.setText(category.getName());
            newPreference.setLayoutParams(params);
            categoryGroup.addView(newPreference);
        }
        // The group goes in before buttonsView, so OK and Cancel sit below the choices.
        container.addView(categoryGroup);
        container.addView(buttonsView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.dialog_fragment_stream, container, false);
        buttonsView = inflater.inflate(LayoutIds.btns_ok_cancel,container,false);

        // Without arguments, eventId stays null, and both the button colouring and the category
        // query receive null.
        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID);
        }

        this.container = root.findViewById(ViewIds.activity_main);

        final CustomButtom okButton = buttonsView.findViewById(ViewIds.stream_filter_ok);
        CustomButtom cancelButton = buttonsView.findViewById(ViewIds.stream_filter_cancel);
        okButton.setColor(eventId, null);
        cancelButton.setColor(eventId, null);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also empties the stored category, so closing this way removes any active
                // filter without notifying the listener.
                AppPreferences.put("SPONSORCAT", "", getActivity());
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting at null lets both the untagged "none" button and the case where nothing
                // is checked end up storing an empty string.
                SponsorCategory sponsorCategory = null;
                int checkedRadioButtonId = categoryGroup.getCheckedRadioButtonId();
                // When no button is checked the id is -1, the lookup finds no view, and
                // sponsorCategory stays null.
                RadioButton rdbtn = (RadioButton) categoryGroup.findViewById(checkedRadioButtonId);
                if(rdbtn!=null)
                    sponsorCategory = (SponsorCategory) rdbtn.getTag();
                if(sponsorCategory == null){
                    AppPreferences.put("SPONSORCAT", "", getActivity());
                } else {
                    AppPreferences.put("SPONSORCAT", sponsorCategory.getId(), getActivity());
                }
                // This is called even when the category is null, so the listener receives null to
                // mean no filter.
                listener.onRefreshRequest(sponsorCategory);

                dismiss();
            }
        });

        refresh();
        return root;
    }

    @Override
    public void onError(String TAG) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object response, int requestID) {
        dismissProgress();
        refresh();
    }

    public void setlistener(SponsorStreamRefreshListener listener){
        this.listener = listener;
    }

}
