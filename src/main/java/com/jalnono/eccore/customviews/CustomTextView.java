/*
 * Colours this TextView's text with ColorManager's primary colour for an event: setEventId stores
 * the id that setTextWithColor reads, while setTextColorEvent takes any id directly.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnono.eccore.base.ColorManager;

/**
 * TextView that takes its text colour from an event's primary colour.
 */
public class CustomTextView extends TextView {

    /**
     * Until setEventId runs, setTextWithColor passes this initial value to ColorManager.
     */
    private String eventId = "";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The event whose colour setTextWithColor uses.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTextWithColor(String text) {
        setText(text);
        // The colour is looked up again on every call, so each new text picks up the event's
        // current primary colour.
        setTextColorEvent(eventId);
    }

    /**
     * Leaves the stored eventId unchanged, so later setTextWithColor calls still use it.
     */
    public void setTextColorEvent(String eventId) {
        setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
    }
}
