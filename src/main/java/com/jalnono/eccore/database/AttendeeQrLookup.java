/*
 * Extends a list service with a lookup that takes a QR code string and answers through a callback.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ListService;

public interface AttendeeQrLookup<T> extends ListService<T> {

    void getAttendeeInfoFromQR(String QRCode, DefaultResponseCallback defaultResponseCallback);

}
