// Stand-in for EasyImage (not served): what handleActivityResult reports to.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    /**
     * imageFile is a copy in the app's cache folder, free to read, change or delete.
     */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);
}
