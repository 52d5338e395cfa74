package com.jalnono.speakers.adapters;

import android.content.Context;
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
 * Adapter para Files
 */
public class FilesAdapter extends BaseAdapter {


    /**
     * Replaced by a new list on every refresh.
     */
    ArrayList<Files> files = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String tintColor = "";

    public FilesAdapter(Context context, String tintColor) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // This tint is applied to every file icon.
        this.tintColor = tintColor;
    }

    /**
     * Tamañó del array de filees
     *
     * @return int
     */
    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * Obtener un item por su posicion
     *
     * @param position Posicion
     * @return Files
     */
    @Override
    public Files getItem(int position) {
        return files.get(position);
    }

    /**
     * Obtener el hasCode
     *
     * @param position Posicion
     * @return Long
     */
    @Override
    public long getItemId(int position) {
        return files.get(position).hashCode();
    }

    /**
     * Obtener la vista segun la posicion
     *
     * @param position    Posicion
     * @param convertView {@link View}
     * @param parent      {@link ViewGroup}
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Files file = getItem(position);
        View v;
        FileViewHolder holder;

        // A view is reused only when its tag is a FileViewHolder, so the cast cannot fail.
        if (convertView != null && convertView.getTag() instanceof FileViewHolder) {

            v = convertView;
            holder = (FileViewHolder) convertView.getTag();


        } else { // No recupera la vista --> Crea una nueva vista
            v = inflater.inflate(LayoutIds.item_files_view, null);
            holder = new FileViewHolder();

            holder.iconView = v.findViewById(ViewIds.file_image);
            holder.titleView = v.findViewById(ViewIds.file_text);
            v.setTag(holder);

        }

        // Colocar datos en los elementos de la vista
        holder.titleView.setText(file.getTitle());
        holder.titleView.setMaxLines(2);

        // These are substring tests checked in order, so the first match wins: "application/pdf"
        // gets the document icon. A MIME type matching none also gets the document icon, so a
        // reused row never keeps its old one. getMime must not be null.
        if (file.getMime().contains("application")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_document), tintColor);
        } else if (file.getMime().contains("image")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_image), tintColor);
        } else if (file.getMime().contains("text")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_text), tintColor);
        } else if (file.getMime().contains("audio")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_audio), tintColor);
        } else if (file.getMime().contains("video")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_video), tintColor);
        } else {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_media_document), tintColor);
        }

        return v;
    }

    /**
     * Mantener los datos actualizados
     *
     * @param mFiles Los datos nuevos
     */
    public void refresh(ArrayList<Files> mFiles) {
        // mFiles must not be null, because ArrayList.addAll(null) throws a NullPointerException.
        this.files = new ArrayList<>();
        this.files.addAll(mFiles);

        notifyDataSetChanged();
    }

    static class FileViewHolder {
        CustomImageView iconView;
        TextView titleView;
    }
}
