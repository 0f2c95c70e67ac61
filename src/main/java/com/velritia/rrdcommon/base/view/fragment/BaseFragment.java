/*
 * Base of the MVP fragments, tied to the view's lifetime rather than the fragment's. onCreateView
 * inflates the layout, creates and attaches a new presenter, binds the views, registers with
 * EventBus and calls initView. onDestroyView undoes these steps. Because the pairing is per view,
 * a fragment whose view is rebuilt gets a fresh presenter, and it registers again only after it
 * has unregistered.
 */
package com.velritia.rrdcommon.base.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.ProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment form of BaseActivity: inflates and binds the layout, attaches the presenter and
 * registers with EventBus while the view exists.
 */
public abstract class BaseFragment<V extends IBaseView, P extends BasePresenter<V>> extends Fragment implements IBaseView {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private ErrorHintView mErrorHintView;
    private ProgressHUD mProgressHUD;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    protected void initView() {
    }

    @Override
    public ErrorHintView getErrorHintView() {
        // Fragment.getActivity gives the host activity, which also satisfies
        // IBaseView.getActivity. The hint is built on first use.
        if (mErrorHintView == null) mErrorHintView = new ErrorHintView(getActivity());
        return mErrorHintView;
    }

    @Override
    public ProgressHUD getProgressHUD() {
        if (mProgressHUD == null) mProgressHUD = new ProgressHUD(getActivity());
        return mProgressHUD;
    }

    /**
     * Present so that EventBus.register finds at least one subscriber method. Subclasses override
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onDestroyView() {
        if (mProgressHUD != null) mProgressHUD.dismiss();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroyView();
    }
}
