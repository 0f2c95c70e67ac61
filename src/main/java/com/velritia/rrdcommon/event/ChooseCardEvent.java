package com.velritia.rrdcommon.event;

import com.velritia.rrdcommon.business.withdraw.model.CardBean;

/** A card was picked in the card list. */
public class ChooseCardEvent extends BaseEvent {

    private final CardBean cardBean;

    public ChooseCardEvent(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public CardBean getCardBean() {
        return cardBean;
    }
}
