package com.jalnono.eccore.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a drawable resource with a colour resource and puts it on an ImageView:
 * withContext, withColor, withDrawable, tint, then applyTo.
 */
public class DrawableTinter {

    private Context context;
    private int colorResource;
    private int drawableResource;
    private Drawable drawable;

    private DrawableTinter(Context context) {
        this.context = context;
    }

    public static DrawableTinter withContext(Context context) {
        return new DrawableTinter(context);
    }

    public DrawableTinter withColor(int colorResource) {
        this.colorResource = colorResource;
        return this;
    }

    public DrawableTinter withDrawable(int drawableResource) {
        this.drawableResource = drawableResource;
        return this;
    }

    /**
     * Loads the drawable and tints a private copy of it, so other users of the resource keep
     * their colour.
     */
    public DrawableTinter tint() {
        Drawable source = ContextCompat.getDrawable(context, drawableResource);
        drawable = DrawableCompat.wrap(source.mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResource));
        return this;
    }

    /**
     * Does nothing before tint has run.
     */
    public void applyTo(ImageView imageView) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
