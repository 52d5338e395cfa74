/*
 * Looks up the attendee for scanned QR content through an AttendeeQrLookup and forwards the lookup
 * result to the callback passed to execute; execute returns null instead of a task.
 */
package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.database.AttendeeQrLookup;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.banner.BannerByIdTask;

import java.util.ArrayList;

class QrLeadRequest implements LeadRequest<ArrayList<Lead>> {

    private String qrContent;
    private AttendeeQrLookup qrService;

    public QrLeadRequest(AttendeeQrLookup qrService, ListService listService, String qrContent, DefaultResponseCallback callback) {
        this.qrContent = qrContent;
        this.qrService = qrService;
    }

    @Override
    public BannerByIdTask execute(final DefaultResponseCallback callback) {
        qrService.getAttendeeInfoFromQR(qrContent, new DefaultResponseCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onResponse(Object obj, int cookie) {
                // The cookie from the lookup is replaced by 0 before the result is passed on.
                callback.onResponse(obj, 0);
            }
        });
        return null;
    }
}
