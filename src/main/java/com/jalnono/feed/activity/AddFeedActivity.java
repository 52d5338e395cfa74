/*
 * Lets the user compose a feed post of text, a picked photo or both, preview and rotate the photo,
 * and publish it through FeedPoster. A picked image is decoded into selectedBitmap in
 * onActivityResult. The rotate button and the send path both read that bitmap together with the
 * shared rotation angle, and the send path fills imageWidth and imageHeight for the posted
 * FeedImage. With a photo, send uploads JPEG bytes to storage, asks for their download URL and
 * only then builds and posts the FeedMessage; without one it posts at once. Permission requests
 * from onCreate and from the camera button share request code 0.
 */
package com.jalnono.feed.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.R;
import app.res.LayoutIds;
import app.res.AppResourceIds;
import app.res.ViewIds;
import app.res.binding.FeedItemBindingBase;
import app.feed.FeedPoster;
import app.feed.callback.ActivityHost;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomEditText;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.model.FeedImage;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.MenuClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as a MenuClickListener for the custom menu icon and as the ActivityHost handed to
 * FeedPoster in onCreate.
 */
public class AddFeedActivity extends BaseActivity implements MenuClickListener,ActivityHost {
    private ImageView previewView;
    private CustomEditText messageEditText;
    private CustomImageView sendButton;
    private CustomImageView cameraButton;
    private ProgressDialog progressDialog;
    private CustomImageView userPhotoView;
    private TextView userNameView;
    private View headerView;
    private ImageView rotateButton;

    /**
     * Two-item chooser for camera or gallery, built at the end of onCreate; its handler starts the
     * capture or pick intents with request codes 0 and 1.
     */
    private AlertDialog.Builder chooserDialog;

    private String eventId;

    /**
     * Pixel size of the image as it will be posted. Rotate taps set it, and send overwrites it
     * with the scaled upload size, so the FeedImage carries the uploaded dimensions.
     */
    private int imageHeight = 0, imageWidth = 0;

    private String userId;

    private FeedMessage feedMessage;

    /**
     * Photo decoded from the picker and kept unrotated; each rotation is applied to a fresh copy,
     * so turns never compound on an already rotated image.
     */
    private Bitmap selectedBitmap;

    private Activity hostActivity;

    FeedPoster feedHelper;

    /**
     * Storage path of the last upload, in the form userId/millis.jpg; the download URL placed in
     * the post is a separate local value.
     */
    private String imagePath;

    private ChatRequestListener chatHandler;

    /**
     * Cumulative degrees added by the rotate button, 90 per tap; a value of 450 gives the same
     * result as 90.
     */
    private int rotation=0;

    /**
     * Scans the permissions and stops at the first one not yet granted, so allGranted ends true
     * exactly when a missing permission was found. Only then, and only on API 23 or later where
     * runtime requests exist, all given permissions are requested together with code 0.
     */
    private void ensurePermissions(String... permissions)
    {
        boolean allGranted=false;

        for(String permission:permissions)
        {
            allGranted=ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED;

            if(allGranted)
            {
                break;
            }
        }

        if (allGranted && android.os.Build.VERSION.SDK_INT >= 23) {
            this.requestPermissions(permissions, 0);

        }
    }

    /**
     * ActivityHost callback; it closes this screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Callback of requesting permissions
     * @param requestCode The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *     which is either {@link PackageManager#PERMISSION_GRANTED}
     *     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 0 is shared by the request in onCreate and by ensurePermissions, and both ask for
        // camera first and storage second, so index 0 is the camera result and index 1 the storage
        // result.
        if (requestCode == 0) {
            // Sending is enabled only when both are granted; a denial leaves the button state
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                sendButton.setEnabled(true);
            }
        }
    }



    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to EasyImage, which reports a picked file through the callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 8;

                    // inSampleSize 2 decodes at half width and half height, a quarter of the
                    // pixels, so a 4000x3000 photo becomes 2000x1500; the value 8 set just above
                    // is replaced before decoding.
                    opts.inSampleSize = 2;
                    selectedBitmap = BitmapFactory.decodeFile(imageFile.getPath(), opts);

                    File file1= new File(imageFile.getParent(),"s_"+imageFile.getName());
                    FileOutputStream outPutStream = new FileOutputStream(file1);
                    outPutStream.flush();
                    outPutStream.close();
                    // The preview and the rotate button are made visible only once a photo has
                    // been decoded.
                    previewView.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    previewView.setImageBitmap(selectedBitmap);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Notifies the handler passed in the extras, with code 3, before the default back handling
        // finishes the screen.
        chatHandler.onChatRequestBack(3,getBaseContext(),eventId);
        super.onBackPressed();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data binding returns the typed binding whose fields supply every view wired below.
        FeedItemBindingBase feedItemBinder= DataBindingUtil.setContentView(this, LayoutIds.activity_feed_message);
        hostActivity=this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
            // The listener arrives as a Serializable extra under key s and is later used by back,
            // menu and posting.
            chatHandler = (ChatRequestListener) extras.getSerializable("s");
        }

        // Only the camera grant is checked here, but camera and storage are requested together
        // with code 0, so onRequestPermissionsResult receives two results.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(eventId, this);
        setCustomTitle(getResources().getString(AppResourceIds.add_feed), eventId);
        hideActionbar(false);
        // FeedPoster gets this activity both as context and as ActivityHost; the user id, name and
        // photo below come from it.
        feedHelper = new FeedPoster(this,this);
        userId = feedHelper.getUserID();

        //binding views
        sendButton = feedItemBinder.buttonSend;
        cameraButton = feedItemBinder.buttonCamera;
        rotateButton = feedItemBinder.feedShowImageRotate;
        messageEditText = feedItemBinder.feedMessage;
        previewView = feedItemBinder.feedShowImage;
        headerView=feedItemBinder.divider;
        userPhotoView=feedItemBinder.feedItemImageUser;
        userNameView=feedItemBinder.feedItemUserName;

        sendButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_send),eventId);
        cameraButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_new),eventId);
        headerView.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        userNameView.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));

        userNameView.setText(feedHelper.getUserName());

        // Prefixing an empty string turns the photo value into text; a null becomes the string
        // null.
        DrawableTypeRequest requestBuilder=Glide.with(this)
                .load(""+feedHelper.getUserPhoto());

        ColorManager colorManager=ColorManager.getInstance();
        Drawable drawable = getResources().getDrawable(DrawableIds.img_user_default);
        // The default avatar is tinted for the event and serves as placeholder while the
        // circle-cropped photo loads.
        colorManager.getDrawableColorEvent(drawable,eventId);

        requestBuilder.placeholder(drawable);
        requestBuilder.bitmapTransform(new CircleTransform(this));

        requestBuilder.into(userPhotoView);



        int primaryColor=ColorManager.getInstance().getPrimaryColor(eventId);


        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setStroke(1, primaryColor);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission branch runs only when camera and storage are both ungranted; with
                // either one granted, the chooser opens directly.
                if (ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    SharedPreferences preference = hostActivity.getPreferences(Context.MODE_PRIVATE);
                    boolean isCameraPermissionGranted = preference.getBoolean("camera_granted", false);
                    boolean isAccessGallery = preference.getBoolean("access_granted", false);

                    // Inside that branch, permissions are requested unless both stored flags,
                    // camera_granted and access_granted, are true, in which case the chooser opens
                    // anyway.
                    if(!isCameraPermissionGranted || !isAccessGallery)
                        ensurePermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    else
                        EasyImage.openChooserWithGallery(AddFeedActivity.this, "", 0);
                }
                else
                    EasyImage.openChooserWithGallery(AddFeedActivity.this, "", 0);




            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 90 degrees and rotates the original bitmap by the total, so the
                // third tap shows a 270 degree turn of the picked image.
                Matrix matrix = new Matrix();
                rotation=rotation+90;

                matrix.setRotate(rotation);
                if (selectedBitmap != null) {
                    Bitmap rotatedbitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                    previewView.setImageBitmap(rotatedbitmap);
                    // Width and height swap on odd quarter turns: 2000x1500 becomes 1500x2000
                    // after one tap.
                    imageHeight = rotatedbitmap.getHeight();
                    imageWidth = rotatedbitmap.getWidth();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post needs either text other than whitespace or a photo; only when both are
                // missing is the error alert shown and nothing sent.
                if (messageEditText.getText().toString().trim().equals("") && selectedBitmap==null) {
                    showAlert(v.getContext().getString(AppResourceIds.error_empty_feed), v.getContext());
                } else {



                    // The user can cancel the dialog, but cancelling stops neither the upload nor
                    // the post.
                    progressDialog=ProgressDialog.show(AddFeedActivity.this,getResources().getString(AppResourceIds.sending_data),getResources().getString(AppResourceIds.please_wait));
                    progressDialog.setCancelable(true);



                    if(selectedBitmap!=null) {
                        try {
                            Bitmap rotatedbitmap = null;

                            Matrix matrix = new Matrix();

                            // The stored rotation is applied again because selectedBitmap is
                            // unrotated; the preview copy made by the rotate button is not reused.
                            matrix.setRotate(rotation);

                            try {
                                rotatedbitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Width is fixed at 800 pixels and height follows the aspect ratio,
                            // truncated: a 1500x2000 image gives ratio 1.333 and 800x1066, and a
                            // 2000x1500 one gives 800x600. Smaller images are scaled up to 800 as
                            // well.
                            int frameWidth = 800;
                            double ratio = (double) rotatedbitmap.getHeight() / rotatedbitmap.getWidth();
                            int frameHeight = (int) (frameWidth * ratio);

                            Bitmap scaledbitmap = Bitmap.createScaledBitmap(rotatedbitmap, frameWidth, frameHeight, false);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();


                            // Compresses to JPEG at quality 80 in memory; these bytes are what
                            // gets uploaded.
                            scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                            // The posted dimensions are the scaled ones, replacing any set by the
                            // rotate button.
                            imageWidth = scaledbitmap.getWidth();
                            imageHeight = scaledbitmap.getHeight();

                            byte[] selectedImage = stream.toByteArray();
                            // The storage path is userId/<epoch millis>.jpg, copied into a final
                            // local so the callbacks can use it.
                            imagePath = userId + "/" + Calendar.getInstance().getTime().getTime() + ".jpg";
                            final String uploadPath = imagePath;

                            // Uploads the in-memory bytes; the listeners below handle success,
                            // failure and progress separately.
                            final StorageTask task = feedHelper.getStorageReference(uploadPath).putBytes(selectedImage);
                            task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                    // Upload success yields only the stored object; the URL placed
                                    // in the post is fetched in a second asynchronous step from
                                    // the same path.
                                    feedHelper
                                            .getStorageReference(uploadPath).getDownloadUrl().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            String imagePath = uri.toString();
                                            String message = messageEditText.getText().toString();
                                            // The timestamp is in seconds, the millisecond clock
                                            // divided by 1000, and the text is read from the field
                                            // when the URL arrives, not when send was tapped.
                                            Long timeStamp = Calendar.getInstance().getTime().getTime() / 1000;
                                            FeedImage feedImage = new FeedImage(imagePath, imageWidth, imageHeight);
                                            ArrayList<String> likesList = new ArrayList<String>();
                                            // The post is created with an empty id and an empty
                                            // likes list.
                                            String feedId = "";
                                            feedMessage = new FeedMessage(feedId, userId, message, timeStamp, feedImage, false, likesList);
                                            //post feed
                                            feedHelper.sendFeedPost(feedMessage, chatHandler,eventId);
                                        }
                                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            showAlert(getString(AppResourceIds.error_bad_connection), AddFeedActivity.this);
                                        }
                                    });
                                    // The dialog closes as soon as the URL request is issued, so
                                    // the URL lookup and the post run with no progress shown.
                                    progressDialog.dismiss();
                                }
                            });
                            // An upload failure closes the dialog and shows the connection error;
                            // no post is sent.
                            task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    showAlert(getString(AppResourceIds.error_bad_connection), AddFeedActivity.this);
                                }
                            });
                            task.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                                }
                            });
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Text-only post: the FeedImage gets an empty path and a 0x0 size, and the
                        // post is sent without any upload.
                        Long timeStamp = Calendar.getInstance().getTime().getTime() / 1000;
                        FeedImage feedImage=new FeedImage("",0,0);
                        String feedId="";
                        feedMessage = new FeedMessage(feedId, userId, messageEditText.getText().toString(), timeStamp, feedImage, false,new ArrayList<String>());
                        feedHelper.sendFeedPost(feedMessage, chatHandler,eventId);
                        progressDialog.dismiss();
                    }
                }
            }
        });

        chooserDialog = new AlertDialog.Builder(this);
        chooserDialog.setTitle("Select:");




        // Index 0 takes a picture and index 1 opens the gallery, matching the which values handled
        // below.
        CharSequence options[] = new CharSequence[] {getResources().getString(AppResourceIds.takepic), getResources().getString(AppResourceIds.opengallery)};
        chooserDialog.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    // Camera output goes to img<epoch millis>.jpg in the app folder, and cameraUri
                    // keeps that location. Capture uses request code 0 and the gallery pick uses
                    // 1, and both return through onActivityResult.
                    File file = new File(AppUtils.appFolderCheckandCreate(), "img" + new Date().getTime() + ".jpg");
                    cameraUri = Uri.fromFile(file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
                    intent.putExtra("return-data",true);
                    startActivityForResult(intent, 0);
                }else if(which==1){
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Location the camera is told to write to, set when the camera option is chosen.
     */
    Uri cameraUri;

    /**
     * Inflates the shared main menu with its search and filter items hidden, and styles the menu
     * icon for the event.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);

        MenuItem search = menu.findItem(ViewIds.s_action_search);
        MenuItem settings = menu.findItem(ViewIds.s_action_filter);

        search.setVisible(false);
        settings.setVisible(false);

        setMenuIcon(getSupportActionBar(), this, eventId);
        return true;
    }

    /**
     * Unlike onBackPressed, this finishes first and notifies the handler afterwards.
     */
    @Override
    public void onMenuClicked() {
        finish();
        chatHandler.onChatRequestBack(3,getBaseContext(),eventId);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
