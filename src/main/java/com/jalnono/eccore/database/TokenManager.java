package com.jalnono.eccore.database;

import android.content.Context;

import com.android.volley.Response;
import com.jalnono.eccore.model.Token;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseCallback;

/**
 * Keeps the oauth access token (preference "token", sent as the Bearer of the requests) and the
 * refresh token (preference "refresh", sent to renew it). AppPreferences keeps both keys in its
 * store for credentials.
 */
public class TokenManager extends BaseDao {

    private static TokenManager ourInstance = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance(Context context) {
        BaseDao.context = context;
        return ourInstance;
    }

    /**
     * "" when no token is stored.
     */
    public String getToken() {
        return AppPreferences.getString("token", "", context);
    }

    public String getRefreshToken() {
        return AppPreferences.getString("refresh", "", context);
    }

    public boolean isToken() {
        return !getToken().equals("");
    }

    public void deteleteUserTokens() {
        AppPreferences.put("token", "", context);
        AppPreferences.put("refresh", "", context);
    }

    /**
     * A token without refresh token keeps the refresh token stored before.
     */
    private void insertToken(Token token) {
        if (token == null) {
            return;
        }
        if (token.getAccess_token() != null) {
            AppPreferences.put("token", token.getAccess_token(), context);
        }
        if (token.getRefresh_token() != null) {
            AppPreferences.put("refresh", token.getRefresh_token(), context);
        }
    }

    /**
     * Stores the new token, then hands it to the callback, if any, with code 17.
     */
    public Response.Listener<Token> insertTokenSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<Token>() {
            @Override
            public void onResponse(Token response) {
                insertToken(response);
                if (callback != null) {
                    callback.onResponse(response, 17);
                }
            }
        };
    }

    /**
     * Stores the renewed token, then hands it to the callback, if any, with code 42.
     */
    public Response.Listener<Token> insertRefreshTokenSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<Token>() {
            @Override
            public void onResponse(Token response) {
                insertToken(response);
                if (callback != null) {
                    callback.onResponse(response, 42);
                }
            }
        };
    }
}
