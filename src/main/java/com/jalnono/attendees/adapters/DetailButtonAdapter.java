/*
 * Shows one RecyclerView row per FavouriteButton, in the ascending key order of the TreeMap it is
 * given. Each bound row sets the text with the event id, gives the image view the button's detail
 * id, and uses the button's drawable as its background. That background is tinted with the event's
 * primary colour, which is looked up once in the constructor. refreshlist replaces the backing
 * list without notifying, so the change shows once the caller notifies the adapter.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomTextView;
import com.jalnono.eccore.customviews.FavouriteButton;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public class DetailButtonAdapter extends RecyclerView.Adapter<DetailButtonAdapter.DetailViewHolder> {
    private ArrayList<FavouriteButton> items;
    private Context context;
    private String eventId;
    private int primaryColor;

    public DetailButtonAdapter(Context context, TreeMap<Integer, FavouriteButton> items, String eventId){
        this.context =  context;
        Collection<FavouriteButton> collection = items.values();
        // The map's values are copied into a list, so position i holds the button with the i-th
        // smallest key. For keys 5, 2 and 9, rows 0, 1 and 2 show the buttons stored under 2, 5
        // and 9.
        this.items = new ArrayList<>(collection);
        this.eventId = eventId;
        // The primary colour is cached at construction, so every bind tints with this value even
        // if the event's colours change later.
        this.primaryColor = ColorManager.getInstance().getPrimaryColor(this.eventId);
    }

    public FavouriteButton getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, final int position) {

        holder.text.setEventId(eventId);
        holder.text.setTextWithColor(items.get(position).getContent());
        // The image view's id is replaced by the button's detail id, so the view's id identifies
        // which detail button it shows.
        holder.button.setId(items.get(position).getIdDetail());
        holder.button.setBackground(context.getResources().getDrawable(items.get(position).getButtonResource()));
        // SRC_IN keeps the drawable's alpha shape and paints every visible pixel with the primary
        // colour.
        holder.button.getBackground().setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView attaches the row itself, while
        // the parent still supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_detail, parent, false);
        DetailViewHolder holder = new DetailViewHolder(v);

        return holder;
    }


    public void refreshlist(TreeMap<Integer, FavouriteButton> items) {
        // A null or empty map keeps the current list, so this method cannot empty the adapter.
        if (items != null &&  items.size() != 0){
            Collection<FavouriteButton> collection = items.values();
            this.items = new ArrayList<>(collection);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public  CustomTextView text;
        public ImageView button;

        public DetailViewHolder(View v){
            super(v);
            text = v.findViewById(ViewIds.detail_item_button_text);
            button = v.findViewById(ViewIds.detail_item_custombuttondetail);

        }

    }
}
