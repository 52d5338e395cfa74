/*
 * Forwards a view click to a ClickCallback along with the int position fixed at construction, so
 * one callback can serve many views and tell them apart.
 */
package com.jalnono.main.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final int position;
    final ClickCallback callback;


    public ClickListener(ClickCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }


    public interface ClickCallback {
        void _internalCallbackOnClick(int viewId, View v);
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnClick(this.position,v);
    }
}
