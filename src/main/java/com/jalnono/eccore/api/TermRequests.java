/*
 * Builds Volley requests for one user's terms, all on the same path built from userId; the caller
 * queues them. The HTTP method and params pick the operation: a typed GET lists pending terms,
 * OPTIONS asks what must be accepted, and POST accepts a term.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.network.GsonOptionsRequest;
import com.jalnono.eccore.network.GsonPostRequest;
import com.jalnono.eccore.network.GsonTypedGetRequest;

import java.util.HashMap;
import java.util.Map;

public class TermRequests
{
    /**
     * Sends pending=1 as a param so only unaccepted terms are listed; headers stay null here.
     */
    public static GsonTypedGetRequest<Term.ListTerms> getTermsListsRequest(Response.Listener<Term.ListTerms> completeListener, ErrorResponseListener errorListener , final Context context, String userId)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/users/%s/terms", userId);

        final Map<String, String> params = new HashMap<>();
        Map<String, String> headers = null;

        params.put("pending", "1");

        return new GsonTypedGetRequest<Term.ListTerms>(service, Term.ListTerms.class, headers, params, completeListener, errorListener, context);
    }

    /**
     * Same path as the listing, but sent as OPTIONS with empty params and null headers, and parsed
     * into Term.NeedAcceptTerms.
     */
    public static GsonOptionsRequest<Term.NeedAcceptTerms> getTermsNeedToAccepRequest(Response.Listener<Term.NeedAcceptTerms> completeListener, ErrorResponseListener errorListener, final Context context, String userId)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/users/%s/terms", userId);
        Map<String, String> params = new HashMap<>();
        return new GsonOptionsRequest<>(service, Term.NeedAcceptTerms.class, null, params, completeListener, errorListener, context);
    }


    public static GsonPostRequest<Term> postAcceptTermRequest(Response.Listener<Term> completeListener, ErrorResponseListener errorListener, final Context context, String userId, Term term, String paramUserId)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/users/%s/terms", userId);
        final Map<String, String> params = new HashMap<>();
        // Headers come from the user UserDao holds when the request is built, not when it is sent.
        Map<String, String> headers = AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context);

        // The whole acceptance travels as one form field, the string form of an AcceptTerms built
        // from the term and paramUserId.
        params.put("terms", new Term.AcceptTerms(term, paramUserId).toString());
        return new GsonPostRequest<>(false,service, Term.class, headers, params, completeListener, errorListener, context, null);

    }

}
