/*
 * Checks token handling when a request is refused. First it obtains a token, stores a stale one
 * and sends a client request: the caller hears the refusal, then gets the successful answer once
 * the token is renewed. Then it logs in, stores a stale token and an unknown refresh token, and
 * sends the same request. The user is dropped and a new token and refresh token are fetched.
 * answers runs a request, collects each callback in order and polls the main looper until a given
 * response type shows up.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.ClientRequests;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.interactor.impl.LoginInteractorImpl;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.login.LoginTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A request refused for its token: the token is renewed; a refused renewal starts over without the user. */
@RunWith(RobolectricTestRunner.class)
public class DaoErrorListenerTest extends BackendTestBase {

    /** What a callback got, in order: response types as numbers, errors as text. */
    static List<Object> answers(Consumer<DefaultResponseCallback> request, int until) throws Exception {
        // Response types go in as boxed integers and errors as strings, so the order of both kinds
        // can be compared in one list.
        List<Object> got = new ArrayList<>();
        request.accept(new DefaultResponseCallback() {
            @Override
            public void onResponse(Object response, int type) {
                got.add(type);
            }

            @Override
            public void onError(String message) {
                got.add(message);
            }
        });
        // Waits at most 300 rounds of 20 ms, about six seconds. The boxed until matches only an
        // integer entry, so an error text never ends the wait early.
        for (int i = 0; i < 300 && !got.contains(until); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return got;
    }

    @Test
    public void invalidTokenIsRenewedAndAnInvalidRenewalDropsTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenManager tokens = TokenManager.getInstance(activity);
        // Gets a first token and its refresh token, which the renewal later keeps.
        answers(callback -> TokenRequestHandler.handleRequestToken(activity, callback), 17);
        String refresh = tokens.getRefreshToken();
        assertFalse(refresh.isEmpty());

        // Overwrites the stored token, so the next client request is refused for it.
        AppPreferences.put("token", "stale", activity);
        List<Object> got = answers(callback -> ClientRequests.HandleRequestClient(activity, callback), 42);
        // The refusal reaches the caller first; the retried request then answers with type 42.
        assertEquals(List.of("Invalid token", 42), got);
        assertNotEquals("stale", tokens.getToken());
        // The renewal replaces the token but keeps the same refresh token.
        assertEquals(refresh, tokens.getRefreshToken());
        // A fresh request to the backend is no longer refused for its token.
        assertFalse(LoggedIn.get("/api/v2/events").contains("Invalid token"));

        // Logs in so there is a stored user to lose.
        answers(callback -> new LoginTask("luis@example.com", "secret2", "", new LoginInteractorImpl(activity, ""), new UserDao(), callback).execute(activity), 18);
        assertNotNull(UserDao.getInstance(activity).getUser());
        AppPreferences.put("token", "stale", activity);
        // With both the token and the refresh token refused, renewal cannot succeed.
        AppPreferences.put("refresh", "unknown", activity);
        // The caller hears only the refusal; the refused renewal makes the app start over by itself.
        answers(callback -> ClientRequests.HandleRequestClient(activity, callback), -1);
        // Starting over removed the stored user.
        assertNull(UserDao.getInstance(activity).getUser());
        // Starting over fetched a new token and replaced the unknown refresh token.
        assertTrue(tokens.getToken().length() > 10 && !tokens.getRefreshToken().equals("unknown"));
        assertFalse(LoggedIn.get("/api/v2/events").contains("Invalid token"));
    }
}
