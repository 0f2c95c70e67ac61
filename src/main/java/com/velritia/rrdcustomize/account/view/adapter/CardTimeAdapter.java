/*
 * Lists one card's durations as choices labelled with month count and price, and passes a tap to
 * the listener.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import com.velritia.rrdcustomize.account.model.VipCard;

import java.util.List;

/**
 * The durations of the chosen card, with their prices.
 */
public class CardTimeAdapter extends ChoiceAdapter<VipCard.MonthBean> {

    public interface OnItemClickListener {
        void onItemClick(VipCard.MonthBean monthBean);
    }

    private OnItemClickListener listener;

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The mark returns to the first duration without calling the listener.
     */
    public void refreshData(List<VipCard.MonthBean> months) {
        replace(months);
    }

    @Override
    String label(VipCard.MonthBean month) {
        // A month count of 3 with price 30 reads 3个月 ￥30.
        return month.getMember_time() + "个月 ￥" + month.getPrice();
    }

    @Override
    void onChosen(VipCard.MonthBean month) {
        listener.onItemClick(month);
    }
}
