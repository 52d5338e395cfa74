/*
 * Pager adapter that shows one zoomable map image per page. Each page inflates its layout, loads
 * the map's image with Picasso into a TouchImageView behind a placeholder, and is added to the
 * container. The inflated root doubles as the page key, so isViewFromObject and destroyItem cast
 * it back to RelativeLayout. refresh replaces the contents and tells the pager to query its pages
 * again.
 */
package app.maps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.chat.view.TouchImageView;
import com.jalnono.eccore.model.Maps;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class MapsPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Owned by the adapter: refresh copies the caller's elements in, so later changes to the
     * caller's list do not show here.
     */
    ArrayList<Maps> maps = new ArrayList<>();
    LayoutInflater inflater;
     ProgressBar progressBar;
    public MapsPagerAdapter(Context context, ArrayList<Maps> maps, String mapType) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refresh(maps);
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position){
        // Inflated without attaching, so the view is added once at the end and returned as the
        // page key.
        View viewLayout = inflater.inflate(LayoutIds.item_viewpager, container,
                false);
        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(ViewIds.viewpager_image);
        ImageView blurredBackground = (ImageView)viewLayout.findViewById(ViewIds.viewpager_background_image);
         progressBar = viewLayout.findViewById(ViewIds.imageloading);
        // The bar starts hidden here, and both Picasso callbacks only hide it again.
        progressBar.setVisibility(View.GONE);



        RequestCreator req = Picasso
                .with(context)
                .load(maps.get(position)
                .getImage());



        req.placeholder(DrawableIds.ic_floorplan);

        req.into(imgDisplay, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((RelativeLayout) object));
    }


    public void refresh(ArrayList<Maps> maps) {
        if (this.maps != null) {
            this.maps.clear();
        } else {
            this.maps = new ArrayList<>();
        }
        // Passing null throws NullPointerException here, after the old contents are already
        // cleared.
        this.maps.addAll(maps);
        notifyDataSetChanged();
    }


}
