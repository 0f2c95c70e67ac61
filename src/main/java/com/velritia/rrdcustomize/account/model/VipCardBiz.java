/*
 * Fetches VIP cards with their durations and pay types by GET. It places a card order by POST,
 * adding the card, duration, price and pay type to the common parameters.
 */
package com.velritia.rrdcustomize.account.model;

import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.net.callback.Callback;

import java.util.Map;

/**
 * 会员卡: the VIP card requests and their server paths.
 */
public class VipCardBiz extends BaseBiz {

    public static final String GET_VIP_CARD_LIST = "api/vipcard/list";
    public static final String CREATE_VIP_CARD_ORDER = "api/vipcard/order";
    /** Pay type ids: the order's answer depends on them. */
    public static final String PAY_BALANCE = "1";
    public static final String PAY_WECHAT = "2";
    public static final String PAY_ALIPAY = "3";

    //会员卡及支付方式
    public void getVipCardList(Callback callback) {
        getClient().sendGetRequest(GET_VIP_CARD_LIST, getCommonParams(), callback);
    }

    //下单
    public void createVipCardOrder(String cardId, String memberTime, String price, String payTypeId, Callback callback) {
        Map<String, String> params = getCommonParams();
        params.put("card_id", cardId);
        params.put("member_time", memberTime);
        // The price is sent as the caller's string, unchanged.
        params.put("price", price);
        // Carries one of PAY_BALANCE, PAY_WECHAT or PAY_ALIPAY as a string.
        params.put("pay_type", payTypeId);
        getClient().sendPostRequest(CREATE_VIP_CARD_ORDER, params, callback);
    }
}
