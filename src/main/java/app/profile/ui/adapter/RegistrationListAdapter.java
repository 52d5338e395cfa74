/*
 * Adapts a list of Registration items to ListView rows, each showing a question and its response.
 * The fragment pushes data in through refresh, which copies the items into the adapter's own list
 * and triggers a redraw; getCount, getItem and getView all read that list.
 */
package app.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.model.Registration;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

/**
 * BaseAdapter to represent MyRegistration items on listview.
 */
public class RegistrationListAdapter extends BaseAdapter {
    // Scope Variables.
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until refresh is called.
     */
    ArrayList<Registration> registrations = new ArrayList<Registration>();

    /**
     * Constructor method
     * @param context
     * @param eventId
     * @param listener
     */
    public RegistrationListAdapter(Context context,String eventId, RefreshListener listener) {
        // Only the context and an inflater made from it are kept.
        this.context=context;

        inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return registrations.size();
    }

    @Override
    public Registration getItem(int i) {
        return registrations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the item's hashCode, so it depends on how Registration defines hashCode.
        return registrations.get(i).hashCode();

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Registration registration=getItem(i);

        RegistrationItemHolder tag;
        // A recycled row is reused only when it carries a holder from this adapter; any other view
        // is replaced by a freshly inflated row.
        if (view != null && view.getTag() instanceof RegistrationItemHolder) {
            tag = (RegistrationItemHolder) view.getTag();
        } else {
            // With a null parent, the root's layout params from the row XML are not applied and
            // the list supplies default ones.
            view = inflater.inflate(LayoutResources.item_user_view, null);
            tag = new RegistrationItemHolder();
            tag.image = (CustomImageView) view.findViewById(ViewIds.item_image);
            tag.text1 = (TextView) view.findViewById(ViewIds.item_text1);
            tag.text2 = (TextView) view.findViewById(ViewIds.item_text2);
            tag.text3=(TextView) view.findViewById(ViewIds.item_text3);
            tag.favourite=(CustomImageView) view.findViewById(ViewIds.item_favourite);
            view.setTag(tag);
        }

        // These are set on every bind because a recycled row must be reset. Only the first two
        // texts are used, for the question and the response.
        tag.image.setVisibility(View.GONE);
        tag.favourite.setVisibility(View.GONE);

        tag.text1.setText(registration.getQuestion());
        tag.text2.setText(registration.getResponse());
        tag.text3.setVisibility(View.GONE);

        return view;
    }
    /**
     * Replaces the shown registrations with the given list
     * @param result new registrations, or null to clear
     */
    public void refresh(ArrayList<Registration> result) {
        // A null list empties the adapter; otherwise the list object is kept and refilled, so
        // refreshing with three items after five leaves three rows.
        if (result != null) {

            if (registrations != null) {
                registrations.clear();
            } else {
                registrations = new ArrayList<Registration>();
            }
            registrations.addAll(result);
        } else {
            registrations = new ArrayList<Registration>();
        }

        notifyDataSetChanged();
    }

    /**
     * Holder class to store some UI components of each row for reuse.
     */
    static class RegistrationItemHolder{
        /**
         * Vector Image.
         */
        CustomImageView image;

        /**
         * Textfield
         */
        TextView text1;

        /**
         * Textfield
         */
        TextView text2;

        /**
         * Textfield
         */
        TextView text3;

        /**
         * Favourite
         */
        CustomImageView favourite;
    }

}
