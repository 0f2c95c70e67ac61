/*
 * Connects WithdrawActivity's annotated fields to views looked up under a root view. Taps on the
 * withdraw button, the send-code label and the current-card row go to the activity's handler
 * methods through debouncing listeners. unbind reverses this by nulling the activity's view fields
 * and detaching the three listeners, and it may run only once per binding.
 */
package com.velritia.rrdcommon.business.withdraw.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.ClearEditText;
import com.facebook.drawee.view.SimpleDraweeView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * These references are kept only so unbind can detach the listeners; the current-card row has no
   * field on the activity, so this is its only handle.
   */
  private View btnWithdrawView;
  private View tvSendCodeView;
  private View llCurrentCardView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", SimpleDraweeView.class);
    target.txtCardName = Utils.findRequiredViewAsType(source, R.id.txt_card_name, "field 'txtCardName'", TextView.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", ClearEditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // One lookup serves both the field and its click handler, so the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'withdraw'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.viewVerifyCode = Utils.findRequiredView(source, R.id.ll_verify_code, "field 'viewVerifyCode'");
    view = Utils.findRequiredView(source, R.id.ll_current_card, "method 'onClickCard'");
    llCurrentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCard = null;
    target.txtCardName = null;
    target.edtAmount = null;
    target.llContent = null;
    target.btnWithdraw = null;
    target.tvSendCode = null;
    target.tvBindPhone = null;
    target.etCode = null;
    target.viewVerifyCode = null;

    // Detaching the listeners stops the views from reaching the activity through the anonymous
    // handlers after unbinding.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    llCurrentCardView.setOnClickListener(null);
    llCurrentCardView = null;
  }
}
