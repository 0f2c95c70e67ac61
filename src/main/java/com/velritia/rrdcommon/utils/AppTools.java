/*
 * Static helpers used from screens. The tap throttle keeps one timestamp for the whole process, so
 * a tap on any view counts against taps on every other view.
 */
package com.velritia.rrdcommon.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppTools {

    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Starts far in the past, so the first tap's delta is large and positive, and halving keeps
     * the subtraction from overflowing.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /** True for a tap that comes less than half a second after the last one let through. */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long delta = time - lastClickTime;
        // Example: taps at 1000, 1300 and 1600 ms; 1300 is blocked without moving the reference,
        // so 1600 passes.
        if (delta >= 0 && delta < DOUBLE_CLICK_INTERVAL) return true;
        lastClickTime = time;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void copytoClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
