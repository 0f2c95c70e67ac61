package com.velritia.rrdcustomize.account.view.Iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcustomize.account.model.PayType;
import com.velritia.rrdcustomize.account.model.VipCard;
import com.velritia.rrdcustomize.account.model.VipCardOrder;

import java.util.List;

public interface IBuyVipCardView extends IBaseView {

    void onGetVipCardList(List<VipCard> cardList);

    void onGetPayType(List<PayType> payTypeList);

    /** A WeChat order: its pay parameters. */
    void onGetPayData(VipCardOrder vipCardOrder);

    /** An Alipay order: its pay page. */
    void onGetPayDataAlipay(String url);

    /** Paid from the balance. */
    void onPaySuccess();
}
