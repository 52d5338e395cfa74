/*
 * Shows the current user's QR code for an event together with their name and company. onCreate
 * reads the event id and an origin code, prepares the action bar and looks up the attendee's QR
 * string, which stays null when there is no usable code. onCreateView fills the name and company,
 * then posts a task that renders the string into a bitmap once the image view is attached, showing
 * a progress bar meanwhile. The menu icon leads elsewhere depending on the origin code.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.ColorIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

public class QrCodeFragment extends BaseFragment2 implements MenuClickListener {

    private String eventId;
    /**
     * Origin code from the arguments: 4 opens the leads screen, 3 opens the main menu, other
     * values do nothing on menu click.
     */
    private int fromWhere;

    private ImageView qrImage;
    private TextView usernameView;
    private TextView companyView;

    private ProgressBar progressBar;

    /**
     * Null unless the attendee has a non-empty code; a null value leaves the image empty.
     */
    private String qrCode;
    private String userId;

    public static QrCodeFragment newInstance(String eventid, int fromWhere) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventid);
        bundle.putInt("from_where", fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            // getInt returns 0 when the key is missing, which matches no case in onMenuClicked.
            fromWhere = getArguments().getInt("from_where");
        }

        setFirebaseAnalitycs(eventId,"");
        hideActionbar(false);
        setActionBarStyle(eventId, getContext());
        setHasOptionsMenu(true);

        //****************from here i get the qrcode*************************
        userId = UserDao.getInstance(getContext()).getUser().getId();
        // Attendee info is loaded only when the user has an attendee id for this event, though the
        // info lookup itself takes only the user id.
        String attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(userId, eventId);
        Attendee a = null;
        if(attendeeId != null){
            a = AttendeeManager.getInstance(getContext()).getAttendeeInfo(userId);
        }
        if (a != null &&
                a.getQr_code() != null &&
                !a.getQr_code().equals("")) {
            qrCode = a.getQr_code();
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        setTitle("qr", eventId, actionBar,0);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflator = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuItem searchMenu = menu.findItem(ViewIds.s_action_search);
        MenuItem filter = menu.findItem(ViewIds.s_action_filter);

        // Search and filter from the shared main menu are hidden on this screen.
        searchMenu.setVisible(false);
        filter.setVisible(false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Registers this fragment as listener, so the menu icon calls onMenuClicked.
        setMenuIcon(actionBar,this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_qr, container, false);

        setHasOptionsMenu(true);

        companyView = (TextView) view.findViewById(ViewIds.qr_usercompany);
        qrImage = (ImageView) view.findViewById(ViewIds.qr_image);
        usernameView = (TextView) view.findViewById(ViewIds.qr_username);
        // Unlike onCreate, this lookup does not require an attendee id for the event, so the name
        // can show even when the QR code is missing.
        Attendee info = AttendeeManager.getInstance(getContext()).getAttendeeInfo(userId);
        if (info != null) {
            usernameView.setText(info.getFullName());
        }
        // The company line is hidden when there is no attendee or the company is null or empty.
        if (info != null && info.getCompany()!=null
                && !info.getCompany().equals("")) {
            companyView.setText(info.getCompany());
        } else {
            companyView.setVisibility(View.GONE);
        }

        progressBar=(ProgressBar) view.findViewById(ViewIds.progress_qr);
        // Posting defers rendering until the image view is attached; the encoding still runs on
        // the main thread.
        qrImage.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // Nothing is drawn when the database holds no user; the progress bar is hidden
                // either way.
                if (getDatabaseHandler(getContext()).getUser() != null) {

                    Bitmap bitmap = null;
                    try {
                        // A null qrCode or a WriterException leaves bitmap null, and the second
                        // setImageBitmap then clears the image.
                        bitmap = createQrBitmap(qrCode);
                        qrImage.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    qrImage.setImageBitmap(bitmap);
                }
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onMenuClicked() {
            saveState(StaticResources.STATE_MENU);
            switch (fromWhere) {
                case 4:
                    Navigator.getInstance().openMainMyLeadsFragment(getContext(), eventId);
                    break;
                case 3:
                    // Case 3 falls through into default, which only breaks.
                    Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);
                default:
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Encodes the string as a QR code of 200 by 200 pixels. Returns null if the string is null
     * or the writer throws IllegalArgumentException.
     */
    Bitmap createQrBitmap(String stringtoConvert) throws WriterException {
        BitMatrix result;
        if (stringtoConvert == null) {
            return null;
        }

        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BarcodeFormat datamatrix = BarcodeFormat.DATA_MATRIX;
            // Requests a 200 by 200 QR matrix with no encoding hints.
            result = writer.encode(stringtoConvert, BarcodeFormat.QR_CODE, 200, 200, null);
        } catch (IllegalArgumentException iaex) {
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            // Pixels are row-major: for w of 200, module (3, 2) lands at index 2 * 200 + 3 = 403.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules get the foreground color and clear ones the background color, both
                // read from resources.
                pixels[offset + x] = result.get(x, y) ? getResources().getColor(ColorIds.QRforeground):getResources().getColor(ColorIds.QRbackground);
            }
        }

        // ARGB_4444 stores each pixel in 16 bits, 4 per channel.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        // The stride of 200 is the row length of pixels when the matrix comes back at the
        // requested width.
        bitmap.setPixels(pixels, 0, 200, 0, 0, w, h);
        return bitmap;
    }
}
