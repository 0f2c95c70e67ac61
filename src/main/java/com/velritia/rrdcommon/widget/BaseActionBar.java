package com.velritia.rrdcommon.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velritia.rrdcommon.R;

/**
 * The title bar that a screen's layout includes (layout_navigation_bar).
 */
public class BaseActionBar {

    private final Activity mActivity;

    public BaseActionBar(Activity activity) {
        mActivity = activity;
    }

    /** Shows the title and a back button that closes the screen. */
    public void customNavigationBarWithBackBtn(String title) {
        ((TextView) mActivity.findViewById(R.id.txt_title)).setText(title);
        View back = mActivity.findViewById(R.id.left_icon);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }
}
