// Stand-in for Twitter Kit (not served): lists the tweets of a timeline, each in a plain
// TextView made in code (user name, @screen name, then the text). The timeline is read on a
// background thread when the adapter is built, and the list is filled on the main looper.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Twitter Kit's adapter, which shows each tweet in a styled tweet view and loads more pages
 * as the list scrolls, this one reads the timeline once and never refreshes or extends it.
 */
public class TweetTimelineRecyclerViewAdapter extends RecyclerView.Adapter<TweetTimelineRecyclerViewAdapter.TweetViewHolder> {
    private static final String TAG = "TweetTimeline";

    private final Context context;
    private final int styleResId;
    private List<SearchTimeline.Tweet> tweets = new ArrayList<>();

    private TweetTimelineRecyclerViewAdapter(Context context, final SearchTimeline timeline, int styleResId) {
        this.context = context;
        this.styleResId = styleResId;
        if (timeline != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<SearchTimeline.Tweet> fetched = timeline.fetch();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                tweets = fetched;
                                notifyDataSetChanged();
                            }
                        });
                    } catch (IOException e) {
                        // A failed read is only logged, so the list stays empty for the adapter's
                        // lifetime.
                        Log.w(TAG, "timeline not loaded: " + e);
                    }
                }
            }).start();
        }
    }

    @Override
    public TweetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view style, when set, styles the text view itself
        TextView view = styleResId != 0 ? new TextView(context, null, 0, styleResId) : new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new TweetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TweetViewHolder holder, int position) {
        SearchTimeline.Tweet tweet = tweets.get(position);
        holder.text.setText(tweet.userName + " @" + tweet.screenName + "\n" + tweet.text);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    static class TweetViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TweetViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public static class Builder {
        private final Context context;
        private SearchTimeline timeline;
        private int styleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter(context, timeline, styleResId);
        }
    }
}
