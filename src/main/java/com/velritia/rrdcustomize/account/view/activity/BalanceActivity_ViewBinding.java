/*
 * Connects BalanceActivity to its layout: the constructor looks up each required view, stores it
 * in the activity's fields and attaches debounced click handlers for the type label, back icon and
 * withdraw button. unbind reverses this, clearing the fields and the three listeners, and refuses
 * a second call.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcustomize.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  private View selectBalanceTypeView;
  private View leftIconView;
  private View withdrawView;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    // Each description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", TextView.class);
    // The type label is both a bound field and a click source, so it is found once, cast for the
    // field and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.txt_balance_type, "field 'mTxtBalanceType' and method 'selectBalanceType'");
    target.mTxtBalanceType = Utils.castView(view, R.id.txt_balance_type, "field 'mTxtBalanceType'", TextView.class);
    selectBalanceTypeView = view;
    // ButterKnife's debouncing listener filters clicks arriving in quick succession; the handler
    // calls the activity method directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBalanceType();
      }
    });
    target.mBalanceList = Utils.findRequiredViewAsType(source, R.id.list_balance, "field 'mBalanceList'", RecyclerView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImageType'", ImageView.class);
    target.mLLBalanceType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLLBalanceType'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayoutWrapper.class);
    target.viewErrParent = Utils.findRequiredViewAsType(source, R.id.view_err_parent, "field 'viewErrParent'", FrameLayout.class);
    // The back icon and withdraw button are bound only for clicks, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onLeftClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'toWithdraw'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.mTxtBalance = null;
    target.mTxtBalanceType = null;
    target.mBalanceList = null;
    target.mImageType = null;
    target.mLLBalanceType = null;
    target.refreshLayout = null;
    target.viewErrParent = null;

    // Listeners are removed so the views no longer hold handlers that call into the activity.
    selectBalanceTypeView.setOnClickListener(null);
    selectBalanceTypeView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
