package com.melvivio.comics.google.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.melvivio.comics.google.R;

/**
 * One app-wide progress dialog: a spinner on a transparent, non-cancelable dialog.
 */
public final class Loading {
    private static Dialog dialog;

    private Loading() {}

    public static void showLoading(Context context) {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(context, R.style.TransDialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
