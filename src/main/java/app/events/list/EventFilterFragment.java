/*
 * Shows a bottom sheet, built in code with no layout file, where the user picks which events the
 * list shows. newInstance stores the current list type in the arguments, and onCreateView reads it
 * back to pre-check one of three radio options, all tinted with the primary colour. setlistener
 * must come before the sheet is shown, because the change handler reads the listener field when
 * the user taps. A tap maps the checked id to a keyword, passes it on and dismisses the sheet.
 */
package app.events.list;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.support.KeywordRefreshListener;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;

/**
 * Bottom sheet to list all, past or incoming events. The choice goes to the listener as the
 * keyword "ALL", "PAST" or "INCOMING", and the sheet closes.
 */
public class EventFilterFragment extends BottomSheetDialogFragment {

    /**
     * May stay null; then a choice is not reported, but the sheet still closes.
     */
    private KeywordRefreshListener listener;

    /**
     * eventsListType is the list shown now: 0 all, 1 past, 2 incoming. Its option starts checked.
     */
    public static EventFilterFragment newInstance(int eventsListType) {
        EventFilterFragment fragment = new EventFilterFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the value is available again when the fragment's view is built.
        args.putInt(StaticResources.FRAGMENT_EVENT_WITH_FILTER_STATUS, eventsListType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the sheet is shown.
     */
    public void setlistener(KeywordRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 1.5, dp(12) is 18
     * and dp(8) is 12.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Each option gets a ViewIds id so the change handler can tell which one was picked; the tint
     * colours its circle, and it spans the group's width.
     */
    private RadioButton addOption(RadioGroup group, int id, int text, int color) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setId(id);
        radioButton.setText(getString(text));
        radioButton.setButtonTintList(ColorStateList.valueOf(color));
        radioButton.setPadding(dp(8), dp(12), dp(8), dp(12));
        group.addView(radioButton, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return radioButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the sheet falls back to 0, all events.
        int eventsListType = 0;
        if (getArguments() != null) {
            eventsListType = getArguments().getInt(StaticResources.FRAGMENT_EVENT_WITH_FILTER_STATUS, 0);
        }
        int color = ColorManager.getInstance().getPrimaryColor("-1");

        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView title = new TextView(getContext());
        title.setText(getString(StringResources.filter_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(color);
        sheet.addView(title);

        RadioGroup group = new RadioGroup(getContext());
        group.setId(ViewIds.rg_group);
        group.setOrientation(RadioGroup.VERTICAL);
        sheet.addView(group);

        RadioButton all = addOption(group, ViewIds.rb_all, StringResources.filter_all, color);
        RadioButton past = addOption(group, ViewIds.rb_past, StringResources.past, color);
        RadioButton incoming = addOption(group, ViewIds.rb_incoming, StringResources.incoming, color);
        // Any value other than 1 or 2, such as 5, checks the all option.
        if (eventsListType == 1) {
            past.setChecked(true);
        } else if (eventsListType == 2) {
            incoming.setChecked(true);
        } else {
            all.setChecked(true);
        }

        // Set after the initial check, so only the user's choice is reported.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // RadioGroup reports only changes of the checked id, so tapping the option already
                // checked neither reports nor closes; any id other than past or incoming yields
                // ALL.
                String keyword = "ALL";
                if (checkedId == ViewIds.rb_past) {
                    keyword = "PAST";
                } else if (checkedId == ViewIds.rb_incoming) {
                    keyword = "INCOMING";
                }
                if (listener != null) {
                    listener.onRefreshRequest(keyword);
                }
                // Closes after every reported change, whether or not a listener is set.
                dismiss();
            }
        });
        return sheet;
    }
}
