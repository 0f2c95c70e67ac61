/*
 * Uses Butterknife to bind MineFragment's view fields and click handlers to the inflated layout,
 * and later undoes both. The constructor looks up each view by id in source, casts it and stores
 * it on the fragment. For clickable views it installs a DebouncingOnClickListener that calls the
 * matching fragment method and keeps that view in its own field. unbind clears the fragment's
 * fields, detaches those listeners, and is allowed only once per binding.
 */
package com.velritia.rrdcommon.business.account.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value marks the binding as already
   * cleared.
   */
  private MineFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners. Views bound only as fields
   * are not kept here.
   */
  private View imgAccountHeadView;
  private View txtNameView;
  private View txtUserTypeView;
  private View txtSignView;
  private View llSugarView;
  private View txtSettingsView;
  private View llBalanceView;
  private View llIntegralView;
  private View llCardsView;
  private View txtAllOrderView;
  private View llWaitPayView;
  private View llWaitSendView;
  private View llWaitAcceptView;
  private View llCompleteView;
  private View llPaybackView;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id, or a view of the wrong
   * class, throws immediately with the quoted field or method text in the message. A layout that
   * drops one of these ids therefore fails here, not at first use.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar, name and level label are each stored as a field and wired to toVipCard, so all
    // three share one tap action.
    view = Utils.findRequiredView(source, R.id.img_account_head, "field 'imgAccountHead' and method 'toVipCard'");
    target.imgAccountHead = Utils.castView(view, R.id.img_account_head, "field 'imgAccountHead'", SimpleDraweeView.class);
    imgAccountHeadView = view;
    // Each listener captures the final target, so the view keeps a reference to the fragment until
    // unbind removes the listener. Butterknife's debouncing listener also drops a click that
    // arrives before its re-enable runs on the main thread, in addition to the fragment's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVipCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name, "field 'txtName' and method 'toVipCard'");
    target.txtName = Utils.castView(view, R.id.txt_name, "field 'txtName'", TextView.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVipCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_type, "field 'txtUserType' and method 'toVipCard'");
    target.txtUserType = Utils.castView(view, R.id.txt_user_type, "field 'txtUserType'", TextView.class);
    txtUserTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVipCard();
      }
    });
    // The check-in label is both a field, which setUserInfo fills, and the trigger for toSign.
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'toSign'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign();
      }
    });
    // Views with no click action are looked up and cast in one call and need no retained View
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayoutWrapper.class);
    target.txtWaitPay = Utils.findRequiredViewAsType(source, R.id.txt_wait_pay, "field 'txtWaitPay'", TextView.class);
    target.txtWaitSend = Utils.findRequiredViewAsType(source, R.id.txt_wait_send, "field 'txtWaitSend'", TextView.class);
    target.txtWaitAccept = Utils.findRequiredViewAsType(source, R.id.txt_wait_accept, "field 'txtWaitAccept'", TextView.class);
    target.txtWaitComplete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txtWaitComplete'", TextView.class);
    target.txtRefund = Utils.findRequiredViewAsType(source, R.id.txt_payback, "field 'txtRefund'", TextView.class);
    target.funList = Utils.findRequiredViewAsType(source, R.id.list_func, "field 'funList'", RecyclerView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txtBalance'", TextView.class);
    target.txtIntegral = Utils.findRequiredViewAsType(source, R.id.txt_integral, "field 'txtIntegral'", TextView.class);
    target.txtVoucher = Utils.findRequiredViewAsType(source, R.id.txt_voucher, "field 'txtVoucher'", TextView.class);
    target.activityList = Utils.findRequiredViewAsType(source, R.id.list_activity, "field 'activityList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_sugar, "field 'llSugar' and method 'toSugar'");
    // llSugar is declared as a plain View, so it is stored without a cast.
    target.llSugar = view;
    llSugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSugar();
      }
    });
    target.tvSugar = Utils.findRequiredViewAsType(source, R.id.txt_sugar, "field 'tvSugar'", TextView.class);
    // From here on, each view carries only a click method and has no fragment field, so only its
    // listener is set and kept.
    view = Utils.findRequiredView(source, R.id.txt_settings, "method 'toSettings'");
    txtSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'toBalance'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'toIntegral'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cards, "method 'toCards'");
    llCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCards();
      }
    });
    // All six order entries call onViewClicked with the clicked view p0. The fragment compares
    // p0's id to choose the order tab or the refund jump.
    view = Utils.findRequiredView(source, R.id.txt_all_order, "method 'onViewClicked'");
    txtAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "method 'onViewClicked'");
    llWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_send, "method 'onViewClicked'");
    llWaitSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_accept, "method 'onViewClicked'");
    llWaitAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete, "method 'onViewClicked'");
    llCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payback, "method 'onViewClicked'");
    llPaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException,
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the fragment is set to null, so fragment code that runs after this sees
    // null views.
    target.imgAccountHead = null;
    target.txtName = null;
    target.txtUserType = null;
    target.txtSign = null;
    target.refreshLayout = null;
    target.txtWaitPay = null;
    target.txtWaitSend = null;
    target.txtWaitAccept = null;
    target.txtWaitComplete = null;
    target.txtRefund = null;
    target.funList = null;
    target.txtBalance = null;
    target.txtIntegral = null;
    target.txtVoucher = null;
    target.activityList = null;
    target.scrollView = null;
    target.llSugar = null;
    target.tvSugar = null;

    // Removing each listener drops that view's captured reference to the fragment. The listener
    // must be removed before the field is set to null, since the field is the only handle on the
    // view.
    imgAccountHeadView.setOnClickListener(null);
    imgAccountHeadView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    txtUserTypeView.setOnClickListener(null);
    txtUserTypeView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    llSugarView.setOnClickListener(null);
    llSugarView = null;
    txtSettingsView.setOnClickListener(null);
    txtSettingsView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    llCardsView.setOnClickListener(null);
    llCardsView = null;
    txtAllOrderView.setOnClickListener(null);
    txtAllOrderView = null;
    llWaitPayView.setOnClickListener(null);
    llWaitPayView = null;
    llWaitSendView.setOnClickListener(null);
    llWaitSendView = null;
    llWaitAcceptView.setOnClickListener(null);
    llWaitAcceptView = null;
    llCompleteView.setOnClickListener(null);
    llCompleteView = null;
    llPaybackView.setOnClickListener(null);
    llPaybackView = null;
  }
}
