/*
 * Fetches each list the jobs rest on through the app's own request factories against the test
 * backend, then checks the parsed model for a seeded entry. Before each test, a token request runs
 * and the test waits for the token to be stored, so the list requests can go out with a token.
 * fetch sends one request on the shared queue and pumps the main looper until either listener
 * fills a shared slot. It rethrows an error as the test failure and otherwise casts the value to
 * the listener's type.
 */
package com.jalnono.eccore.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.BackendTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Each list the jobs rest on, fetched by the app's own request class and parsed into its model. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest extends BackendTestBase {

    /**
     * Has the shape of the static request factories (listener, error listener, context, one string
     * argument), so each factory can be passed as a method reference.
     */
    interface Builder<T> {
        Request<?> build(Response.Listener<T> listener, ErrorResponseListener error, Context context, String arg);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void token() throws Exception {
        TokenRequestHandler.handleRequestToken(context, new ResponseCallback() {
            public void onResponse(Object response, int code) { }
            public void onError(String message) { }
        });
        // Waits up to ten seconds, idling the main looper every 10 ms so Volley's main-thread
        // delivery runs. On timeout the loop just ends, and a later request fails instead.
        for (long end = System.currentTimeMillis() + 10000; !TokenManager.getInstance(context).isToken()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    <T> T fetch(Builder<T> builder, String arg) throws Exception {
        // One slot holds either the parsed response or an AssertionError built from the error, so
        // the wait loop ends on whichever arrives first.
        AtomicReference<Object> result = new AtomicReference<>();
        RequestQueueManager.getInstance(context).addToRequestQueue(builder.build(result::set, new ErrorResponseListener() {
            public void onErrorResponse(ECError error) { result.set(new AssertionError(error.getMsg())); }
            public void onErrorResponse(VolleyError error) { result.set(new AssertionError(error)); }
        }, context, arg));
        // Same polling as the token wait: the main looper is idled every 10 ms for up to ten
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The error is rethrown on the test thread with the backend's message or Volley's
        // exception inside.
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        // A null here means the ten-second wait ran out with no answer.
        assertNotNull(result.get());
        // The cast relies on the factory's listener type matching T; a mismatch surfaces as a
        // ClassCastException where the result is used.
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    @Test
    public void listsParseIntoTheirModels() throws Exception {
        // The event list gets the argument "1,2"; the other factories get event id "1".
        assertTrue(fetch(EventRequests::getEventListRequest, "1,2").getEvents().stream()
                .anyMatch(e -> "DevSummit 2027".equals(e.getTitle())));
        assertTrue(fetch(SpeakerRequests::getSpeakerListRequest, "1").getSpeakers().stream()
                .anyMatch(s -> "Elena".equals(s.getFirst_name())));
        assertTrue(fetch(SponsorRequests::getSponsorListRequest, "1").getSponsors().stream()
                .anyMatch(s -> "Cloudbase".equals(s.getTitle())));
        assertTrue(fetch(StreamRequests::getStreamRequest, "1").stream().anyMatch(s -> "Backend".equals(s.getName())));
        assertTrue(fetch(TabRequests::getTabListRequest, "1").stream().anyMatch(t -> "Venue".equals(t.getName())));
        // The menu is only checked for size: more than five items.
        assertTrue(fetch(MenuRequests::getMenuListRequest, "1").getItemList().size() > 5);
        assertTrue(fetch(BannerRequests::getBannerRequest, "1").size() > 0);
        assertTrue(fetch(LeaderboardRequests::getClassificationList, "1").size() > 0);
        assertTrue(fetch(AttendeeRequests::getAttendeeListRequest, "1").getAttendees().stream()
                .anyMatch(a -> "Ana".equals(a.getFirst_name())));
        assertTrue(fetch(TermRequests::getTermsListsRequest, "1").getTerms().size() > 0);
    }
}
