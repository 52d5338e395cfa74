// Stand-in for Firebase Storage (not served): uploads are kept as files in a local folder
// (system property eventapp.storage.dir, default <java.io.tmpdir>/eventapp-storage) and their
// download URL is a file: Uri to them.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(Task<TaskSnapshot> task, TaskSnapshot snapshot) {
        super(task, snapshot);
    }

    /**
     * The state of an upload, handed to its listeners.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
