package com.jalnono.eccore.base;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner screen of zxing-android-embedded, used as the capture activity of every scan
 * (leads, exhibitor game). Scans are started with the orientation unlocked, so this screen
 * follows the device instead of the library's fixed orientation.
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
