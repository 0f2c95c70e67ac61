/*
 * Connects IntegralActivity's seven @BindView fields and its five @OnClick handlers to views found
 * in a source view. The type label is both a field and a click target, while the back icon, right
 * text, mall and exchange buttons are click targets only. Every lookup is required and fails with
 * the description given if the view is missing. unbind nulls the fields and detaches all five
 * listeners, and it may run only once.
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

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  /**
   * Each click view is kept so that unbind can remove the listener it installed.
   */
  private View txtSelectTypeView;

  private View leftIconView;

  private View rightTextView;

  private View txtIntegralShangchengView;

  private View txtIntegralDuihuanView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Looks up views in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mIntegralList = Utils.findRequiredViewAsType(source, R.id.list_integral, "field 'mIntegralList'", RecyclerView.class);
    target.mLLSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'mLLSelectType'", LinearLayout.class);
    // One lookup supplies both the mTxtSelectType field and the selectIntegralType click; the
    // description names both for error reporting.
    view = Utils.findRequiredView(source, R.id.txt_select_type, "field 'mTxtSelectType' and method 'selectIntegralType'");
    target.mTxtSelectType = Utils.castView(view, R.id.txt_select_type, "field 'mTxtSelectType'", TextView.class);
    txtSelectTypeView = view;
    // Debouncing drops rapid repeat taps, so the popup is not toggled twice by a single gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIntegralType();
      }
    });
    target.mImgSelectType = Utils.findRequiredViewAsType(source, R.id.img_select_type, "field 'mImgSelectType'", ImageView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayoutWrapper.class);
    target.viewErrParent = Utils.findRequiredViewAsType(source, R.id.view_err_parent, "field 'viewErrParent'", FrameLayout.class);
    // Only a click target: the back icon is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onLeftClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'regular'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regular();
      }
    });
    // The mall and exchange buttons forward to presenter navigation through the activity's
    // handlers.
    view = Utils.findRequiredView(source, R.id.txt_integral_shangcheng, "method 'toIntegralMall'");
    txtIntegralShangchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralMall();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_integral_duihuan, "method 'toIntegralExchange'");
    txtIntegralDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // target is cleared before any field is touched, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null, including presenter callbacks
    // that arrive late.
    target.mIntegralList = null;
    target.mLLSelectType = null;
    target.mTxtSelectType = null;
    target.mImgSelectType = null;
    target.txtBalance = null;
    target.refreshLayout = null;
    target.viewErrParent = null;

    // Each anonymous listener captures the activity, so detaching them stops these views from
    // holding a reference to it.
    txtSelectTypeView.setOnClickListener(null);
    txtSelectTypeView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    txtIntegralShangchengView.setOnClickListener(null);
    txtIntegralShangchengView = null;
    txtIntegralDuihuanView.setOnClickListener(null);
    txtIntegralDuihuanView = null;
  }
}
