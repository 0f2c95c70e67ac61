/*
 * Builds a popup in code: a padded title above a single-choice list, both filled after
 * construction through setTitle and setItems. A tap on a row closes the popup first. It then
 * passes the row's position to the listener from setOnCompleteListener, if one is set. Closing the
 * popup any other way reports nothing.
 */
package com.velritia.rrdcommon.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velritia.rrdcommon.utils.DisplayUtils;

import java.util.List;

/**
 * A window at the screen's bottom: a title over a list; a tap on an item closes it and reports the
 * item's position.
 */
public class ConditionSelectWindow extends PopupWindow {

    private final TextView mTitle;
    private final ArrayAdapter<String> mAdapter;
    /**
     * May stay null; the click handler checks for that, so a pick without a listener only closes
     * the window.
     */
    private OnPickCompleteListener mListener;

    /** selectPosition: the item marked at first. */
    public ConditionSelectWindow(Context context, int selectPosition) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        mTitle = new TextView(context);
        int padding = DisplayUtils.dp2px(16);
        mTitle.setPadding(padding, padding, padding, padding);
        layout.addView(mTitle);
        ListView list = new ListView(context);
        // The single-choice row layout draws its check mark from the list's checked position,
        // which CHOICE_MODE_SINGLE and setItemChecked drive.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        list.setAdapter(mAdapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(selectPosition, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back, so a listener that opens another window finds
                // this one already closed.
                dismiss();
                if (mListener != null) mListener.complete(position);
            }
        });
        layout.addView(list);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take focus and key input, such as the back key.
        setFocusable(true);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setItems(List<String> items) {
        mAdapter.clear();
        // Replaces every row. ArrayAdapter notifies the list of each change by default, so no
        // separate refresh call is needed.
        mAdapter.addAll(items);
    }

    public void setOnCompleteListener(OnPickCompleteListener listener) {
        mListener = listener;
    }

    public interface OnPickCompleteListener {
        /**
         * selectPosition is the tapped row's index in the list given to setItems.
         */
        void complete(int selectPosition);
    }
}
