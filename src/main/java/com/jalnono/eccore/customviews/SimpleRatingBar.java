package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars, rated in half-star steps. With setStarsColor the user can rate by touch;
 * after setColorForAttendeeNotLoggedIn the stars only show the rating in a faded colour and a tap
 * only reaches the click listener. Programmatic setRating does not notify the listener.
 */
public class SimpleRatingBar extends View {

    private static final int NUM_STARS = 5;

    /**
     * Told when the user changes the rating.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * Same callback as OnRatingBarChangeListener, under the name some screens use.
     */
    public interface OnRatingChangeListener extends OnRatingBarChangeListener {
    }

    private float rating;
    // The rating shown before the current touch, put back if the touch is cancelled.
    private float ratingBeforeTouch;
    private boolean ratable = true;
    private int starsColor = Color.parseColor("#1b3c65");
    private OnRatingBarChangeListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        super(context);
        init();
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(1.5f));
        // The bar is tapped like a button even when it does not take ratings.
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Full colour; the user can rate.
     */
    public void setStarsColor(int color) {
        this.starsColor = color;
        this.ratable = true;
        invalidate();
    }

    /**
     * Faded colour; the rating is shown but cannot be changed by touch.
     */
    public void setColorForAttendeeNotLoggedIn(int color) {
        this.starsColor = Color.argb(110, Color.red(color), Color.green(color), Color.blue(color));
        this.ratable = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) dp(32);
        int gap = (int) dp(4);
        int width = resolveSize(NUM_STARS * star + (NUM_STARS - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star gets one fifth of the width less an eighth for the gap, and at most the height.
        return Math.max(0f, Math.min(availableHeight, availableWidth / NUM_STARS * 0.875f));
    }

    private float slotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float slot = slotWidth();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        fillPaint.setColor(starsColor);
        strokePaint.setColor(starsColor);
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(starPath, strokePaint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                // A half star is filled on its left half only.
                canvas.save();
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * filled, cy + size / 2f);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * The rating under x, rounded up to the next half star. For example, a touch at 2.2 stars
     * gives 2.5.
     */
    private float ratingAt(float x) {
        float stars = (x - getPaddingLeft()) / slotWidth();
        float stepped = (float) Math.ceil(stars * 2f) / 2f;
        return Math.max(0.5f, Math.min(NUM_STARS, stepped));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ratingBeforeTouch = rating;
                if (ratable) {
                    setRating(ratingAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ratable) {
                    setRating(ratingAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (ratable) {
                    setRating(ratingAt(event.getX()));
                    if (listener != null) {
                        listener.onRatingChanged(this, rating, true);
                    }
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setRating(ratingBeforeTouch);
                return true;
            default:
                return true;
        }
    }
}
