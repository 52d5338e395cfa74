/*
 * Builds Firebase Cloud Messaging topic names from fixed patterns and subscribes or unsubscribes
 * the device. Each subscribed topic is recorded in SubscriptionCache, so repeated calls for the
 * same topic don't resubscribe. suscribreToTopics derives a user's topics from the attendee record
 * for one event and passes each one through suscribreToTopic, which checks and then updates the
 * cache. Unsubscribing also removes the cache entry, so the cache and FCM state are changed
 * together.
 */
package com.jalnono.eccore.manager;

import android.app.Activity;
import android.content.Context;

import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.SubscriptionCache;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.User;
import com.google.firebase.messaging.FirebaseMessaging;

public class TopicSubscriptionManager {


    /**
     * Topic patterns are public and non-final, so changing one changes every topic name built
     * after it; the getters below fill the %s slots in argument order.
     */
    public static String userTopicFormat="user_%s";
    public static String ticketTopicFormat="event_%s_ticket_%s";
    public static String attendeeTopicFormat="event_%s_attendee_%s";
    public static String delegateTopicFormat = "event_%s_delegateType_%s";
    public static String eventTopicFormat="event_%s";
    public static String publicEventTopicFormat="public_event_%s";




    private static TopicSubscriptionManager instance=new TopicSubscriptionManager();

    private TopicSubscriptionManager(){}

    public static TopicSubscriptionManager getInstance(){
        return instance;
    }

    public void suscribreToTopic(String topic, Context context){
        if(context==null){
            return;
        }
        // Only an explicit false from the cache leads to subscribing; the topic is then recorded
        // so the next call for it is skipped.
        if(Boolean.FALSE.equals(SubscriptionCache.getInstance(context).isSuscribedTo(topic))) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            SubscriptionCache.getInstance(context).insertSuscription(topic);
        }
    }

    public void unSubscribreToTopic(String topic, Context context){
        // Unlike subscribing, this doesn't consult the cache first; it always asks FCM to
        // unsubscribe and then drops any cache record.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        SubscriptionCache.getInstance(context).deleteSubscription(topic);

    }

    public void unSubscribreToAllEvents(Context context){
        // Walks every cached topic, not only event topics, so user, attendee, ticket and delegate
        // topics are dropped as well.
        for(String s : SubscriptionCache.getInstance(context).getSuscriptions()){
            FirebaseMessaging.getInstance().unsubscribeFromTopic(s);
            SubscriptionCache.getInstance(context).deleteSubscription(s);
        }
    }

    public static String getUserTopic(String user_id){
        return  String.format(userTopicFormat,user_id);
    }

    /**
     * For example, event "42" and ticket "7" give "event_42_ticket_7".
     */
    public static String getTicketTopic(String event_id,String ticket_id) {
        return String.format(ticketTopicFormat, event_id, ticket_id);
    }

    public static String getAttendeeTopic(String event_id,String attendee_id){
        return String.format(attendeeTopicFormat,event_id,attendee_id);
    }

    public static String getDelegateTopic(String event_id,String category_id){
        return String.format(delegateTopicFormat,event_id,category_id);
    }

    public static String getEventTopic(String event_id){
        return String.format(eventTopicFormat,event_id);
    }

    public static String getPublicEventTopic(String event_id){
        return String.format(publicEventTopicFormat,event_id);
    }

    public void suscribreToTopics(Activity context,User user, String eventId){
        // Nothing is subscribed when the user has no attendee record for this event. The user,
        // attendee and event topics are always added. Ticket and delegate topics are added only
        // when those ids are non-null and non-empty, so an attendee with ticket "7" in event "42"
        // also gets "event_42_ticket_7". The public event topic isn't subscribed here.
        Attendee attendee= AttendeeManager.getInstance(context).getAttendeeInfoFromUserId(user.getId(),eventId);
        if(attendee!=null) {
            TopicSubscriptionManager.getInstance().suscribreToTopic(TopicSubscriptionManager.getUserTopic(user.getId()), context);
            TopicSubscriptionManager.getInstance().suscribreToTopic( TopicSubscriptionManager.getAttendeeTopic(eventId, attendee.getId()), context);
            TopicSubscriptionManager.getInstance().suscribreToTopic( TopicSubscriptionManager.getEventTopic(eventId), context);
            if (attendee.getTicket_id() != null && !attendee.getTicket_id().equals("")) {
                TopicSubscriptionManager.getInstance().suscribreToTopic( TopicSubscriptionManager.getTicketTopic(eventId, attendee.getTicket_id()), context);
            }
            if (attendee.getCategory_id() != null && !attendee.getCategory_id().equals("")) {
                TopicSubscriptionManager.getInstance().suscribreToTopic( TopicSubscriptionManager.getDelegateTopic(eventId, attendee.getCategory_id()), context);
            }

        }

    }
}
