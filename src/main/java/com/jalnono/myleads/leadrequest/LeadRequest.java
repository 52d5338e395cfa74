package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.banner.BannerByIdTask;

/**
 * Common shape for lead requests. Results arrive through the callback, and the return value may be
 * null.
 */
public interface LeadRequest<T> {

    /**
     * Executes current request task
     *
     * @param callback the response callback of the caller
     * @return the background task, or null
     */
    BannerByIdTask execute(DefaultResponseCallback callback);
}
