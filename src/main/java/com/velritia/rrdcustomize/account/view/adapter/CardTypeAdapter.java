/*
 * Lists the cards as choices labelled by name and passes a tap on one to the listener.
 */
package com.velritia.rrdcustomize.account.view.adapter;

import com.velritia.rrdcustomize.account.model.VipCard;

import java.util.List;

/**
 * The VIP cards to choose from.
 */
public class CardTypeAdapter extends ChoiceAdapter<VipCard> {

    public interface OnItemClickListener {
        void onItemClick(VipCard vipCard);
    }

    private OnItemClickListener listener;

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * New cards reset the mark to the first card; the listener hears only taps, not this default.
     */
    public void setData(List<VipCard> cards) {
        replace(cards);
    }

    @Override
    String label(VipCard card) {
        return card.getName();
    }

    @Override
    void onChosen(VipCard card) {
        listener.onItemClick(card);
    }
}
