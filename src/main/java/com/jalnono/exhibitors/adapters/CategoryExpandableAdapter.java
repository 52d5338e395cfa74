/*
 * Feeds an expandable list whose groups follow the order of groupKeys and whose rows are the Dupla
 * entries stored under the same key in childrenByGroup. Each group header shows the title mapped
 * to its key in groupTitles, and each row shows the entry's value with a checked or unchecked
 * icon. Selection is a list of ids held only inside the adapter. Rows start unchecked and change
 * only when refresh replaces that list and redraws. The three collections passed in are kept by
 * reference, so every key in groupKeys needs an entry in both maps.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Ids compared with Dupla.getId() in getChildView to pick the checked icon; starts empty, so
     * nothing is checked before the first refresh.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    HashMap<String, String> groupTitles;
    HashMap<String, ArrayList<Dupla>> childrenByGroup;
    private Context context;
    /**
     * Defines group order: group position n is groupKeys.get(n), and that key is used for both the
     * title and the children lookups.
     */
    private ArrayList<String> groupKeys;

    public CategoryExpandableAdapter(String title, Context context, ArrayList<String> groupKeys, HashMap<String, String> groupTitles, HashMap<String, ArrayList<Dupla>> childrenByGroup) {
        this.context = context;
        this.groupKeys = groupKeys;
        this.groupTitles = groupTitles;
        this.childrenByGroup = childrenByGroup;

    }

    @Override
    public Dupla getChild(int groupPosition, int childPosititon) {
        String key = groupKeys.get(groupPosition);
        // If the key has no list in childrenByGroup, get returns null and this call throws a
        // NullPointerException; getChildrenCount fails the same way.
        return this.childrenByGroup.get(key).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so the same id repeats in every group;
        // hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Dupla dupla = getChild(groupPosition, childPosition);
        // Recycled rows are reused as they are and only inflated when none is given, so the text
        // and icon below must be set on every call or a row would keep an earlier child's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.item_explanable_list, null);

        }

        TextView txtListChild = (TextView) convertView
                .findViewById(ViewIds.expandedListItem);

        txtListChild.setText(dupla.getValue());

        CustomImageView check = (CustomImageView) convertView
                .findViewById(ViewIds.category_selected);
        String colorPrimary = "#767676";

        // For example, after refresh(["7"]) a child whose id is "7" gets ic_check_sel and every
        // other child gets ic_check_unsel, both drawn with the same grey.
        if (selectedIds.contains(dupla.getId())) {
            check.setImageColorDrawable(context.getResources().getDrawable(DrawableIds.ic_check_sel),colorPrimary);
        } else {
            check.setImageColorDrawable(context.getResources().getDrawable(DrawableIds.ic_check_unsel),colorPrimary);

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = groupKeys.get(groupPosition);
        return this.childrenByGroup.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        // A key missing from groupTitles yields null here, and getGroupView then throws when it
        // calls toString on it.
        return this.groupTitles.get(groupKeys.get(groupPosition).toString());
    }

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = this.getGroup(groupPosition).toString();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.item_explanable_group_header, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(ViewIds.listTitle);
        lblListHeader.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null argument is ignored and keeps the previous selection, while an empty list clears
     * every check. The ids are copied into the adapter's own list, so later changes to the
     * caller's list are not seen until the next refresh.
     */
    public void refresh(ArrayList<String> selected) {
        if (selected != null) {
            if (selectedIds != null)
                selectedIds.clear();
            else
                selectedIds = new ArrayList<String>();
            selectedIds.addAll(selected);
            notifyDataSetChanged();
        }
    }
}
