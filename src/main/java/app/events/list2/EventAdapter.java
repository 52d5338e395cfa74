package app.events.list2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.User;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

/**
 * Lists events with title and date range, plus an alert icon when a chat tied to the event has
 * unread messages.
 */
public class EventAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    ArrayList<Event> events = new ArrayList<Event>();
    private User user;

    public EventAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int arg0) {
        return events.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return events.get(arg0).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Event item = getItem(position);

        EventHolder holder;
        // A recycled row is reused only when its tag is an EventHolder; any other view is inflated
        // fresh.
        if (convertView == null || !(convertView.getTag() instanceof EventHolder)) {
            convertView = inflater.inflate(LayoutIds.item_event_view, null);

            holder = new EventHolder();
            holder.image = (ImageView) convertView.findViewById(ViewIds.item_image_event);
            holder.title = (TextView) convertView.findViewById(ViewIds.item_text1);
            holder.location = (TextView) convertView.findViewById(ViewIds.item_text2);
            holder.date = (TextView) convertView.findViewById(ViewIds.item_text3);

            holder.favourite = (CustomImageView) convertView.findViewById(ViewIds.item_favourite);
            holder.favourite.setTag(item);

            convertView.setTag(holder);
        } else {
            holder = (EventHolder) convertView.getTag();
        }

        // This runs a database lookup on every bind. The user field is set only in refresh, so it
        // is null until the first refresh.
        boolean isNotRead = ChatRoomDao.getInstance(context).isAnyChatNotReadWithOrWithoutUser(item.getId(), user);
        if (isNotRead) {
            holder.favourite.setVisibility(View.VISIBLE);
            holder.favourite.setImageColorDrawable(
                    context.getResources().getDrawable(DrawableIds.ic_icon_alert_menu),
                    ColorManager.getInstance().getPrimaryColorAsString("-1"));

        } else {
            // GONE rather than INVISIBLE, so a recycled row that showed the alert drops the icon
            // and its space.
            holder.favourite.setVisibility(View.GONE);
        }

        holder.favourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        holder.title.setText(Html.fromHtml(item.getTitle()));

        // Made visible on every bind, because a recycled row brings back its holder's earlier
        // state.
        holder.date.setVisibility(View.VISIBLE);
        // One date is shown when start and end format to the same text; otherwise the row shows
        // "start - end".
        if (AppUtils.getFormattedDate(item.getStart_time()).equals(
                AppUtils.getFormattedDate(item.getEnd_time())))
            holder.date.setText(Html.fromHtml(AppUtils.getFormattedDate(item.getStart_time())));
        else
            holder.date.setText(Html.fromHtml(AppUtils.getFormattedDate(item.getStart_time())) + " - "
                    + AppUtils.getFormattedDate(item.getEnd_time()));

        holder.title.setMaxLines(2);
        holder.location.setMaxLines(2);
        holder.date.setMaxLines(2);

        if (item.getImage() != null) {
            // Prefixing "" turns the image value into the String that load expects.
            DrawableTypeRequest request = Glide.with(context).load("" + item.getImage());
            request.placeholder(DrawableIds.ic_default);
            request.into(holder.image);
        }
        return convertView;
    }

    public void refresh(ArrayList<Event> objects) {
        if (objects != null) {
            if (events == null) {
                events = new ArrayList<Event>();
            } else {
                events.clear();
                events.addAll(objects);
            }
        }

        // The user is reloaded on every refresh so that the unread checks in getView use the
        // current user.
        user = UserDao.getInstance(context).getUser();
        notifyDataSetChanged();
    }

    static class EventHolder {
        TextView title, location, date;
        ImageView image;
        CustomImageView favourite;
    }

}
