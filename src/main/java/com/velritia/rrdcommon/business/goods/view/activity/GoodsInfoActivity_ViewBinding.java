/*
 * Finds the goods-info screen's views inside one root view, stores them in the activity's fields,
 * and hooks debounced clicks to activity methods; unbind reverses all of it. The constructor does
 * every lookup at once, so a layout missing any of these ids fails at bind time rather than later.
 * That ties the layout and this class together: an id renamed or removed in one must change in the
 * other. The activity's fields are only valid between construction and unbind. unbind can run
 * once, because it nulls target and a second call throws.
 */
package com.velritia.rrdcommon.business.goods.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.NoTouchRecyclerView;
import com.velritia.rrdcommon.widget.infiniteviewpager.CirclePageIndicator;
import com.velritia.rrdcommon.widget.infiniteviewpager.InfiniteViewPager;
import com.velritia.rrdcommon.widget.webview.BaseWebView;

/**
 * Binds the views of GoodsInfoActivity and their click handlers, and unbind() undoes this. Each
 * private View field keeps a view that got a listener, so that unbind can clear it after the
 * target's fields are nulled.
 */
public class GoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private GoodsInfoActivity target;

  private View txtGoodsParamsView;

  private View llGoodsCommentView;

  private View llServiceView;

  private View tvAddCartView;

  private View tvHomeView;

  private View cLeftIconView;

  private View cRightIconView;

  private View tvBuyView;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Searches the window's decor view, so content must already be set on the window. Otherwise a
    // required id is not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each view that needs both a field and a click listener, or only a
    // listener.
    View view;
    target.llPrimary = Utils.findRequiredView(source, R.id.layout_primary, "field 'llPrimary'");
    target.llWeb = Utils.findRequiredView(source, R.id.layout_web, "field 'llWeb'");
    target.secondWebview = Utils.findRequiredViewAsType(source, R.id.second_webview, "field 'secondWebview'", BaseWebView.class);
    // The description text is used only in the exception message when the id is absent from
    // source. It names both the field and the handler that depend on the view.
    view = Utils.findRequiredView(source, R.id.txt_goods_params, "field 'txtGoodsParams' and method 'toGoodsParams'");
    target.txtGoodsParams = view;
    txtGoodsParamsView = view;
    // The debouncing listener ignores further clicks until its re-enable is posted back to the
    // main thread. A fast double tap therefore calls toGoodsParams once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoodsParams();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_comment, "field 'llGoodsComment' and method 'toGoodsComment'");
    target.llGoodsComment = view;
    llGoodsCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoodsComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'toServiceList'");
    target.llService = view;
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServiceList();
      }
    });
    // These views only get fields and no listener, so unbind merely nulls them.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.ivp = Utils.findRequiredViewAsType(source, R.id.ivp, "field 'ivp'", InfiniteViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'tvPrice'", TextView.class);
    target.txtPrevPrice = Utils.findRequiredViewAsType(source, R.id.txt_prev_price, "field 'txtPrevPrice'", TextView.class);
    target.txtDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.txt_delivery_price, "field 'txtDeliveryPrice'", TextView.class);
    target.txtStock = Utils.findRequiredViewAsType(source, R.id.txt_stock, "field 'txtStock'", TextView.class);
    target.txtSalesVolume = Utils.findRequiredViewAsType(source, R.id.txt_sales_volume, "field 'txtSalesVolume'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tv_repurchase_discount = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_discount, "field 'tv_repurchase_discount'", TextView.class);
    target.tv_vip_discount = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount, "field 'tv_vip_discount'", TextView.class);
    target.llVip = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip'");
    target.llRepurchase = Utils.findRequiredView(source, R.id.ll_repurchase, "field 'llRepurchase'");
    target.llDiscount = Utils.findRequiredView(source, R.id.ll_cx, "field 'llDiscount'");
    target.llFeePost = Utils.findRequiredView(source, R.id.ll_mby, "field 'llFeePost'");
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart' and method 'addCart'");
    // Unlike the plain View fields, castView checks that the view really is a TextView and throws
    // with the description if not. The raw View is still what gets the listener and is kept for
    // unbind.
    target.tvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
    // The activity field is named vHome while the id is tv_home. The description string uses the
    // field name, so errors mention vHome.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'vHome' and method 'tohome'");
    target.vHome = view;
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tohome();
      }
    });
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_tag, "field 'mTagRecyclerView'", NoTouchRecyclerView.class);
    target.mDiscountRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_discount_info, "field 'mDiscountRecyclerView'", RecyclerView.class);
    target.mFeepostRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_fee_post, "field 'mFeepostRecyclerView'", RecyclerView.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.viewErrParent = Utils.findRequiredViewAsType(source, R.id.frame_show_err, "field 'viewErrParent'", FrameLayout.class);
    // The next three views get a handler but no activity field. The private field here is the only
    // reference unbind has to detach the listener.
    view = Utils.findRequiredView(source, R.id.c_left_icon, "method 'cBack'");
    cLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.c_right_icon, "method 'cShare'");
    cRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the following lines can still reach the
    // activity's fields.
    GoodsInfoActivity target = this.target;
    // Guards against a double unbind. The listener views below would already be null and cause a
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields sees null, so it must not run
    // after unbind.
    target.llPrimary = null;
    target.llWeb = null;
    target.secondWebview = null;
    target.txtGoodsParams = null;
    target.llGoodsComment = null;
    target.llService = null;
    target.mNestedScrollView = null;
    target.ivp = null;
    target.indicator = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.txtPrevPrice = null;
    target.txtDeliveryPrice = null;
    target.txtStock = null;
    target.txtSalesVolume = null;
    target.tvCommentNum = null;
    target.tv_repurchase_discount = null;
    target.tv_vip_discount = null;
    target.llVip = null;
    target.llRepurchase = null;
    target.llDiscount = null;
    target.llFeePost = null;
    target.tvAddCart = null;
    target.vHome = null;
    target.mTagRecyclerView = null;
    target.mDiscountRecyclerView = null;
    target.mFeepostRecyclerView = null;
    target.mCommentRecyclerView = null;
    target.viewErrParent = null;

    // Each anonymous listener captures the activity, so clearing it stops the views from keeping
    // the activity reachable. The matching private field is then nulled as well.
    txtGoodsParamsView.setOnClickListener(null);
    txtGoodsParamsView = null;
    llGoodsCommentView.setOnClickListener(null);
    llGoodsCommentView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    cLeftIconView.setOnClickListener(null);
    cLeftIconView = null;
    cRightIconView.setOnClickListener(null);
    cRightIconView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
