/*
 * Sends the token and order_id as a GET. It passes the parsed LogisticsBean to onGetSuccess, or
 * the error code and message to onGetFail.
 */
package com.velritia.rrdcommon.business.goods.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.goods.model.LogisticsBean;
import com.velritia.rrdcommon.business.goods.view.iview.ILogisticsInfoView;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.net.callback.SimpleCallback;

import java.util.Map;

/**
 * Loads an order's logistics.
 */
public class LogisticsInfoPresenter extends BasePresenter<ILogisticsInfoView> {

    private final BaseBiz biz = new BaseBiz();

    public void getLogisticsInfo(String orderId) {
        Map<String, String> params = biz.getCommonParams();
        params.put("order_id", orderId);
        biz.getClient().sendGetRequest(BaseURLConstant.GET_LOGISTICS_INFO, params, new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                // The data object is turned back into text and parsed with SupportNonPublicField,
                // because LogisticsBean keeps its top-level fields private with no setters. A
                // plain conversion would leave those fields null.
                getView().onGetSuccess(JSON.parseObject(response.getString("data"), LogisticsBean.class, Feature.SupportNonPublicField));
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                getView().onGetFail(errorCode, errorMessage);
            }
        });
    }
}
