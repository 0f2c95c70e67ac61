/*
 * Lays out a RecyclerView's items linearly in the given, unreversed orientation, and reports that
 * it cannot scroll vertically, so the RecyclerView never scrolls vertically itself.
 */
package com.velritia.rrdcommon.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that never scrolls vertically.
 */
public class NoVerticallyScrollManager extends LinearLayoutManager {

    public NoVerticallyScrollManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
