// Stand-in for Firebase Storage (not served): uploads are kept as files in a local folder
// (system property eventapp.storage.dir, default <java.io.tmpdir>/eventapp-storage) and their
// download URL is a file: Uri to them.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A path in the storage folder; its slashes make subfolders.
 */
public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String path) {
        String joined = this.path.isEmpty() ? path : this.path + "/" + path;
        return new StorageReference(root, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /**
     * Writes the bytes to the file of this path, replacing an earlier one. The task is complete on
     * return; its listeners run on the main looper.
     */
    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        UploadTask.TaskSnapshot snapshot = new UploadTask.TaskSnapshot();
        try {
            File parent = file.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(Tasks.forResult(snapshot), snapshot);
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e), snapshot);
        }
    }

    /**
     * A file: Uri to the stored bytes; fails when nothing was stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("nothing stored at " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(root, path);
    }
}
