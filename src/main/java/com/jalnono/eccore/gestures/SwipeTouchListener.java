package com.jalnono.eccore.gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a horizontal fling to the right through onSwipeRight. Other touches
 * are left to the view, so a zoomable image keeps its own gestures.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    // A swipe must travel this far (px) and this fast (px/s) along x.
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Mostly horizontal, long and fast enough, and towards the right.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_DISTANCE
                        && Math.abs(velocityX) > SWIPE_VELOCITY && diffX > 0) {
                    onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // true only for the event that completed a swipe; the view handles everything else.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }
}
