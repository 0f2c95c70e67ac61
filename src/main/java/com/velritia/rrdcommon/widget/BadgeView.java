/*
 * The constructor styles the view as a small rounded red label with white centered text.
 * setTargetView then puts it into the layout by replacing the target with a new frame that holds
 * both the target and the badge. The frame takes the target's index and layout params in the old
 * parent, so sibling order and the target's place are kept. setBadgeCount only sets the text, so a
 * count of 0 shows as "0".
 */
package com.velritia.rrdcommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velritia.rrdcommon.utils.DisplayUtils;

/**
 * A red count bubble on the top right corner of its target view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(DisplayUtils.dp2px(8));
        setBackground(background);
        setMinWidth(DisplayUtils.dp2px(16));
    }

    /** Wraps the target in a frame, in the target's place, and puts the bubble over it. */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A detached target has no place to wrap, so the call does nothing.
        if (parent == null) return;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setClipChildren(false);
        // Inside the frame the target keeps only a match-parent width; every other size becomes
        // wrap content, since the old params now belong to the frame.
        frame.addView(target, new FrameLayout.LayoutParams(params.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(16), Gravity.TOP | Gravity.END));
        parent.addView(frame, index, params);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
