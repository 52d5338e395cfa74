package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.squareup.picasso.Transformation;

/**
 * Crops an image to the largest centred circle; the corners become transparent. It serves both
 * image loaders: Glide through bitmapTransform and Picasso through transform.
 */
public class CircleTransform extends BitmapTransformation implements Transformation {

    public CircleTransform(Context context) {
        super(context);
    }

    /**
     * Draws the centred square of source through a circular mask into target, which must be a
     * square ARGB_8888 bitmap with the side of the shorter source edge.
     */
    static Bitmap circleCrop(Bitmap source, Bitmap target) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The shader is shifted so the centred square of the source lands on the target.
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return target;
    }

    // Glide
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } else {
            result.eraseColor(0);
        }
        return circleCrop(toTransform, result);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    // Picasso: the source must be recycled when a new bitmap is returned.
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = circleCrop(source, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return getClass().getName();
    }
}
