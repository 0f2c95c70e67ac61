package com.velritia.rrdcommon.business.withdraw.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.withdraw.model.BankBean;

import java.util.List;

public interface IAddCardView extends IBaseView {

    /** The server's banks and their names, in the same order. */
    void onGetBankList(List<BankBean> bankList, List<String> bankNameList);

    /** Whether a card needs its region and sub-bank. */
    void needRegion(boolean needRegion);
}
