/*
 * Shows a list of files as rows with a title and a type icon. refresh copies the given list into
 * the adapter and notifies the list, which then calls getCount and getView for each visible row.
 * getView reuses a row's views through a holder kept in the row's tag and picks the icon from the
 * MIME type, passing the event id to the image view with each drawable.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Files;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.R;

import java.util.ArrayList;

/**
 * Class that binds files to list items, with an icon chosen by the file's MIME type
 */
public class FilesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by refresh; it starts empty, so the list shows no rows until refresh is
     * first called.
     */
    ArrayList<Files> files = new ArrayList<Files>();
    private String eventId ="";

    public FilesAdapter(Context context, String eventId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Files getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so items with equal hash codes get the same id.
        return files.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Files file = getItem(position);
        ViewHolder viewHolder;
        // A recycled row is reused only if its tag holds a holder built here; anything else is
        // inflated anew, so the casts below only ever see this adapter's layout.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.item_files_view, null);
            viewHolder = new ViewHolder();

            viewHolder.image = (CustomImageView) convertView.findViewById(ViewIds.file_image);
            viewHolder.text = (TextView) convertView.findViewById(ViewIds.file_text);

            // The grey colour is set once, when the row is created; reused rows keep it because
            // nothing else changes it.
            viewHolder.text.setTextColor(Color.GRAY);

            convertView.setTag(viewHolder);
        }

        // Title and line limit are set on every bind, because a reused row still shows the
        // previous item's text.
        viewHolder.text.setText(file.getTitle());
        viewHolder.text.setMaxLines(2);

        // Substrings of the MIME type are tested in this order and the first match wins, so the
        // type must not be null. A type matching none gets the document icon.
        if(file.getMime().contains("application")){
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_document), eventId);
        } else if(file.getMime().contains("image")){
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_image), eventId);
        } else if(file.getMime().contains("text")){
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_text), eventId);
        } else if(file.getMime().contains("audio")){
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_audio), eventId);
        } else if(file.getMime().contains("video")){
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_video), eventId);
        } else {
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_document), eventId);
        }

        return convertView;
    }

    static class ViewHolder {
        CustomImageView image;
        TextView text;
    }

    //Update this listview in runtime
    public void refresh(ArrayList<Files> filesList) {
        // A new list is built and filled, so later changes to the caller's list do not reach the
        // adapter until the next refresh.
        files = new ArrayList<Files>();
        files.addAll(filesList);
        notifyDataSetChanged();
    }
}
