// Stand-in for the dialog library's button listener (the library is not served): the one member the app calls.
package com.chinatelecom.dialoglibrary.listener;

import android.content.DialogInterface;

public interface OnBtnClickL {
    void onBtnClick(DialogInterface dialog);
}
