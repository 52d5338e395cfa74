/*
 * Both public methods resolve one colour, build a new rounded-rectangle background and set it with
 * a matching text colour, so either style can replace the other on the same button at any time.
 * The colour comes from the given "#rrggbb" string or, when it is null, from ColorManager's
 * primary colour for the event id.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.jalnono.eccore.base.ColorManager;

/**
 * Button drawn in an event's colour, either outlined (setColor) or filled (setFillColor).
 */
public class CustomButtom extends Button {

    public CustomButtom(Context context) {
        super(context);
    }

    public CustomButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A non-null color string ("#rrggbb") wins over the event's primary colour.
     */
    private int resolveColor(String eventId, String color) {
        if (color != null) {
            // An empty or malformed string throws IllegalArgumentException here rather than
            // falling back to the event colour.
            return Color.parseColor(color);
        }
        return ColorManager.getInstance().getPrimaryColor(eventId);
    }

    private GradientDrawable buttonShape() {
        // A new drawable on each call, so no fill or stroke carries over from the previous style.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp(4));
        return shape;
    }

    private int dp(float value) {
        // The cast truncates: dp(4) on a 3x screen gives 12 pixels, while dp(1) at 1.5x gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Outline and text in the colour, no fill.
     */
    public void setColor(String eventId, String color) {
        int resolved = resolveColor(eventId, color);
        GradientDrawable shape = buttonShape();
        shape.setColor(Color.TRANSPARENT);
        shape.setStroke(dp(1), resolved);
        setBackground(shape);
        setTextColor(resolved);
    }

    /**
     * Filled with the colour, white text.
     */
    public void setFillColor(String eventId, String color) {
        int resolved = resolveColor(eventId, color);
        GradientDrawable shape = buttonShape();
        shape.setColor(resolved);
        // A stroke in the fill colour keeps the filled button's edge the same width as the
        // outlined one.
        shape.setStroke(dp(1), resolved);
        setBackground(shape);
        setTextColor(Color.WHITE);
    }
}
