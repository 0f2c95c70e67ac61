/*
 * Base of the MVP activities. onCreate creates the presenter, attaches this activity as its view,
 * sets and binds the layout, registers with EventBus, and then calls the initView and initData
 * hooks. onDestroy releases these in roughly the reverse order. The action bar, main-thread
 * handler, error hint and progress HUD are built only when first asked for, so onDestroy cleans up
 * the handler and HUD only if they exist.
 */
package com.velritia.rrdcommon.base.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.widget.BaseActionBar;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.ProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout, binds the views, attaches the presenter and registers with EventBus; undoes
 * all of it on destroy.
 */
public abstract class BaseActivity<V extends IBaseView, P extends BasePresenter<V>> extends Activity implements IBaseView {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private Handler mHandler;
    private ErrorHintView mErrorHintView;
    private ProgressHUD mProgressHUD;
    private BaseActionBar mActionBar;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the layout and the hooks, so initView and initData can
        // already start requests through it. The unchecked cast holds only if the subclass really
        // implements V.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        // Paired with the unregister in onDestroy. Registering the same object twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    protected void setStatusBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public BaseActionBar getBaseActionBar() {
        if (mActionBar == null) mActionBar = new BaseActionBar(this);
        return mActionBar;
    }

    public Handler getHandler() {
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    @Override
    public ErrorHintView getErrorHintView() {
        if (mErrorHintView == null) mErrorHintView = new ErrorHintView(this);
        return mErrorHintView;
    }

    @Override
    public ProgressHUD getProgressHUD() {
        if (mProgressHUD == null) mProgressHUD = new ProgressHUD(this);
        return mProgressHUD;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Drops any runnables still queued on the main-thread handler, so none of them runs
        // against a destroyed activity.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mProgressHUD != null) mProgressHUD.dismiss();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroy();
    }
}
