/*
 * Shows each string of a list in a TextView made in code, with no layout file. The list is a copy
 * taken in the constructor. Subclasses refill mLabels and notify themselves, as LogisticsAdapter
 * does.
 */
package com.velritia.rrdcommon.business.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcommon.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of plain text, for short lists.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<String> mLabels = new ArrayList<>();

    public LabelAdapter(List<String> labels) {
        if (labels != null) mLabels.addAll(labels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Padding of 8dp on the right and bottom only spaces the labels apart.
        text.setPadding(0, 0, DisplayUtils.dp2px(8), DisplayUtils.dp2px(8));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mLabels.get(position));
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }
}
