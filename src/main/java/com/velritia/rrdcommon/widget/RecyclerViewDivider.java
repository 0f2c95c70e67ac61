/*
 * Reserves one pixel below every item and paints it in the bg colour, so each row ends in a line
 * as wide as the row itself.
 */
package com.velritia.rrdcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velritia.rrdcommon.R;

/**
 * A one-pixel line under each row of a vertical list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public RecyclerViewDivider(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.bg));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The extra bottom pixel pushes the next row down by one, leaving the gap that onDraw
        // paints.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly that gap: from the child's bottom edge one pixel down, across the
            // child's own left and right edges.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
