/*
 * Shows a full-width popup of text rows that render() rebuilds whenever the items or the current
 * position change. The row at mCurrentPosition is red and the others light black. A tap makes that
 * row current, closes the popup, and then tells the listener the item and its index.
 */
package com.velritia.rrdcommon.widget.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of types; the chosen one is marked, and a tap chooses and closes.
 */
public class TypeSelectWindow extends PopupWindow {

    private final LinearLayout mList;
    /**
     * Holds a copy of the caller's items, so later changes to the caller's list show only after
     * setItems runs again.
     */
    private final List<TypeBean> mItems = new ArrayList<>();
    /**
     * Index of the marked row; an index outside the list marks none.
     */
    private int mCurrentPosition;
    private OnItemSelectedListener mListener;

    public TypeSelectWindow(Context context, int currentPosition) {
        super(context);
        mCurrentPosition = currentPosition;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(context.getResources().getColor(R.color.white));
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // With outside touches and focus on, a tap outside or the back key closes the popup
        // without calling the listener.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(List<TypeBean> items) {
        mItems.clear();
        mItems.addAll(items);
        render();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        render();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void render() {
        mList.removeAllViews();
        Context context = mList.getContext();
        for (int i = 0; i < mItems.size(); i++) {
            // Copied into a final local so that each row's handler reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(mItems.get(i).getName());
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DisplayUtils.dp2px(14);
            item.setPadding(padding, padding, padding, padding);
            // Colours are fixed at render time, so the mark moves only because setCurrentPosition
            // renders again.
            item.setTextColor(context.getResources().getColor(i == mCurrentPosition ? R.color.red : R.color.light_black));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-renders before dismissing, so reopening the same window shows the new
                    // mark.
                    setCurrentPosition(position);
                    dismiss();
                    if (mListener != null) mListener.onItemSelected(mItems.get(position), position);
                }
            });
            mList.addView(item);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(TypeBean typeBean, int position);
    }
}
