/*
 * Adapts a list of event categories to list rows, showing each category's name in white in its own
 * inflated row. The adapter owns its category list; refresh replaces its contents and tells
 * attached views to redraw.
 */
package app.events.list2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.eccore.model.EventCategory;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class EventCategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and non-null, so getCount is 0 before the first refresh.
     */
    ArrayList<EventCategory> categories = new ArrayList<EventCategory>();

    public EventCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public EventCategory getItem(int arg0) {
        return categories.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids come from the category's hashCode, so two categories with equal hashes share an id.
        return categories.get(arg0).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EventCategory item = getItem(position);
        // Every call inflates a new row rather than reusing convertView, so no state from a
        // previous position carries over.
        convertView = inflater.inflate(LayoutIds.item_eventcategory_view, null);

        CategoryHolder holder = new CategoryHolder();
        holder.title = (TextView) convertView.findViewById(ViewIds.item_title);

        RelativeLayout rl = (RelativeLayout) convertView.findViewById(ViewIds.cew_rl);
        convertView.setTag(holder);

        holder.title.setText(item.getName());
        holder.title.setTextColor(Color.WHITE);

        return convertView;
    }

    public void refresh(ArrayList<EventCategory> objects) {
        // A null list leaves the current categories unchanged, yet observers are still notified
        // below.
        if (objects != null) {
            if (categories == null) {
                categories = new ArrayList<EventCategory>();
            } else {
                categories.clear();
                categories.addAll(objects);
            }
        }

        notifyDataSetChanged();
    }

    static class CategoryHolder {
        TextView title;
    }

}
