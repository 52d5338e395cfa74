/*
 * Adds an ECError overload to Volley's ErrorListener, so implementers must handle both VolleyError
 * and ECError.
 */
package com.jalnono.eccore.support;

import com.android.volley.Response;
import com.jalnono.eccore.model.ECError;

public interface ErrorResponseListener extends Response.ErrorListener {
    public void onErrorResponse(ECError error);
}
