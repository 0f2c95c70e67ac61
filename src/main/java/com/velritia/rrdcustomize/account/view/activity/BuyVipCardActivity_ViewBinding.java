/*
 * Connects BuyVipCardActivity's @BindView fields and its payCard click handler to views found in a
 * source view, and unbind undoes this. The source must already hold the activity's layout, because
 * every lookup is required and fails if the view is missing. unbind may run only once.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcustomize.R;

public class BuyVipCardActivity_ViewBinding implements Unbinder {
  private BuyVipCardActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View btnPayView;

  @UiThread
  public BuyVipCardActivity_ViewBinding(BuyVipCardActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipCardActivity_ViewBinding(final BuyVipCardActivity target, View source) {
    this.target = target;

    View view;
    target.mCardTimeList = Utils.findRequiredViewAsType(source, R.id.list_card_time, "field 'mCardTimeList'", RecyclerView.class);
    target.mCardTypeList = Utils.findRequiredViewAsType(source, R.id.list_card_type, "field 'mCardTypeList'", RecyclerView.class);
    target.mPayTypeList = Utils.findRequiredViewAsType(source, R.id.list_pay_type, "field 'mPayTypeList'", RecyclerView.class);
    // A single lookup serves both the btnPay field and the payCard click; the description names
    // both so that an error message can identify them.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'payCard'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap does not create two
    // orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCard();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'llContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipCardActivity target = this.target;
    // Clearing target first makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardTimeList = null;
    target.mCardTypeList = null;
    target.mPayTypeList = null;
    target.btnPay = null;
    target.llContent = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
