/*
 * Lists the pay types as choices labelled by name and passes a tap to the listener.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import com.velritia.rrdcustomize.account.model.PayType;

import java.util.List;

/**
 * The ways to pay.
 */
public class PayTypeAdapter extends ChoiceAdapter<PayType> {

    public interface OnItemClickListener {
        void onItemClick(PayType payType);
    }

    private OnItemClickListener listener;

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the mark to the first pay type without calling the listener, so the caller must take
     * that one as chosen.
     */
    public void setData(List<PayType> payTypes) {
        replace(payTypes);
    }

    @Override
    String label(PayType payType) {
        return payType.getName();
    }

    @Override
    void onChosen(PayType payType) {
        listener.onItemClick(payType);
    }
}
