package com.jalnono.chat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.support.ChatRequestListener;

import java.util.ArrayList;

/**
 * Message bubbles of one chat room, oldest first. The logged-in attendee's own messages sit on the
 * right in the event colour; everyone else's sit on the left with the sender's name above the
 * text.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private String eventId;
    /**
     * The logged-in attendee, or null when the room is read by someone who is not one; then no
     * message counts as their own.
     */
    private Attendee currentAttendee;

    /**
     * chatRequestListener and userKey (the other participant) belong to the screen; rows need
     * neither.
     */
    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messages, String eventId, ChatRequestListener chatRequestListener, Attendee currentAttendee, String userKey) {
        this.context = context;
        if (messages != null) {
            this.messages.addAll(messages);
        }
        this.eventId = eventId;
        this.currentAttendee = currentAttendee;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MessageHolder {
        LinearLayout row;
        LinearLayout bubble;
        TextView sender;
        TextView message;
        TextView timestamp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private View createRow(ViewGroup parent) {
        Context viewContext = parent.getContext();
        MessageHolder holder = new MessageHolder();

        holder.row = new LinearLayout(viewContext);
        holder.row.setId(ViewIds.contentMessageChat);
        holder.row.setOrientation(LinearLayout.HORIZONTAL);
        holder.row.setPadding(dp(8), dp(4), dp(8), dp(4));
        holder.row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.bubble = new LinearLayout(viewContext);
        holder.bubble.setOrientation(LinearLayout.VERTICAL);
        holder.bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.row.addView(holder.bubble, bubbleParams);

        holder.sender = new TextView(viewContext);
        holder.sender.setId(ViewIds.txtSubMessage);
        holder.sender.setTypeface(Typeface.DEFAULT_BOLD);
        holder.sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.bubble.addView(holder.sender);

        holder.message = new TextView(viewContext);
        holder.message.setId(ViewIds.txtMessage);
        holder.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.message.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        holder.bubble.addView(holder.message);

        holder.timestamp = new TextView(viewContext);
        holder.timestamp.setId(ViewIds.timestamp);
        holder.timestamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.bubble.addView(holder.timestamp);

        holder.row.setTag(holder);
        return holder.row;
    }

    private boolean isOwnMessage(ChatMessage message) {
        return currentAttendee != null && currentAttendee.getUser_id() != null
                && currentAttendee.getUser_id().equals(message.getUser());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView.getTag() instanceof MessageHolder)) {
            convertView = createRow(parent);
        }
        MessageHolder holder = (MessageHolder) convertView.getTag();
        ChatMessage message = getItem(position);
        boolean own = isOwnMessage(message);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(12));
        if (own) {
            holder.row.setGravity(Gravity.END);
            shape.setColor(ColorManager.getInstance().getPrimaryColor(eventId));
            holder.message.setTextColor(Color.WHITE);
            holder.timestamp.setTextColor(Color.argb(200, 255, 255, 255));
            holder.sender.setVisibility(View.GONE);
        } else {
            holder.row.setGravity(Gravity.START);
            shape.setColor(Color.parseColor("#eeeeee"));
            holder.message.setTextColor(Color.BLACK);
            holder.timestamp.setTextColor(Color.GRAY);
            // Organizer messages and unknown senders have no attendee record, so no name is shown.
            Attendee sender = AttendeeManager.getInstance(context).getAttendeeInfo(message.getUser());
            if (sender != null && !sender.getFullName().equals("")) {
                holder.sender.setText(sender.getFullName());
                holder.sender.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
                holder.sender.setVisibility(View.VISIBLE);
            } else {
                holder.sender.setVisibility(View.GONE);
            }
        }
        holder.bubble.setBackground(shape);
        holder.message.setText(message.getMessage());

        // Message times are stored in seconds; 0 means none.
        if (message.getTimeStamp() > 0) {
            holder.timestamp.setText(DateUtils.getRelativeTimeSpanString(1000L * message.getTimeStamp(),
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            holder.timestamp.setVisibility(View.GONE);
        }
        return convertView;
    }
}
