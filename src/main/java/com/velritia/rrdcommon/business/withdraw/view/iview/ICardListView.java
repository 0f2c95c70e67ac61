package com.velritia.rrdcommon.business.withdraw.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;

import java.util.List;

public interface ICardListView extends IBaseView {

    /** The member's cards, or null when there are none. */
    void onGetCardList(List<CardBean> cardList);
}
