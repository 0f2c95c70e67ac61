package com.velritia.rrdcommon.widget.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's refresh layout: the library's, with a white spinner style for red headers.
 */
public class SmartRefreshLayoutWrapper extends SmartRefreshLayout {

    public SmartRefreshLayoutWrapper(Context context) {
        super(context);
    }

    public SmartRefreshLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useWhiteStyle() {
        mHeader.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }
}
