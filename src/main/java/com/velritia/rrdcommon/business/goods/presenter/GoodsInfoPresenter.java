/*
 * Both requests send the token together with goods_id. getGoodsInfo converts the data object into
 * GoodsInfo and hands it, or the failure, to the view. addCart posts the request and answers only
 * with a toast.
 */
package com.velritia.rrdcommon.business.goods.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.goods.model.GoodsInfo;
import com.velritia.rrdcommon.business.goods.view.iview.IGoodsInfoView;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.net.callback.SimpleCallback;
import com.velritia.rrdcommon.widget.BaseToast;

import java.util.Map;

/**
 * Loads a goods' detail; adds goods to the cart and says how that went.
 */
public class GoodsInfoPresenter extends BasePresenter<IGoodsInfoView> {

    private final BaseBiz biz = new BaseBiz();

    /**
     * getCommonParams builds a new map on each call, so adding goods_id here never touches another
     * request's parameters.
     */
    private Map<String, String> params(String goodsId) {
        Map<String, String> params = biz.getCommonParams();
        params.put("goods_id", goodsId);
        return params;
    }

    public void getGoodsInfo(String goodsId) {
        biz.getClient().sendGetRequest(BaseURLConstant.GET_GOODS_INFO, params(goodsId), new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                // GoodsInfo has public fields, so getObject fills them without setters.
                getView().onGetGoodsInfo(response.getObject("data", GoodsInfo.class));
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                getView().onGetGoodsInfoFail(errorCode, errorMessage);
            }
        });
    }

    public void addCart(String goodsId) {
        biz.getClient().sendPostRequest(BaseURLConstant.ADD_CART, params(goodsId), new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                // Only a toast and no view callback, so adding to the cart changes nothing else on
                // screen.
                BaseToast.showShort("已加入购物车");
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                // The server's message is shown as it is.
                BaseToast.showShort(errorMessage);
            }
        });
    }
}
