/*
 * Keeps the items and the index of the marked one; subclasses give each item's label and hear
 * taps. Each row is a TextView whose selected state shows the mark.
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
 * A row of choices with one marked: the first when data arrives, then the one last tapped.
 */
public abstract class ChoiceAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mDatas = new ArrayList<>();
    /**
     * Stays 0 on an empty list, where no row exists to mark.
     */
    private int chosen;

    void replace(List<T> items) {
        mDatas.clear();
        if (items != null) mDatas.addAll(items);
        chosen = 0;
        notifyDataSetChanged();
    }

    abstract String label(T item);

    /** A tap moved the mark to this item. */
    abstract void onChosen(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(label(mDatas.get(position)));
        view.setSelected(position == chosen);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, so a recycled row reports the
                // item it now shows.
                chosen = holder.getAdapterPosition();
                // A full rebind clears the old mark and draws the new one before the subclass
                // hears of the tap.
                notifyDataSetChanged();
                onChosen(mDatas.get(chosen));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
