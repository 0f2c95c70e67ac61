/*
 * Holds the rows of a record list and binds each one through the subclass's bind into the four
 * views of an item_record row. setData replaces everything with one full redraw. addData appends a
 * page and announces only the new range, so rows already shown are not rebound.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcustomize.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a paged record list (balance or points): title, time, signed amount and a note.
 */
public abstract class RecordListAdapter<T> extends RecyclerView.Adapter<RecordListAdapter.RecordHolder> {

    private final List<T> mDatas = new ArrayList<>();

    /** Replaces the rows; null empties the list. */
    public void setData(List<T> list) {
        mDatas.clear();
        if (list != null) mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // start is the first new index: with 20 rows and a page of 10, rows 20 to 29 are
        // announced.
        int start = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    protected abstract void bind(RecordHolder holder, T item);

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        bind(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks the four views up once per created row, so binding a recycled row does no view search.
     */
    public static class RecordHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView time;
        final TextView amount;
        final TextView note;

        RecordHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            time = itemView.findViewById(R.id.txt_time);
            amount = itemView.findViewById(R.id.txt_amount);
            note = itemView.findViewById(R.id.txt_note);
        }
    }
}
