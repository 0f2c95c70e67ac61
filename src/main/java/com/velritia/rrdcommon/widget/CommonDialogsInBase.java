/*
 * Builds and shows a platform AlertDialog, turning the library's button listener into the dialog's
 * own click listener. The left text becomes the negative button and the right text the positive
 * one.
 */
package com.velritia.rrdcommon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.chinatelecom.dialoglibrary.listener.OnBtnClickL;

/**
 * The app's common dialogs.
 */
public class CommonDialogsInBase {

    /** A message with two buttons; a button whose listener is null just closes the dialog. */
    public void displayTwoBtnDialog(Context context, String title, String leftText, String rightText, String content,
                                    OnBtnClickL left, OnBtnClickL right) {
        // The dialog is shown at once, and the caller keeps no handle to dismiss it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(leftText, click(left))
                .setPositiveButton(rightText, click(right))
                .show();
    }

    private static DialogInterface.OnClickListener click(final OnBtnClickL listener) {
        // The wrapper passes the dialog, not the button index, to the library listener.
        return listener == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onBtnClick(dialog);
            }
        };
    }
}
