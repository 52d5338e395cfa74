package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.jalnono.eccore.base.ColorManager;

/**
 * ImageView with helpers to tint its icon, to draw a round border behind it and to show or hide
 * it by an event privilege.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the drawable tinted with the event's primary colour.
     */
    public void setImageDrawable(Drawable drawable, String eventId) {
        // mutate keeps the tint off other users of the same resource.
        Drawable tinted = drawable.mutate();
        ColorManager.getInstance().getDrawableColorEvent(tinted, eventId);
        setImageDrawable(tinted);
    }

    /**
     * Shows the drawable tinted with a colour string ("#rrggbb"); a null colour leaves it as it is.
     */
    public void setImageColorDrawable(Drawable drawable, String color) {
        Drawable tinted = drawable.mutate();
        ColorManager.getInstance().getDrawableSetColor(tinted, color);
        setImageDrawable(tinted);
    }

    /**
     * A round border in the event's primary colour behind the image.
     */
    public void setShapeBorder(String eventId) {
        setShapeCustomBorder(ColorManager.getInstance().getPrimaryColor(eventId), (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    /**
     * A round border of the given colour, width in pixels, behind the image.
     */
    public void setShapeCustomBorder(int color, int width) {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setColor(Color.TRANSPARENT);
        border.setStroke(width, color);
        setBackground(border);
    }

    /**
     * VISIBLE when the privilege is granted, GONE otherwise.
     */
    public void setVisibleByPrivileges(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
