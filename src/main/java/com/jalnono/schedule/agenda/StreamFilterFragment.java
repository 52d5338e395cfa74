/*
 * Shows a dialog of radio buttons for an event's streams, headed by a "none" choice, and hands the
 * choice to a SponsorStreamRefreshListener. onCreateView reads the event id, inflates the OK and
 * cancel bar, and calls refresh to build the radio group from StreamDao. If the device is online
 * it also starts a network request for the streams. OK sends the tagged Stream, or null when the
 * none button or no button is checked, and then dismisses. setlistener must be called before OK is
 * pressed, because the OK handler uses the listener without a null check.
 */
package com.jalnono.schedule.agenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.request.StreamRequestHandler;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class StreamFilterFragment extends BaseFragment implements ResponseCallback {

    private String eventId;
    private LinearLayout dialogContainer;
    private SponsorStreamRefreshListener listener;
    /**
     * Rows from StreamDao; each refresh clears and refills the list rather than replacing it.
     */
    private ArrayList<Stream> streams = new ArrayList<>();
    RadioGroup streamRadioGroup;
    private View buttonsView;
    /**
     * Both values go into the arguments under keys from StaticResources.
     */
    public static StreamFilterFragment newInstance(String eventId, String streamSelectedId) {
        StreamFilterFragment fragment = new StreamFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
        bundle.putString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID, streamSelectedId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Needs dialogContainer and buttonsView to be set first, and onCreateView does this. Each call
     * builds a new RadioGroup and appends the group and then the button bar, so the buttons sit
     * below the choices.
     */
    private void refresh() {
        if (streams != null) {
            streams.clear();
        } else
            streams = new ArrayList<>();

        streams.addAll(StreamDao.getInstance(getContext()).getStreamsByEventId());

        // Replaces the field, so the OK handler reads whichever group was built last.
        streamRadioGroup = new RadioGroup(getContext());
        streamRadioGroup.setOrientation(RadioGroup.VERTICAL);
        streamRadioGroup.setDividerPadding(5);
        LinearLayout.LayoutParams rprms;

        rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rprms.setMargins(25, 25, 25, 25);
        streamRadioGroup.setLayoutParams(rprms);

        // This first button has no tag, so checking it makes the OK handler send a null stream,
        // which means no filter.
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setText(getString(StringResources.filter_stream_none));
        radioButton.setLayoutParams(rprms);
        streamRadioGroup.addView(radioButton);

        for (Stream stream : streams) {
            radioButton = new RadioButton(getContext());
            // The tag carries the Stream object back to the OK handler.
            radioButton.setTag(stream);
            radioButton.setText(stream.getName());
            radioButton.setLayoutParams(rprms);
            streamRadioGroup.addView(radioButton);
        }
        dialogContainer.addView(streamRadioGroup);
        dialogContainer.addView(buttonsView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(LayoutIds.dialog_fragment_stream, container, false);
        // Inflated with attachToRoot false so that refresh can add it to dialogContainer itself.
        buttonsView = inflater.inflate(LayoutIds.btns_ok_cancel, container, false);

        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID);
            getArguments().getString(StaticResources.FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID);
        }

        dialogContainer = (LinearLayout) view.findViewById(ViewIds.activity_main);
        refresh();

        // The request runs only when online. Its callbacks only dismiss progress, so the list
        // shown is always the one from the database.
        if (AppUtils.isOnline(getContext())) {
            StreamRequestHandler.getRequestStream(getContext(), eventId, this);
        }


        CustomButtom okButton = (CustomButtom) buttonsView.findViewById(ViewIds.stream_filter_ok);
        CustomButtom cancelButton = (CustomButtom) buttonsView.findViewById(ViewIds.stream_filter_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Colors both buttons for the event; the second argument is null.
        okButton.setColor(eventId, null);
        cancelButton.setColor(eventId, null);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing checked the id is -1 and findViewById returns null, so stream stays
                // null, the same as choosing "none".
                int selectedId = streamRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) streamRadioGroup.findViewById(selectedId);
                Stream stream = null;
                if (radioButton != null)
                    stream = (Stream) radioButton.getTag();

                listener.onRefreshRequest(stream);
                dismiss();
            }
        });
        return view;
    }

    public void setlistener(SponsorStreamRefreshListener listener) {
        this.listener = listener;
    }


    //--callbacks
    @Override
    public void onError(String message) {
        // An error only dismisses the progress indicator; the dialog stays open with the database
        // list.
        dismissProgress();
    }

    @Override
    public void onResponse(Object response, int requestCallback) {

        // The response is ignored except to dismiss progress; the radio group is not rebuilt from
        // it.
        dismissProgress();
    }
}
