/*
 * Fills a record row from an Integral: title and time, the credit change as the amount and the
 * type name as the note.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import com.velritia.rrdcustomize.account.model.Integral;

public class IntegralListAdapter extends RecordListAdapter<Integral> {

    @Override
    protected void bind(RecordHolder holder, Integral item) {
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        holder.amount.setText(item.getCredit());
        holder.note.setText(item.getType_name());
    }
}
