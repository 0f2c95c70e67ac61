/*
 * Builds one 6dp dot per real picture of an InfiniteViewPager and marks the current picture's dot
 * as selected, so the dot drawable can show its selected state.
 */
package com.velritia.rrdcommon.widget.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.utils.DisplayUtils;

/**
 * A row of dots, one per picture of an InfiniteViewPager; the shown picture's dot is selected.
 */
public class CirclePageIndicator extends LinearLayout {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final InfiniteViewPager pager) {
        removeAllViews();
        int size = DisplayUtils.dp2px(6);
        // The dot count comes from getRealCount, not the adapter's repeated page count, and each
        // dot has a left margin equal to its size.
        for (int i = 0; i < pager.getRealCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size;
            addView(dot, params);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the selected adapter page back to its picture index through getRealItem.
                select(pager.getRealItem());
            }
        });
        // Marks the starting picture now, because the pager's earlier jump to its middle page
        // fired no callback here.
        select(pager.getRealItem());
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
    }
}
