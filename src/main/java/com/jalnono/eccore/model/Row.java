/*
 * Describes one row of items with an optional background image, filled by Gson. getItemlist hands
 * out a filtered copy that hides the favourites and schedule widgets unless the caller allows
 * them.
 */
package com.jalnono.eccore.model;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

class Row implements Serializable {
    public Row(String backgroundImage, ArrayList<Item> itemlist) {
        this.backgroundImage = backgroundImage;
        this.itemlist = itemlist;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    @SerializedName("backgorund_image")
    String backgroundImage;

    @SerializedName("items")
    ArrayList<Item> itemlist;

    public ArrayList<Item> getItemlist(boolean shouldShowAuthWidgets) {


        // Built fresh on each call, so the stored list stays untouched and a null stored list
        // yields an empty one.
        ArrayList<Item> items = new ArrayList<Item>();
        if (this.itemlist != null) {
            for (Item item : this.itemlist) {
                // Other actions are always kept; my_schedule and my_favourites are kept only when
                // shouldShowAuthWidgets is true, and every action must be non-null. Example: with
                // the flag false, the actions home, my_schedule, map give home, map.
                if ((item.getAction().equals("my_favourites") && shouldShowAuthWidgets) || (item.getAction().equals("my_schedule") && shouldShowAuthWidgets) || (!item.getAction().equals("my_schedule") && !item.getAction().equals("my_favourites"))) {
                    items.add(item);
                }
            }

        }
        return items;
    }

    public void setItemlist(ArrayList<Item> itemlist) {
        this.itemlist = itemlist;
    }

    public void setScrollDrawable(ImageView v, ArrayList<View> itemList, Rect d) {


    }

}
