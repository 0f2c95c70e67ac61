/*
 * Shows a centred grey text view laid over a container when a page failed or has nothing to show.
 * messageFor picks the text from the code. showErrorHintView adds the view to a parent at full
 * size, moving it from any earlier parent, and hiddenErrorHintView takes it out again.
 */
package com.velritia.rrdcommon.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velritia.rrdcommon.net.HttpClient;

/**
 * A full-area message over a page that has nothing to show: the text follows the error code.
 */
public class ErrorHintView extends TextView {

    public static final int CODE_NO_DATA = -14002110;

    public ErrorHintView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(15);
        setBackgroundColor(0xFFF5F5F5);
        setTextColor(0xFF666666);
    }

    public static String messageFor(int code) {
        // Any code other than these two, such as a server error code, gets the generic retry text.
        if (code == CODE_NO_DATA) return "暂无数据";
        if (code == HttpClient.ERROR_NETWORK) return "网络连接失败，点击重试";
        return "加载失败，点击重试";
    }

    /** Covers the screen's content area. */
    public void showErrorHintView(int code) {
        // This form needs an Activity context, because it casts getContext() to find the content
        // root.
        showErrorHintView((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content), code);
    }

    public void showErrorHintView(ViewGroup parent, int code) {
        setText(messageFor(code));
        // A view can have only one parent, so it is detached first. Showing again in the same
        // parent only updates the text and visibility.
        if (getParent() != parent) {
            hiddenErrorHintView();
            parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    public void hiddenErrorHintView() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
