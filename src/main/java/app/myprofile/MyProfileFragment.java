/*
 * Shows and edits the signed-in user's profile for one event, and lets the user pick, rotate and
 * upload a profile photo. onCreate reads the event id from the arguments and, when a stored user
 * exists and the device is online, queues a user-info request; onResponse with id 18 then repaints
 * the fields from the local database through refreshInfo. A picked photo passes through
 * onActivityResult, which scales it to 500 px wide and stores its path with saveMyProfileImage;
 * the rotate button builds rotatedBitmap from that stored file. The save menu item sends the text
 * fields as an update request and, when a local image file exists, posts it as a multipart PNG
 * with OkHttp, then repaints both images from the returned URL. onPause and onMenuClicked clear
 * the stored image path, so a picked photo that was not saved is dropped.
 */
package app.myprofile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.config.BuildFlags;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.UserImageTransform;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.photoUrl;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.UserRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Implements ResponseCallback so the queued user-info and update requests report back to
 * onResponse and onError, and MenuClickListener so the action-bar menu icon set in
 * onCreateOptionsMenu calls onMenuClicked.
 */
public class MyProfileFragment extends BaseFragment2 implements ResponseCallback, MenuClickListener {

    /**
     * Large background image; it gets a blur for a local file and UserImageTransform for a remote
     * or default picture.
     */
    private ImageView profileImage;
    /**
     * Round foreground image; it is the only view the rotate preview updates.
     */
    private CircleImageView profileCircleImage;
    private CustomImageView profileBorderImage;
    /**
     * Buttons for picking a new picture and rotating the current one; onResume shows the rotate
     * button only when a local image path is stored.
     */
    CustomImageView changePicButton, rotatePicButton;

    private TextView emailText;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText companyField;
    private EditText roleField;
    private EditText phoneField;
    private EditText urlField;
    private EditText bioField;
    private EditText facebookField;
    private EditText twitterField;
    private EditText linkedinField;
    /**
     * Copied from the "granted" preference in onCreateView; it only decides whether permissions
     * are requested when the view is created.
     */
    boolean permissionsGranted = false;

    /**
     * Non-null means a rotation preview that is not yet saved; the save click writes it to a file
     * and sets it back to null, and a new pick also clears it.
     */
    private Bitmap rotatedBitmap;

    /**
     * Looked up in onCreateOptionsMenu from userId and eventId and sent with the update request.
     */
    private String attendeeId = "";
    /**
     * Set to this in onCreateOptionsMenu so the anonymous save listener can pass the fragment as
     * the request callback.
     */
    private ResponseCallback callback;

    /**
     * Bound to the looper of the thread that builds the fragment, so UI work posted from the
     * upload failure path runs there instead of on the OkHttp worker thread.
     */
    final Handler handler = new Handler();

    private String eventId;
    private  String userId;
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    /**
     * Content type of the single photo part in the upload body.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Angle in degrees for the next rotation, reset to 0 by a new pick and by a save.
     */
    private int rotationDegrees=0;

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory; the rotate handler hands these bytes
     * to Glide to show the preview.
     */
    private byte[] bitmapToByte(Bitmap b){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG,100,stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Requests all the given permissions together as soon as any one of them is missing, and does
     * nothing when all are granted. Request code 0 is the code onRequestPermissionsResult checks.
     */
    private void ensurePermissions(String... permissions) {
        boolean ask = false;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ask = true;
                break;
            }
        }
        if (ask) {
            requestPermissions(permissions, 0);
        }
    }

    private boolean isLinkValid(String link){
        boolean valid=true;

        if(link!=null && !link.equals("") && !(link.toLowerCase().contains("http://") || link.toLowerCase().contains("https://"))){

            valid = false;
        }
        return valid;
    }

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Puts eventId under the same key onCreate reads back from the arguments.
     */
    public static MyProfileFragment newInstance(String eventId) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the bitmap as JPEG quality 100 to a file called name at the root of external storage
     * and returns that File. Errors are only logged, so the caller gets the path whether or not
     * the write succeeded.
     */
    private File persistImage(Bitmap bitmap, String name) {
        File filesDir = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = null;

        try {
            // The false flag overwrites any earlier file with the same name instead of appending.
            out = new FileOutputStream(filesDir, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            AppUtils.printMessage(e.getMessage());
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            // Closes the stream when an exception skipped the close in the try block; closing a
            // FileOutputStream that is already closed has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return filesDir;
    }

    /**
     * Fills every field from the user in the local database, then picks the image source in order:
     * a locally stored picked file, then the user's photo URL, then the event-tinted default icon.
     */
    private void refreshInfo() {
        User user = getDatabaseHandler(getContext()).getUser();
        emailText.setText(user.getEmail());
        firstNameField.setText(user.getFirst_name());
        lastNameField.setText(user.getLast_name());
        companyField.setText(user.getCompany());
        roleField.setText(user.getRole());
        phoneField.setText(user.getPhone());
        urlField.setText(user.getSite_url());
        bioField.setText(user.getLong_bio());
        facebookField.setText(user.getFacebook_url());
        twitterField.setText(user.getTwitter_user());
        linkedinField.setText(user.getLinkedin_url());
        phoneField.setText(user.getPhone());

        // Concatenating "" turns a null URL into the text "null", which none of the checks below
        // match, so photoUrl itself is never null here.
        String photoUrl = user.getPhoto_url() + "";
        // A URL containing "svg" or equal to one of the two fixed placeholder values is treated as
        // having no photo.
        boolean inValidUrl = (photoUrl.contains("svg")
                            || photoUrl.equals("/img/user2.png")
                            || photoUrl.equals("https://www.eventhub.example"));
        if (inValidUrl) {
            photoUrl = "";
        }
        // A stored local file means a pick that has not been uploaded yet; Glide shows it blurred
        // with radius 25 behind and circle-cropped in front.
        if (getMyProfileImage() != null) {
            DrawableTypeRequest<File> requestBuilder = Glide.with(getContext())
                    .load(getMyProfileImage());
            requestBuilder.bitmapTransform(new BlurTransformation(getActivity(), 25));
            requestBuilder.into(profileImage);
            requestBuilder = Glide.with(getContext())
                    .load(getMyProfileImage());
            requestBuilder.bitmapTransform(new CircleTransform(getActivity()));
            requestBuilder.into(profileCircleImage);
        } else {
            // With no usable URL the circle gets 50 px padding on every side so the default icon
            // sits smaller, and the pictures come from placeholders, the front one tinted for the
            // event by ColorManager.
            if (photoUrl.equals("") || photoUrl == null) {
                profileCircleImage.setPadding(50,50,50,50);
                RequestCreator requestBuilder = Picasso.with(getContext()).load("https://");
                requestBuilder.placeholder(DrawableIds.background_default);
                requestBuilder.transform(new UserImageTransform(getContext()));
                requestBuilder.into(profileImage);
                requestBuilder = Picasso.with(getContext()).load("https://");
                ColorManager cm = ColorManager.getInstance();
                Drawable drawable = getResources().getDrawable(DrawableIds.img_user_default);
                cm.getDrawableColorEvent(drawable, eventId);
                requestBuilder.placeholder(drawable);
                requestBuilder.into(profileCircleImage);

            } else {
                // A real photo uses the smaller 8 px padding; the circle gets a plain load while
                // the background adds the placeholder and UserImageTransform.
                profileCircleImage.setPadding(8,8,8,8);
                Picasso.with(getContext()).load(user.getPhoto_url()).into(profileCircleImage);
                RequestCreator requestBuilder =
                        Picasso.with(getContext()).load(user.getPhoto_url());
                requestBuilder.placeholder(DrawableIds.background_default);
                requestBuilder.transform(new UserImageTransform(getContext()));
                requestBuilder.into(profileImage);
            }
            // The border is styled for the event only in the remote and default cases, not when a
            // local file is shown.
            profileBorderImage.setShapeBorder(eventId);
        }
    }

    private void refreshUX() {

    }

    /**
     * EasyImage checks whether the result belongs to its chooser and, for a pick, calls
     * onImagePicked with the chosen file.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        setHasOptionsMenu(true);

        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new
                DefaultCallback() {
                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        FileOutputStream out = null;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 8;
                            // The second assignment wins, so the decoder halves each side: a
                            // 4000x3000 photo decodes as 2000x1500.
                            options.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(),
                                    options);

                            // Scale to a 500 px width, keeping the aspect ratio
                            int maxPx = 500;
                            double width = bitmap.getWidth();
                            double height = bitmap.getHeight();

                            // The scale factor comes from the width alone so the aspect ratio
                            // holds: 2000x1500 gives prop 0.25 and a 500x375 result. Narrower
                            // images are scaled up the same way, so 400x300 also becomes 500x375.
                            double prop = maxPx / width;
                            width = maxPx;
                            height = prop * height;

                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) width,
                                    (int) height, true);
                            // The scaled copy is written as JPEG quality 85 next to the original,
                            // with "s_" in front of its name, leaving the original file untouched.
                            File scaledImage = new File(imageFile.getParent(), "s_" + imageFile
                                    .getName());
                            out = new FileOutputStream(scaledImage);
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);

                            out.flush();
                            out.close();
                            // Stores the scaled file's path; getMyProfileImage returns it to
                            // refreshInfo, onResume, the rotate button and the save click.
                            saveMyProfileImage(scaledImage.getPath());
                            // Clears any earlier rotation so the new picture starts upright.
                            rotatedBitmap = null;
                            rotationDegrees = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                    }
                });

        // Matches the 8 px padding refreshInfo uses for a real photo.
        profileCircleImage.setPadding(8,8,8,8);

    }

    /**
     * The host activity must implement the empty OnFragmentInteractionListener interface,
     * otherwise attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Without arguments eventId stays null, and every later colour, title and attendee lookup
     * receives that null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            setFirebaseAnalitycs(eventId, "");
        }
        // The status bar colour depends on eventId, which is why this runs after the arguments are
        // read.
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);

        // userId is set only when a stored user exists; the user-info request is queued only when
        // the device is also online, and its reply arrives in onResponse or onError.
        if (UserDao.getInstance(getContext()).getUser() != null) {
            userId = UserDao.getInstance(getContext()).getUser().getId();
            if (AppUtils.isOnline(getActivity())) {
                RequestQueueManager.getInstance(getContext()).getRequestQueue()
                        .add(UserRequests.getUserInfoRequest(getContext(), this));
            }
        }
    }

    /**
     * Inflates the shared main menu, hides its search item and reuses the filter item as the save
     * button with an event-tinted save icon.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        int size = menu.size();
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept in a field so the anonymous click listener below can pass the fragment as the
        // request callback.
        callback = this;

        inflater.inflate(MenuIds.main, menu);
        MenuItem search = menu.findItem(ViewIds.s_action_search);
        MenuItem save = menu.findItem(ViewIds.s_action_filter);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("my_profile", eventId, actionBar, 1);
        setMenuIcon(actionBar, this);
        setActionBarStyle(eventId, getContext());

        ColorManager cm = ColorManager.getInstance();
        Drawable drawable2 = getResources().getDrawable(DrawableIds.ic_save_black_24dp);
        cm.getDrawableBarTintColorEvent(drawable2, eventId, getContext());
        save.setIcon(drawable2);
        save.setVisible(true);
        search.setVisible(false);

        // Resolved each time the menu is built, so onResume's invalidateOptionsMenu refreshes it
        // before the next save click.
        attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(userId, eventId);

        // The save click validates the text fields and queues the update request, then, after
        // whichever of the three branches ran, handles the photo independently of the text fields.
        save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem pItem) {
                showProgress(getString(StringResources.please_wait), getString(StringResources
                        .progress_dialog_sending));

                // Spaces are removed before the check, so a first name of only spaces counts as
                // empty.
                if (firstNameField.getText().toString().replace(" ", "").equals("")) {
                    showAlert(getResources().getString(StringResources
                            .error_no_name_on_myprofile));
                    dismissProgress();
                } else if (!Boolean.FALSE.equals(isLinkValid(facebookField.getText().toString()))
                        && !Boolean.FALSE.equals(isLinkValid(linkedinField.getText().toString()))
                        && !Boolean.FALSE.equals(isLinkValid(twitterField.getText().toString()))) {

                    // Runs only when all three social links pass isLinkValid; the reply reaches
                    // onResponse or onError through callback, and both of them close the progress
                    // dialog.
                    RequestQueueManager.getInstance(getContext()).getRequestQueue()
                            .add(UserRequests.getPutUpdateUserRequest(getContext(), callback,
                                    firstNameField.getText().toString(),
                                    lastNameField.getText().toString(),
                                    companyField.getText().toString(),
                                    roleField.getText().toString(),
                                    phoneField.getText().toString(),
                                    urlField.getText().toString(),
                                    bioField.getText().toString(),
                                    facebookField.getText().toString(),
                                    twitterField.getText().toString(),
                                    linkedinField.getText().toString(),
                                    emailText.getText().toString(), 0.0, 0.0, userId, attendeeId));
                } else {
                    showAlert(getResources()
                            .getString(StringResources.error_bad_link_myprofile));
                    dismissProgress();
                }

                // Starts from the picked file; an unsaved rotation replaces it below.
                File imageFile = getMyProfileImage();
                if (rotatedBitmap != null) {
                    // The rotated bitmap is written to the file "angle" at the external storage
                    // root and that path becomes the stored image, so a later rotation starts from
                    // the rotated file while rotationDegrees restarts at 0.
                    imageFile = persistImage(rotatedBitmap, "angle");
                    saveMyProfileImage(imageFile.getPath());
                    rotatedBitmap = null;
                    rotationDegrees = 0;
                }

                // Upload happens only when a local image file exists, so a save with no new pick
                // sends the text fields alone.
                if (imageFile != null && imageFile.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 is ignored and the full image is
                    // encoded.
                    bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    final byte[] byteArray = stream.toByteArray();

                    // Read now so the failure path can restore the previous photo URL.
                    final User user = UserDao.getInstance(getContext()).getUser();
                    final OkHttpClient httpClient = new OkHttpClient();
                    // A short 1 second connect timeout and a 15 second read timeout for the
                    // upload.
                    httpClient.setConnectTimeout(1, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(15, TimeUnit.SECONDS);
                    MultipartBuilder multipartBuilder =
                            new MultipartBuilder().type(MultipartBuilder.FORM);
                    // The body has one form part named "photo" with a fixed file name and the PNG
                    // content type.
                    multipartBuilder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"photo\"; filename=\"ic_notification.png\""),
                            RequestBody.create(MEDIA_TYPE_PNG, byteArray));
                    RequestBody body = multipartBuilder.build();

                    // The user id fills the path, and the URL passes through
                    // RequestQueueManager.rewriteUrl before use.
                    String url = String.format("https://www.eventhub.example/api/v2/users/%s" +
                            "/save_photo", userId);
                    // The signature header comes from the "aut" preference, empty when it has
                    // never been stored.
                    String signature = AppPreferences.getString("aut","",getActivity());

                    final Request request;

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(RequestQueueManager.rewriteUrl(url));
                    requestBuilder.addHeader("authorization", "Bearer " + TokenManager.getInstance(getActivity()).getToken());
                    requestBuilder.addHeader("signature", signature);
                    requestBuilder.post(body);
                    request = requestBuilder.build();
                    // A second progress dialog covers the upload; the callbacks below close it.
                    showProgress(getActivity().getResources().getString(StringResources.sending_data),
                            getActivity().getResources().getString(StringResources.please_wait));

                    // OkHttp runs these callbacks on a worker thread, so every view change below
                    // goes through handler or runOnUiThread.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(Response response) throws
                                IOException {
                            if (!response.isSuccessful()) {
                                // Upload rejected: restore the previous picture on the UI thread
                                response.body().close();

                                // Skips the restore when the fragment is no longer attached to an
                                // activity.
                                if (getActivity() != null) {
                                    // The new thread only posts to handler; the restore itself
                                    // runs on handler's thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        dismissProgress();

                                                        Toast.makeText(getActivity(),
                                                                getResources().getString(ResourceIds
                                                                        .error_bad_connection),
                                                                Toast.LENGTH_SHORT).show();

                                                        // When the upload is rejected the local picked image is cleared.
                                                        // Both views reload from the user's stored photo
                                                        // URL, or the default icon when there is none.
                                                        saveMyProfileImage("");
                                                        if (user.getPhoto_url() == null || user.getPhoto_url().equals("")) {
                                                            RequestCreator requestBuilder =
                                                                    Picasso.with(getContext()).load("https://");
                                                            requestBuilder.placeholder(getResources().getDrawable(DrawableIds.img_user_default));

                                                            requestBuilder.into(profileCircleImage);
                                                            requestBuilder =
                                                                    Picasso.with(getContext()).load("https://");
                                                            requestBuilder.transform(new UserImageTransform(getContext()));

                                                            requestBuilder.into(profileImage);
                                                        } else {
                                                            RequestCreator requestBuilder =
                                                                    Picasso.with(getContext()).load(user.getPhoto_url() + "");
                                                            requestBuilder.placeholder(getResources().getDrawable(DrawableIds.img_user_default));

                                                            requestBuilder.into(profileCircleImage);
                                                            requestBuilder =
                                                                    Picasso.with(getContext()).load(user.getPhoto_url() + "");
                                                            requestBuilder.transform(new UserImageTransform(getContext()));

                                                            requestBuilder.into(profileImage);
                                                        }
                                                    }
                                                });

                                            } catch (Exception e) {
                                            }
                                        }
                                    }).start();
                                }

                            } else {
                                // The body can be read only once, so it is copied to a string
                                // before parsing.
                                final String body = response.body().string();
                                try {

                                    // Gson maps the reply to photoUrl; malformed JSON is caught
                                    // below and only logged, leaving the images as they were.
                                    final photoUrl photo = new Gson().fromJson(String.valueOf(body),
                                            photoUrl.class);

                                    // Stores the new URL in the local database so later
                                    // refreshInfo calls use it. The stored local image path is
                                    // left as is, so refreshInfo keeps preferring the local file
                                    // until onPause or onMenuClicked clears it.
                                    if (getContext() != null) {
                                        UserDao.getInstance(getContext()).updatePictureUser
                                                (photo.getPhoto_url());
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Both views are reloaded from the returned URL, the
                                                // circle with the event-tinted default icon as
                                                // placeholder.
                                                RequestCreator requestBuilder = Picasso.with(getContext()).load(photo.getPhoto_url() + "");
                                                ColorManager cm = ColorManager.getInstance();
                                                Drawable drawable = getResources().getDrawable(DrawableIds.img_user_default);
                                                cm.getDrawableColorEvent(drawable, eventId);
                                                requestBuilder.placeholder(drawable);
                                                requestBuilder.into(profileCircleImage);
                                                requestBuilder = Picasso.with(getContext()).load(photo.getPhoto_url() + "");
                                                requestBuilder.transform(new UserImageTransform(getContext()));
                                                requestBuilder.into(profileImage);
                                            }
                                        });

                                    }
                                } catch (JsonSyntaxException e) {
                                    AppUtils.printMessage(e.getMessage());
                                }
                            }

                            // Closes the upload dialog after either branch, success or rejection.
                            dismissProgress();
                        }
                    });
                }

                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * Binds the views, colours the labels for the event, requests permissions when not yet
     * recorded, and wires the change and rotate buttons; the field values are filled later by
     * refreshInfo in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_myprofile, container, false);


        profileImage = view.findViewById(ViewIds.user_image);
        profileCircleImage = view.findViewById(ViewIds.user_circle_image);
        final CustomButtom sendbutton = view.findViewById(ViewIds.my_profile_selecplace);
        changePicButton = view.findViewById(ViewIds.my_profile_change_pic_btn);
        rotatePicButton = view.findViewById(ViewIds.my_profile_rotate_pic_btn);
        profileBorderImage = view.findViewById(ViewIds.profile_image_border);

        firstNameField = (EditText) view.findViewById(ViewIds.my_profile_first_name);
        lastNameField = (EditText) view.findViewById(ViewIds.my_profile_last_name);
        companyField = (EditText) view.findViewById(ViewIds.my_profile_company);
        roleField = (EditText) view.findViewById(ViewIds.my_profile_role);
        phoneField = (EditText) view.findViewById(ViewIds.my_profile_telefono);
        urlField = (EditText) view.findViewById(ViewIds.my_profile_url);
        bioField = (EditText) view.findViewById(ViewIds.my_profile_bio);
        facebookField = (EditText) view.findViewById(ViewIds.my_profile_facebook);
        twitterField = (EditText) view.findViewById(ViewIds.my_profile_twitter);
        linkedinField = (EditText) view.findViewById(ViewIds.my_profile_lk);
        CustomImageView facebookImg = (CustomImageView) view.findViewById(ViewIds.my_profile_facebook_img);
        CustomImageView twitterImg = (CustomImageView) view.findViewById(ViewIds.my_profile_twitter_img);
        CustomImageView linkeImg = (CustomImageView) view.findViewById(ViewIds.my_profile_linkedin_img);
        TextView versionTV = view.findViewById(ViewIds.version_label_myprofile);
        TextView socialTV = view.findViewById(ViewIds.social_links_label);
        TextView labelTV = view.findViewById(ViewIds.profile_label);
        // Each label takes the event's primary colour from ColorManager.
        versionTV.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId, getContext()));
        versionTV.setText("v1.0.5");
        socialTV.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId, getContext()));
        labelTV.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId, getContext()));

        emailText = view.findViewById(ViewIds.my_profile_email);
        changePicButton.setShapeBorder(eventId);
        rotatePicButton.setShapeBorder(eventId);

        getDatabaseHandler(getContext()).getUser();

        // SIMPLE_PROFILE only hides the phone and URL fields; refreshInfo still fills them and the
        // save click still sends their values.
        if (BuildFlags.SIMPLE_PROFILE) {
            phoneField.setVisibility(View.GONE);
            urlField.setVisibility(View.GONE);
        }

        setHasOptionsMenu(true);

        refreshUX();


        sendbutton.setColor(eventId, null);

        // The "granted" flag is written by onRequestPermissionsResult after any reply with two
        // results, whatever was chosen, so once set the fragment stops asking when the view is
        // created.
        permissionsGranted = getActivity().getPreferences(getActivity().MODE_PRIVATE)
                .getBoolean("granted", false);
        if (!permissionsGranted)
            ensurePermissions(Manifest.permission.CAMERA,
                    Manifest.permission
                            .WRITE_EXTERNAL_STORAGE);

        changePicButton.setImageDrawable(getResources().getDrawable(DrawableIds.ic_brush_black_24dp), eventId);
        changePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are requested only when neither is granted and they were not recorded as granted
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                        .CAMERA) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                        || (getActivity().getPreferences(getActivity().MODE_PRIVATE)
                        .getBoolean("camera_granted", false)
                        && getActivity().getPreferences(getActivity().MODE_PRIVATE)
                        .getBoolean("access_granted", false))) {
                    // Opens EasyImage's chooser with gallery as type 0; the result returns through
                    // onActivityResult.
                    EasyImage.openChooserWithGallery(MyProfileFragment.this, "", 0);
                } else {
                    // Asks again for both permissions; the user must tap the button again after
                    // answering.
                    ensurePermissions(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

            }
        });

        rotatePicButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_right_24dp), eventId);
        rotatePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // rotationDegrees grows until a save or a new pick and is applied to the image file each time, not to
                // the last rotated bitmap, so the angle is cumulative. Three taps rotate the file
                // by 270 degrees, and a fourth by 360.
                rotationDegrees += 90;
                matrix.setRotate(rotationDegrees);
                File imageFile = getMyProfileImage();
                if (imageFile != null && imageFile.exists()) {
                    // Decodes the stored file at full size, so each rotation starts from the same
                    // unrotated pixels.
                    Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    // Applying the matrix with filtering swaps width and height for 90 and 270
                    // degrees: a 500x375 file gives a 375x500 preview.
                    rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                    if (rotatedBitmap!=null) {

                        byte[] byteArra = bitmapToByte(rotatedBitmap);
                        // The preview is sent through Glide to the round image only; the
                        // background keeps the unrotated picture.
                        Glide.with(getActivity())
                                .load(byteArra).asBitmap().into(profileCircleImage);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A failed request closes the progress dialog without telling the user.
     */
    @Override
    public void onError(final String message) {
        dismissProgress();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Clears the stored image path so an unsaved pick is dropped, records the menu state, finishes
     * this activity and opens the main activity with its menu.
     */
    @Override
    public void onMenuClicked() {

        saveMyProfileImage("");
        saveState(StaticResources.STATE_MENU);
        getActivity().finish();
        Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);

    }

    /**
     * Clearing the path on pause drops a pick that was not saved. Opening the chooser pauses the
     * fragment first, but the pick is stored later in onActivityResult, which runs before
     * onResume, so a fresh pick survives.
     */
    @Override
    public void onPause() {

        saveMyProfileImage("");

        super.onPause();
    }

    /**
     * Handles only request code 0 with at least two results; the two entries follow the order
     * CAMERA then WRITE_EXTERNAL_STORAGE given in the request, and 0 equals
     * PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0 && grantResults.length > 1) {
            SharedPreferences.Editor editor = getActivity().getPreferences(getActivity()
                    .MODE_PRIVATE).edit();
            editor.putBoolean("granted", true);
            editor.putBoolean("camera_granted", grantResults[0]==0);
            editor.putBoolean("access_granted", grantResults[1]==0);
            // commit writes synchronously, so the click handler's checks see the new values right
            // away.
            editor.commit();
        }
    }

    /**
     * Every reply closes the progress dialog, but only id 18 shows the updated message and
     * repaints the screen; other ids do nothing more.
     */
    @Override
    public void onResponse(final Object object, final int id) {

        dismissProgress();

        switch (id) {
            case 18: {
                try {
                    Toast.makeText(getActivity().getBaseContext(),
                            getActivity().getResources().getString
                                    (StringResources.myprofile_updated),
                            Toast.LENGTH_SHORT)
                            .show();
                    // Reloads the fields and images from the local database rather than from the
                    // response object.
                    refreshInfo();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fills the screen from the local database each time the fragment returns, and shows the
     * rotate button only while a picked image path is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();

        if (getMyProfileImage() == null) {
            rotatePicButton.setVisibility(View.GONE);
        } else {
            rotatePicButton.setVisibility(View.VISIBLE);
        }

        // Rebuilds the menu, which runs onCreateOptionsMenu again and refreshes attendeeId and the
        // save listener.
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
