/*
 * Feeds an expandable list where each group is an attendee question and each child is one of its
 * options, and tracks which options the user has ticked. Questions are looked up by position,
 * while option lists are found through the question id in optionsByQuestion, which the constructor
 * fills once. Selection is kept in two places: selectedIds is a flat list of option ids that
 * drives the check icons and the count, and filterSelections maps each question id to its chosen
 * option ids and becomes the filter result. setselection keeps both in step on each tap, and
 * getDataFilter reads the map back.
 */
package com.jalnono.attendees.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttendeeFilterAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by question id in question order; a repeated id keeps only the later question's
     * options, and both groups then show that list.
     */
    public LinkedHashMap<String, ArrayList<AttendeeQuestionOptions>> optionsByQuestion = new LinkedHashMap<String, ArrayList<AttendeeQuestionOptions>>();
    private Context context;
    private ArrayList<AttendeeQuestion> questions;

    /**
     * The constructor replaces this with the caller's map, so the caller and this adapter change
     * the same map object.
     */
    public HashMap<String, ArrayList<String>> filterSelections = new HashMap<String, ArrayList<String>>();
    /**
     * Flat across all questions, so an option id shows as ticked wherever it appears.
     */
    private ArrayList<String>selectedIds;

    public AttendeeFilterAdapter(Context context, ArrayList<AttendeeQuestion> questions, HashMap<String, ArrayList<String>> filterData) {
        this.context = context;
        this.questions = questions;
        selectedIds=new ArrayList<String>();
        for (AttendeeQuestion attendeeQuestion : questions){
            optionsByQuestion.put(attendeeQuestion.getId(),attendeeQuestion.getOptionsAsArray());
        }
        // Seeds the check marks from an earlier filter; for example {q1:[a,b], q2:[c]} fills
        // selectedIds with a, b and c.
        for(String questionId : filterData.keySet()){
            selectedIds.addAll(filterData.get(questionId));
        }
        this.filterSelections = filterData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return optionsByQuestion.get(getGroup(groupPosition).getId()).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which matches hasStableIds reporting false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final AttendeeQuestionOptions childText = (AttendeeQuestionOptions) getChild(groupPosition, childPosition);

        // Reuses a recycled row when the list passes one and inflates only for new rows.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.activity_filter_attendee_child, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(ViewIds.child_text);

        ImageView imgCheck = (ImageView)convertView.findViewById(ViewIds.ic_selected);
        final boolean selected = isSelected(childText.getOptionId());
        // Visibility is set both ways on every bind, because a recycled row may still carry the
        // previous option's state; INVISIBLE keeps the icon's space in the row.
        imgCheck.setVisibility((selected) ? View.VISIBLE:View.INVISIBLE);

        txtListChild.setText(childText.getTitle());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return optionsByQuestion.get(getGroup(groupPosition).getId()).size();
    }


    public HashMap<String, ArrayList<String>> getDataFilter(){
        HashMap<String, ArrayList<String>> selected = new HashMap<String, ArrayList<String>>();
        for(String questionId : filterSelections.keySet()){
            // Drops questions whose lists were emptied by untoggling, so {q1:[], q2:[c]} yields
            // {q2:[c]}; the kept lists are the same objects held in filterSelections.
            if (filterSelections.get(questionId).size()>0){
                selected.put(questionId, filterSelections.get(questionId));
            }
        }

        return selected;
    }

    @Override
    public AttendeeQuestion getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition).getTitle();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.activity_filter_attendee_parent, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(ViewIds.text);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    public int getSelectedSize() {
        // Counts ticked options over all questions, not the number of questions that have a
        // selection.
        return (selectedIds != null) ? selectedIds.size() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public boolean isSelected(String optionId) {
        return (selectedIds.contains(optionId)) ? true: false;
    }

    public void resetSelection() {
        // Only the flat list is cleared here; the caller empties the shared filterSelections map
        // itself, as the activity's reset does.
        selectedIds.clear();
    }

    public void setselection(AttendeeQuestionOptions attendeeQuestionOptions) {
        // Toggles the option in the flat list: a first tap adds its id, a second tap removes it.
        if(selectedIds.contains(attendeeQuestionOptions.getOptionId())){
            selectedIds.remove(attendeeQuestionOptions.getOptionId());
        }else{
            selectedIds.add(attendeeQuestionOptions.getOptionId());
        }

        ArrayList<String> filters = filterSelections.get(attendeeQuestionOptions.getQuestionId());
        if (filters == null) {
            filters = new ArrayList<String>();
        }
        // Example: on a first tap of option o1 under question q1 with no entry, filters is a new
        // list and the key is absent, so [o1] is stored under q1. A second tap finds the key and
        // removes o1, leaving q1:[] in the map.
        if(filterSelections.containsKey(attendeeQuestionOptions.getQuestionId())){
            if (filters.contains(attendeeQuestionOptions.getOptionId())) {
                filters.remove(attendeeQuestionOptions.getOptionId());
            } else {
                filters.add(attendeeQuestionOptions.getOptionId());
            }
        }else{
            filters.add(attendeeQuestionOptions.getOptionId());
            filterSelections.put(attendeeQuestionOptions.getQuestionId(),filters);
        }
    }

}
