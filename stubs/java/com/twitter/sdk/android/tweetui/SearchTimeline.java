// Stand-in for Twitter Kit (not served): a search timeline read from the local backend
// replacement. Its base URL is the system property eventapp.backend, else the environment
// variable EVENTAPP_BACKEND (e.g. http://127.0.0.1:8089); the request is
// GET <base>/1.1/search/tweets.json?q=<query>, answered with
// {"statuses":[{"id_str":..,"text":..,"created_at":..,"user":{"name":..,"screen_name":..}}]}.
package com.twitter.sdk.android.tweetui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Twitter Kit's timeline, which loads pages through callbacks, one blocking call reads a
 * single answer and nothing pages further.
 */
public class SearchTimeline {
    private final String query;
    private final int maxItems;

    private SearchTimeline(String query, int maxItems) {
        this.query = query;
        this.maxItems = maxItems;
    }

    /**
     * Runs the search; blocks, so call it off the main thread. At most maxItemsPerRequest tweets,
     * in the order the backend gives them.
     */
    List<Tweet> fetch() throws IOException {
        String base = System.getProperty("eventapp.backend");
        if (base == null || base.isEmpty()) {
            base = System.getenv("EVENTAPP_BACKEND");
        }
        if (base == null || base.isEmpty()) {
            throw new IOException("no backend set: system property eventapp.backend or EVENTAPP_BACKEND");
        }
        URL url = new URL(base.replaceAll("/+$", "") + "/1.1/search/tweets.json?q=" + URLEncoder.encode(query, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("search answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray statuses = new JSONObject(body.toString("UTF-8")).getJSONArray("statuses");
            List<Tweet> tweets = new ArrayList<>();
            // Here an unset or non-positive limit keeps every status, and the cap is applied after
            // parsing; Twitter Kit sends the limit to the API as the request count.
            for (int i = 0; i < statuses.length() && (maxItems <= 0 || i < maxItems); i++) {
                JSONObject status = statuses.getJSONObject(i);
                JSONObject user = status.optJSONObject("user");
                tweets.add(new Tweet(status.optString("text"),
                        user == null ? "" : user.optString("name"),
                        user == null ? "" : user.optString("screen_name")));
            }
            return tweets;
        } catch (JSONException e) {
            throw new IOException("bad search answer", e);
        } finally {
            connection.disconnect();
        }
    }

    static class Tweet {
        final String text;
        final String userName;
        final String screenName;

        Tweet(String text, String userName, String screenName) {
            this.text = text;
            this.userName = userName;
            this.screenName = screenName;
        }
    }

    public static class Builder {
        private String query = "";
        private int maxItems;

        public Builder() {
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query, maxItems);
        }
    }
}
