/*
 * Shows and hides a single blocking, title-less progress dialog with a transparent background.
 * show first dismisses the dialog this helper holds if it belongs to the same context, then builds
 * and shows a new one. dismiss closes the held dialog and clears the reference, so repeated calls
 * do nothing.
 */
package com.torrezo.telkowallet.application;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.torrezo.apc_lap003.telkowallet.R;

public class ProgressDialogHelper {
    private static ProgressDialogHelper instance;
    private static Context appContext;
    private Dialog dialog;

    /**
     * The context goes into a static field that getInstance hands to the shared instance; show
     * uses its own context argument instead.
     */
    public ProgressDialogHelper(Context context) {
        appContext = context;
    }

    public static ProgressDialogHelper getInstance() {
        if(instance == null) {
            instance = new ProgressDialogHelper(appContext);
        }
        return instance;
    }

    public void show(Context context) {
        if (dialog != null && dialog.getOwnerActivity() == context) {
            dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_layout);

        View pBar = dialog.findViewById(R.id.progressBar);
        pBar.setVisibility(View.VISIBLE);
        // Not cancelable, so back or outside taps leave it open until dismiss is called.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            dialog= null;
        }
    }
}
