/*
 * Requests the account with just the common token parameter. It answers the view through
 * onGetUserInfo, passing either the converted data object or null when the response lacks data or
 * the request fails.
 */
package com.velritia.rrdcommon.business.account.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.model.BaseBiz;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.account.model.AccountInfo;
import com.velritia.rrdcommon.business.account.view.iview.IMineView;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.net.callback.SimpleCallback;

/**
 * Loads the member's account for the profile page.
 */
public class MinePresenter extends BasePresenter<IMineView> {

    private final BaseBiz biz = new BaseBiz();

    public void getUserInfo() {
        biz.getClient().sendGetRequest(BaseURLConstant.GET_USER_INFO, biz.getCommonParams(), new SimpleCallback(getView()) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                JSONObject data = response.getJSONObject("data");
                // The view is checked again because it may have been detached between the request
                // and the response. A missing data object gives null rather than an empty
                // AccountInfo.
                if (getView() != null) getView().onGetUserInfo(data == null ? null : data.toJavaObject(AccountInfo.class));
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                if (getView() != null) getView().onGetUserInfo(null);
            }

            @Override
            public void onStop() {
                // Reached through the callback's onStop. It is guarded like the other callbacks,
                // since the view may already be gone.
                if (getView() != null) getView().onReqStop();
            }
        });
    }
}
