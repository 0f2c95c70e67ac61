/*
 * Sends GET requests for the member's balance and points records and for their filter types. Each
 * request starts from getCommonParams, adds paging or type fields, and hands the callback to the
 * client.
 */
package com.velritia.rrdcustomize.account.model;

import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.net.callback.Callback;

import java.util.Map;

/**
 * Balance and points requests.
 */
public class AccountBiz extends BaseBiz {

    public static final String BALANCE_TYPE = "api/member/balance/types";
    public static final String BALANCE_LIST = "api/member/balance/list";
    public static final String INTEGRAL_TYPE = "api/member/credit/types";
    public static final String INTEGRAL_LIST = "api/member/credit/list";

    public void reqBalanceType(Callback callback) {
        getClient().sendGetRequest(BALANCE_TYPE, getCommonParams(), callback);
    }

    /**
     * The arguments run offset, type, limit, unlike reqIntegralList's type, offset; the map keys
     * decide what the server receives.
     */
    public void getBalanceList(String offset, String type, String limit, Callback callback) {
        Map<String, String> params = getCommonParams();
        params.put("offset", offset);
        params.put("type", type);
        params.put("limit", limit);
        getClient().sendGetRequest(BALANCE_LIST, params, callback);
    }

    /**
     * No limit is put here, unlike getBalanceList.
     */
    public void reqIntegralList(String type, String offset, Callback callback) {
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        params.put("offset", offset);
        getClient().sendGetRequest(INTEGRAL_LIST, params, callback);
    }

    public void reqIntegralType(Callback callback) {
        getClient().sendGetRequest(INTEGRAL_TYPE, getCommonParams(), callback);
    }
}
