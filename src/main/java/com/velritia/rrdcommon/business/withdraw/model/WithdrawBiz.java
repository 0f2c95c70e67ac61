/*
 * Builds request parameters for the card and withdraw endpoints on top of the common parameters
 * from BaseBiz, then sends them through the shared client with the caller's callback passed on
 * unchanged. The card list, bank list and card deletion go out as GET requests; withdrawing,
 * adding a card and asking for a code go out as POST. No response is read here, so callers handle
 * results and errors in their callbacks.
 */
package com.velritia.rrdcommon.business.withdraw.model;

import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.utils.StringUtil;

import java.util.Map;

/**
 * 提现、银行卡相关
 */

public class WithdrawBiz extends BaseBiz {

    //获取银行卡列表
    public void getCardList(Callback callback) {
        // Sends only the common parameters, with nothing specific to the card list.
        getClient().sendGetRequest(BaseURLConstant.GET_CARD_LIST, getCommonParams(), callback);
    }

    //提现
    public void withdraw(String amount, String bankid, String mobile, String sms_str, String mobile_type, Callback callback) {
        // Each call starts from a fresh map from getCommonParams() and then adds its own keys.
        Map<String, String> params = getCommonParams();
        params.put("amount", amount);
        params.put("bank_id", bankid);
        // The type is fixed at "0" for every withdraw request.
        params.put("type", "0");
        // mobile and mobile_type are added only when StringUtil.isNotEmpty accepts them, while
        // sms_str is always present and becomes "" when not given.
        if (StringUtil.isNotEmpty(mobile)) {
            params.put("mobile", mobile);//提现手机
        }
        if (StringUtil.isNotEmpty(sms_str)) {
            params.put("sms_str", sms_str);
        } else {
            params.put("sms_str", "");
        }
        if (StringUtil.isNotEmpty(mobile_type)) {
            params.put("mobile_type", mobile_type);
        }
        getClient().sendPostRequest(BaseURLConstant.WITHDRAW, params, callback);
    }

    //保存银行卡
    public void addCard(String name, String num, String bankCode, String bankName, String subBank, String city_code, String province_code, Callback callback) {
        // Name, number, bank code and bank name are sent as given; the branch bank, city and
        // province keys are always sent, becoming "" when StringUtil.isNotEmpty rejects the value.
        Map<String, String> params = getCommonParams();
        params.put("account_name", name);
        params.put("account_no", num);
        params.put("bank_code", bankCode);
        params.put("bank_name", bankName);
        if (StringUtil.isNotEmpty(subBank)) {
            params.put("brabank_name", subBank);
        } else {
            params.put("brabank_name", "");
        }
        if (StringUtil.isNotEmpty(city_code)) {
            params.put("city_code", city_code);
        } else {
            params.put("city_code", "");
        }
        if (StringUtil.isNotEmpty(province_code)) {
            params.put("province_code", province_code);
        } else {
            params.put("province_code", "");
        }
        getClient().sendPostRequest(BaseURLConstant.ADD_CARD, params, callback);
    }

    //删除银行卡
    public void deleteCard(String id, Callback callback) {
        Map<String, String> params = getCommonParams();
        params.put("id", id);
        // The id is used twice: it replaces the "{id}" placeholder in the DELETE_CARD path and is
        // also sent as a parameter. A null id makes String.replace throw before any request is
        // made.
        getClient().sendGetRequest(BaseURLConstant.DELETE_CARD.replace("{id}", id),params, callback);
    }

    //获取银行列表
    public void getBankList(Callback callback) {
        getClient().sendGetRequest(BaseURLConstant.GET_BANK_LIST, getCommonParams(), callback);
    }

    //发送验证码  //type 15 提现
    public void reqSendCode(String phone, String type, Callback callback) {
        // The phone and the code type are passed through unchanged, and the caller decides the
        // type.
        Map<String, String> params = getCommonParams();
        params.put("mobile", phone);
        params.put("type", type);
        getClient().sendPostRequest(BaseURLConstant.WITHDRAW_SEND_MESSAGE, params, callback);
    }
}
