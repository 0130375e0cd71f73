package com.syvetro.photoeffects.Doaa.Amy;

import android.app.ProgressDialog;

/**
 * Holds the progress dialog shown while a long task runs.
 */
public class zeinab {
    public static ProgressDialog progressDialog;

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
