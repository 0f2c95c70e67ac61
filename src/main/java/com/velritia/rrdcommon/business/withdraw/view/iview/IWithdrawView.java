package com.velritia.rrdcommon.business.withdraw.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;

public interface IWithdrawView extends IBaseView {

    /** The card to withdraw to, after the card list was loaded. */
    void onGetDefaultCard(CardBean defaultCard);

    /** The server sent the SMS code. */
    void sendCodeSuccess();
}
