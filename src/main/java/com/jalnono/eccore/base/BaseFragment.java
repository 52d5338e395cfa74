package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.b_2;

import com.jalnono.eccore.database.DatabaseHelper;

public class BaseFragment extends b_2 {

    private ProgressDialog progressDialog;

    // / Progress utility methods
    protected void dismissProgress() {
        // Clearing the reference makes repeated calls no-ops.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public DatabaseHelper getDatabaseHandler(Context context) {
        // Returns a new helper on each call.
        return new DatabaseHelper(context);
    }
}
