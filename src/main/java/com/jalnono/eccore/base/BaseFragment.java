/*
 * Base dialog fragment with a progress-dialog dismissal helper and a factory that builds a new
 * DatabaseHelper on each call.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.jalnono.eccore.database.DatabaseHelper;

public class BaseFragment extends DialogFragment {

    private ProgressDialog progressDialog;

    // / Progress utility methods
    protected void dismissProgress() {
        // The field is nulled after dismissing, so a second call does nothing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public DatabaseHelper getDatabaseHandler(Context context) {
        return new DatabaseHelper(context);
    }
}
