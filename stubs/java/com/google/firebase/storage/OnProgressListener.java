// Stand-in for Firebase Storage (not served): uploads are kept as files in a local folder
// (system property eventapp.storage.dir, default <java.io.tmpdir>/eventapp-storage) and their
// download URL is a file: Uri to them.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
