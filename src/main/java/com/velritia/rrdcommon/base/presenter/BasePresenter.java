package com.velritia.rrdcommon.base.presenter;

import android.app.Activity;

import com.velritia.rrdcommon.base.view.intf.IBaseView;

/**
 * Holds the view between attach and detach; once detached, getView and getActivity return null.
 */
public class BasePresenter<V extends IBaseView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public Activity getActivity() {
        return mView == null ? null : mView.getActivity();
    }
}
