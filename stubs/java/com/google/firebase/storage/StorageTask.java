// Stand-in for Firebase Storage (not served): uploads are kept as files in a local folder
// (system property eventapp.storage.dir, default <java.io.tmpdir>/eventapp-storage) and their
// download URL is a file: Uri to them.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * A transfer and its outcome. The transfer is done when the task is made, so each progress
 * listener hears once of the whole transfer.
 */
public class StorageTask<TResult> {
    private final Task<TResult> task;
    private final TResult progress;

    StorageTask(Task<TResult> task, TResult progress) {
        this.task = task;
        this.progress = progress;
    }

    public StorageTask<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<TResult> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    public StorageTask<TResult> addOnProgressListener(final OnProgressListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
        return this;
    }
}
