/*
 * Builds the two form-encoded POSTs to the OAuth token endpoint: a client-credentials grant and a
 * refresh grant. Both send Basic authorization from StaticResources.getCredentials() and an
 * X-App-Details header holding the JSON of AppDetailsManager's token. getTokenRequest must be
 * built first, because it hashes the signature and stores it under "signatureCodified" in
 * AppPreferences. getRefreshTokenRequest reads that stored value back and sends it together with
 * TokenManager's refresh token.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Token;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.manager.AppDetailsManager;
import com.jalnono.eccore.network.GsonPostRequest;
import com.jalnono.eccore.prefs.AppPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class TokenRequests
{

    public static GsonPostRequest<Token> getRefreshTokenRequest(Response.Listener<Token> completeListener, ErrorResponseListener errorListener , final Context context)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/oauth/token/");
        final Map<String, String> params = new HashMap<>();

        try
        {
            // Gives an empty signature when getTokenRequest has not stored one yet. Any exception
            // here is only logged, and the request is still built with whichever params were set
            // before it.
            String authorization = AppPreferences.getString("signatureCodified", "", context);
            params.put("grant_type", "refresh_token");
            params.put("signature", authorization);
            params.put("refresh_token", com.jalnono.eccore.database.TokenManager.getInstance(context).getRefreshToken());
        }
        catch(Exception e)
        {
            AppUtils.printMessage(e.getMessage());
        }
        Map<String, String> headers = new HashMap<>();
        Gson gson = new Gson();
        headers.put("accept", "application/json");
        // Gson turns the app-details token into JSON so that it fits in a single header value.
        headers.put("X-App-Details", gson.toJson(AppDetailsManager.getInstance().getToken()));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("authorization", "Basic " + StaticResources.getCredentials());
        return new GsonPostRequest<>(false, service, Token.class, headers, params, completeListener, errorListener, context, null);
    }

    public static GsonPostRequest<Token> getTokenRequest(Response.Listener<Token> completeListener, ErrorResponseListener errorListener, final Context context)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/oauth/token/");
        final Map<String, String> params = new HashMap<>();
        try
        {
            // The signature is the SHA-256 hex digest of StaticResources.getRegEx()
            String regEx = StaticResources.getRegEx();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(regEx.getBytes());
            String signatureCodeds = AppUtils.bytesToHexString(md.digest());
            // Stores the raw input under "aut" and the hex digest under "signatureCodified", and
            // also sets the raw input as StaticResources' authorization. Later refresh requests
            // then reuse the digest without hashing again.
            AppPreferences.put("aut", regEx, context);
            StaticResources.setAuthorization(regEx);
            AppPreferences.put("signatureCodified", signatureCodeds, context);
            params.put("grant_type", "client_credentials");
            params.put("signature", signatureCodeds);

        }catch (NoSuchAlgorithmException e)
        {
            AppUtils.printMessage(e.getMessage());
        }

        Map<String, String> headers = new HashMap<>();

        try
        {
            String credentials = StaticResources.getCredentials();
            Gson gson = new Gson();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("X-App-Details", gson.toJson(AppDetailsManager.getInstance().getToken()));
            headers.put("authorization", "Basic " + credentials);
        } catch (Exception e)
        {
            // A failure while building the headers is only logged; any headers put before the
            // exception remain.
            AppUtils.printMessage(e.getMessage());
        }
        return new GsonPostRequest<>(false, service, Token.class, headers, params, completeListener, errorListener, context, null);
    }

}
