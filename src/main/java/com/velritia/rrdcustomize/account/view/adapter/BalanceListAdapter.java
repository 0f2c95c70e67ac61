/*
 * Fills a record row from a Balance: title, time and amount as they come, and the note as the
 * balance behind a fixed label.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import com.velritia.rrdcustomize.account.model.Balance;

public class BalanceListAdapter extends RecordListAdapter<Balance> {

    @Override
    protected void bind(RecordHolder holder, Balance item) {
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        holder.amount.setText(item.getAmount());
        holder.note.setText("余额 " + item.getBalance());
    }
}
