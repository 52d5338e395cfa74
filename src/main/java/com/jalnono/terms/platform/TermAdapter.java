/*
 * Feeds a list view with the terms of one type for one event. The constructor asks the term
 * service for the list and passes itself as the callback. onResponse copies the result into the
 * adapter's own list and notifies the view, and getView binds each row through a reusable holder.
 * Each row shows the term message and a check icon chosen from the accepted flag. Each drawn row
 * whose event title is non-empty pushes that title to the listening list view.
 */
package com.jalnono.terms.platform;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.TermService;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.R;
import module.terms.core.view.TermsListView;

import java.util.ArrayList;

public class TermAdapter extends BaseAdapter implements DefaultResponseCallback {
    private TermsListView listener;
    private Activity activity;
    private ArrayList<Term> terms;
    private String eventId;

    public TermAdapter(Activity activity, TermsListView listener, TermService<Term> dataSource, String eventId, String type) {
        this.activity = activity;
        this.listener = listener;
        // The list is created before the request is sent, so a response that arrives during
        // getListByType still has a list to fill; until a response arrives, getCount returns 0.
        this.terms = new ArrayList<Term>();
        dataSource.getListByType(eventId,type,this);
        this.eventId = eventId;
    }


    static class ViewHolder {
        CustomImageView checkImage;
        TextView messageText;

        public ViewHolder(){}
    }

    private void setValues(ViewHolder holder, Term term) {
        holder.messageText.setText(term.getMessage());
        // Only the exact string "true" picks the selected icon; "false", any other text or a
        // different letter case gets the default icon.
        holder.checkImage.setImageDrawable(term.getAccepted().equals("true") ?
                activity.getResources().getDrawable(R.drawable.ic_check_selected)
                : activity.getResources().getDrawable(R.drawable.ic_check_default),eventId);
    }

    @Override
    public int getCount() {
        return terms.size();
    }

    @Override
    public Term getItem(int position) {
        return terms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the term's hashCode rather than its position in the list.
        return terms.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Term term = getItem(position);
        ViewHolder holder;
        // A recycled row is reused only when it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its holder stored as the tag for later reuse.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_terms, null);
            holder = new ViewHolder();
            holder.checkImage = convertView.findViewById(ViewIds.terms_check_image);
            holder.messageText = convertView.findViewById(ViewIds.terms_text);
            convertView.setTag(holder);
        }
        setValues(holder,term);
        // The shared event label is overwritten each time such a row is drawn, so it shows the
        // title of the last row drawn with one.
        if(!term.getEventTitle().equals(""))
            listener.refreshEventLabel(term.getEventTitle());
        return convertView;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onResponse(Object obj, int statusCode) {
        // The response object is cast, unchecked, to a list of terms.
        ArrayList<Term> termsObjects = (ArrayList<Term>)obj;
        refreshAdapter(termsObjects);
    }

    public void refreshAdapter(ArrayList<Term> newTerms) {
        if(terms != null){
            // Clearing and refilling keeps the same list instance that getCount, getItem and
            // getView read from.
            terms.clear();
            terms.addAll(newTerms);
        } else {
            terms = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
