/*
 * Turns the two VipCardBiz calls of the card purchase screen into view callbacks. getVipCardList
 * reads the card list and the pay types from one response and hands both to the view.
 * createVipCardOrder picks the view callback from the pay type id it was given, not from anything
 * in the response. A WeChat order reaches the view as a VipCardOrder, which onWXPay turns into a
 * PayReq for the view's IWXAPI.
 */
package com.velritia.rrdcustomize.account.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.net.callback.SimpleCallback;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcustomize.account.model.PayType;
import com.velritia.rrdcustomize.account.model.VipCard;
import com.velritia.rrdcustomize.account.model.VipCardBiz;
import com.velritia.rrdcustomize.account.model.VipCardOrder;
import com.velritia.rrdcustomize.account.view.Iview.IBuyVipCardView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 购买会员卡: loads the cards and pay types, places the order and hands WeChat its pay request.
 */
public class BuyVipCardPresenter extends BasePresenter<IBuyVipCardView> {

    private final VipCardBiz vipCardBiz = new VipCardBiz();

    public void getVipCardList() {
        vipCardBiz.getVipCardList(new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                getView().onGetVipCardList(data.getJSONArray("list").toJavaList(VipCard.class));
                getView().onGetPayType(data.getJSONArray("pay_type").toJavaList(PayType.class));
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                // A failed list load shows the screen's error hint for the code, while a failed
                // order below only toasts the server's message.
                getView().getErrorHintView().showErrorHintView(errorCode);
            }
        });
    }

    /**
     * payTypeId is final because the callback reads it when the response arrives.
     */
    public void createVipCardOrder(String cardId, String member_time, String price, final String payTypeId) {
        vipCardBiz.createVipCardOrder(cardId, member_time, price, payTypeId, new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                // An id that matches neither constant, null included, is reported as already paid,
                // so a new pay type needs its own branch here.
                if (VipCardBiz.PAY_WECHAT.equals(payTypeId)) {
                    getView().onGetPayData(data.toJavaObject(VipCardOrder.class));
                } else if (VipCardBiz.PAY_ALIPAY.equals(payTypeId)) {
                    getView().onGetPayDataAlipay(data.getString("url"));
                } else {
                    getView().onPaySuccess();
                }
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                BaseToast.showShort(errorMessage);
            }
        });
    }

    /** Sends the order to WeChat; the SDK refuses when WeChat is missing or too old. */
    public void onWXPay(IWXAPI api, VipCardOrder order) {
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        // A false return from sendReq is the only failure reported here; the pay result itself
        // comes back through WXPayEntryActivity.
        if (!api.sendReq(req)) BaseToast.showShort("未安装微信或版本过低，无法支付");
    }
}
