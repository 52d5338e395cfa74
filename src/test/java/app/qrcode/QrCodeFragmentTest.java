/*
 * Checks the badge end to end. It logs in as Luis, opens the badge from the menu, takes the bitmap
 * out of the qr_image view and decodes it with ZXing's QR reader to compare the text with the
 * expected attendee code. The class runs in native graphics mode, so the bitmap holds real pixels
 * that can be decoded.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The badge from the menu carries the QR code of the user's attendee in the event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeFragmentTest extends BackendTestBase {

    @Test
    public void badgeShowsTheAttendeeCodeAsQr() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:My badge");

        // Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw and the
        // test fail.
        Bitmap badge = ((BitmapDrawable) ((ImageView) app.find("qr_image")).getDrawable()).getBitmap();
        int[] pixels = new int[badge.getWidth() * badge.getHeight()];
        badge.getPixels(pixels, 0, badge.getWidth(), 0, 0, badge.getWidth(), badge.getHeight());
        // HybridBinarizer turns the ARGB pixels into black and white for the reader; if no QR code
        // is found, decode throws and the test fails.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(badge.getWidth(), badge.getHeight(), pixels)))).getText();
        assertEquals("ATT-1-102", read);
    }
}
