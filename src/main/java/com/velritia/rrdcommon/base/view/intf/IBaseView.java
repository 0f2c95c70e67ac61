/*
 * BaseActivity and BaseFragment implement all three, creating the error hint and the progress HUD
 * on first call.
 */
package com.velritia.rrdcommon.base.view.intf;

import android.app.Activity;

import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.ProgressHUD;

/**
 * What every screen offers its presenter.
 */
public interface IBaseView {

    ErrorHintView getErrorHintView();

    ProgressHUD getProgressHUD();

    Activity getActivity();
}
