/*
 * Reads the response's errcode field to decide the business outcome, and drops the answer once the
 * view's activity is gone. Subclasses must implement the success hook and may override the failure
 * hook, which is empty by default; the start and stop steps do nothing here.
 */
package com.velritia.rrdcommon.net.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.utils.StringUtil;

/**
 * Passes an answer on only while the view's screen is alive: errcode "0" to onSuccessEnsureView,
 * any other errcode or a failed request to onFailEnsureView.
 */
public abstract class SimpleCallback implements Callback {

    private final IBaseView mView;

    public SimpleCallback(IBaseView view) {
        mView = view;
    }

    public abstract void onSuccessEnsureView(JSONObject response);

    protected void onFailEnsureView(int errorCode, String errorMessage) {
    }

    private boolean isViewAlive() {
        Activity activity = mView == null ? null : mView.getActivity();
        // A null view or a null activity counts as gone, so the answer is dropped.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (!isViewAlive()) return;
        String errcode = response.getString("errcode");
        if ("0".equals(errcode)) {
            onSuccessEnsureView(response);
        } else {
            // A missing or non-numeric errcode becomes 0 through parseInt, so a failure can reach
            // onFailEnsureView with code 0.
            onFailEnsureView(StringUtil.parseInt(errcode), response.getString("errmsg"));
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        if (isViewAlive()) onFailEnsureView(errorCode, errorMessage);
    }

    @Override
    public void onStop() {
    }
}
