// Stand-in for EasyImage (not served): opens the system chooser for a picture from the gallery
// (ACTION_GET_CONTENT) or a new photo (MediaStore.ACTION_IMAGE_CAPTURE), and on the result hands
// the callback a file in the cache folder holding the picture.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    /**
     * The request code of the chooser; the callers pass results with it on to
     * handleActivityResult.
     */
    private static final int REQ_CHOOSER = 7460;
    private static final String PREFS = "easyimage";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    private EasyImage() {
    }

    /**
     * type comes back unchanged to the callback.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(chooserIntent(activity, chooserTitle, type), REQ_CHOOSER);
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(chooserIntent(fragment.requireContext(), chooserTitle, type), REQ_CHOOSER);
    }

    /**
     * Does nothing for results of other requests or when the user backed out. A result with a
     * Uri other than the camera file's is a gallery pick; one without is the camera's photo.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CHOOSER) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        File cameraFile = cameraPath == null ? null : new File(cameraPath);
        Uri picked = data == null ? null : data.getData();
        if (picked != null && cameraFile != null && picked.equals(Uri.fromFile(cameraFile))) {
            // some camera apps send back the output Uri they were given
            picked = null;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (cameraFile != null && cameraFile.length() == 0) {
                cameraFile.delete();
            }
            return;
        }
        if (picked != null) {
            if (cameraFile != null && cameraFile.length() == 0) {
                cameraFile.delete();
            }
            try {
                callback.onImagePicked(copyToCache(activity, picked), ImageSource.GALLERY, type);
            } catch (IOException e) {
                callback.onImagePickerError(e, ImageSource.GALLERY, type);
            }
        } else if (cameraFile != null && cameraFile.length() > 0) {
            callback.onImagePicked(cameraFile, ImageSource.CAMERA, type);
        } else {
            callback.onImagePickerError(new IOException("the camera returned no picture"), ImageSource.CAMERA, type);
        }
    }

    private static Intent chooserIntent(Context context, String chooserTitle, int type) {
        File cameraFile = new File(pictureDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CAMERA_FILE, cameraFile.getPath())
                .putInt(KEY_TYPE, type)
                .apply();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        return chooser;
    }

    /**
     * The external cache folder when there is one, so the camera app can write into it, else the
     * internal one.
     */
    private static File pictureDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(pictureDir(context), "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
