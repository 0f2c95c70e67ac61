/*
 * Shows a short toast using the application context, so it needs no activity.
 */
package com.velritia.rrdcommon.widget;

import android.widget.Toast;

import com.velritia.rrdcommon.base.BaseApplication;

public class BaseToast {

    public static void showShort(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
