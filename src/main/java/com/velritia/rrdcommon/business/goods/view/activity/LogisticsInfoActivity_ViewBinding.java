/*
 * Looks up six views under a root view by id, stores them in the activity's fields, and sends
 * clicks on the copy view to the activity's copy() method. The one-argument constructor searches
 * the window's decor view, so the activity's content must already be set. unbind() must run at
 * most once, and a second call throws.
 */
package com.velritia.rrdcommon.business.goods.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;

/**
 * Binds LogisticsInfoActivity's fields and the copy tap; unbind undoes it.
 */
public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind(); null afterwards marks the bindings as cleared.
   */
  private LogisticsInfoActivity target;

  /**
   * Kept so unbind() can take off the click listener it set.
   */
  private View copyView;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class, so the layout must hold every one of these ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayoutWrapper.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.rvLogistic = Utils.findRequiredViewAsType(source, R.id.rvLogistic, "field 'rvLogistic'", RecyclerView.class);
    // llNum is bound as a plain View, with no class check.
    target.llNum = Utils.findRequiredView(source, R.id.ll_num, "field 'llNum'");
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.viewErrParent = Utils.findRequiredViewAsType(source, R.id.frame_show_err, "field 'viewErrParent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    copyView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls copy() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // The field is read into a local first, so the check and the clearing act on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvGoods = null;
    target.rvLogistic = null;
    target.llNum = null;
    target.tvOrderNum = null;
    target.viewErrParent = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
