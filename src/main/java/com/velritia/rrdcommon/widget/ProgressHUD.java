/*
 * Shows a dialog whose only content is an indeterminate progress bar. Back and outside taps cannot
 * close it, and showLoadingProgressHUD shows it only when it is not already shown.
 */
package com.velritia.rrdcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal loading spinner.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void showLoadingProgressHUD() {
        if (!isShowing()) show();
    }
}
