/*
 * Detail screen for one goods item. initView reads the goods id from the intent and asks
 * GoodsInfoPresenter for the detail. onGetGoodsInfo then fills the pager, texts, optional rows,
 * label lists and web view from the returned GoodsInfo, and keeps it in mGoods. Sharing and the
 * parameter and service dialogs do nothing until mGoods is set. Adding to the cart, buying and
 * comments use only mGoodsId, so they work before the detail arrives. A failed load shows the
 * error hint inside viewErrParent.
 */
package com.velritia.rrdcommon.business.goods.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.business.goods.adapter.LabelAdapter;
import com.velritia.rrdcommon.business.goods.model.GoodsInfo;
import com.velritia.rrdcommon.business.goods.presenter.GoodsInfoPresenter;
import com.velritia.rrdcommon.business.goods.view.iview.IGoodsInfoView;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.NoTouchRecyclerView;
import com.velritia.rrdcommon.widget.infiniteviewpager.CirclePageIndicator;
import com.velritia.rrdcommon.widget.infiniteviewpager.InfiniteViewPager;
import com.velritia.rrdcommon.widget.webview.BaseWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A goods' detail, opened with its id in the "goodsId" extra. The goods' comments and buying are
 * screens outside this module: a JumpEvent with the goods id asks for them.
 */
public class GoodsInfoActivity extends BaseActivity<IGoodsInfoView, GoodsInfoPresenter> implements IGoodsInfoView {

    /**
     * Jump types carried by the JumpEvent that jump posts.
     */
    public static final int JUMP_GOODS_COMMENT = 22;
    public static final int JUMP_BUY = 23;

    // Bound by GoodsInfoActivity_ViewBinding, which also sends the taps.
    View llPrimary, llWeb, txtGoodsParams, llGoodsComment, llService, llVip, llRepurchase, llDiscount, llFeePost, vHome;
    TextView tvGoodsName, tvPrice, txtPrevPrice, txtDeliveryPrice, txtStock, txtSalesVolume, tvCommentNum,
            tv_repurchase_discount, tv_vip_discount, tvAddCart;
    BaseWebView secondWebview;
    NestedScrollView mNestedScrollView;
    InfiniteViewPager ivp;
    CirclePageIndicator indicator;
    NoTouchRecyclerView mTagRecyclerView;
    RecyclerView mDiscountRecyclerView, mFeepostRecyclerView, mCommentRecyclerView;
    FrameLayout viewErrParent;

    /**
     * Set once in initView. The detail request, addCart and every jump use it.
     */
    private String mGoodsId;
    private GoodsInfo mGoods;

    @Override
    protected GoodsInfoPresenter createPresenter() {
        return new GoodsInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds strike-through to whatever flags the view already has, keeping them.
        txtPrevPrice.setPaintFlags(txtPrevPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mGoodsId = getIntent().getStringExtra("goodsId");
        mPresenter.getGoodsInfo(mGoodsId);
    }

    @Override
    public void onGetGoodsInfo(GoodsInfo goods) {
        mGoods = goods;
        ivp.setImages(goods.images);
        // The indicator is tied to the pager only after the pager has its images.
        indicator.setViewPager(ivp);
        tvGoodsName.setText(goods.name);
        tvPrice.setText("¥" + StringUtil.parseAmountToStr(goods.price));
        txtPrevPrice.setText("¥" + StringUtil.parseAmountToStr(goods.prev_price));
        txtDeliveryPrice.setText("运费 ¥" + StringUtil.parseAmountToStr(goods.delivery_price));
        txtStock.setText("库存 " + goods.stock);
        txtSalesVolume.setText("销量 " + goods.sales);
        tvCommentNum.setText("商品评价(" + goods.comment_num + ")");
        // Each optional row is hidden when its value is empty. An empty vip_discount hides llVip,
        // and a null or empty discounts list hides llDiscount. The text or adapter is set either
        // way.
        show(llVip, tv_vip_discount, goods.vip_discount);
        show(llRepurchase, tv_repurchase_discount, goods.repurchase_discount);
        show(llDiscount, mDiscountRecyclerView, goods.discounts);
        show(llFeePost, mFeepostRecyclerView, goods.fee_post);
        // Tags and comments always get an adapter, and a null list gives an empty one.
        mTagRecyclerView.setAdapter(new LabelAdapter(goods.tags));
        mCommentRecyclerView.setAdapter(new LabelAdapter(goods.comments));
        // The detail page url goes through parseImageUrl, the same way cShare builds its link.
        secondWebview.loadUrl(BaseURLConstant.parseImageUrl(goods.url));
    }

    /** A row shows only when it has something to show. */
    private static void show(View row, TextView text, String value) {
        row.setVisibility(StringUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        text.setText(value);
    }

    private static void show(View row, RecyclerView list, List<String> items) {
        row.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        list.setAdapter(new LabelAdapter(items));
    }

    @Override
    public void onGetGoodsInfoFail(int errCode, String msg) {
        // Shows the error hint for errCode inside viewErrParent.
        getErrorHintView().showErrorHintView(viewErrParent, errCode);
    }

    void cBack() {
        finish();
    }

    void cShare() {
        // There is nothing to share until the detail has loaded.
        if (mGoods == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mGoods.name + " " + BaseURLConstant.parseImageUrl(mGoods.url));
        startActivity(Intent.createChooser(send, "分享"));
    }

    void tohome() {
        // Restarts the app's launch activity. With CLEAR_TOP, if that activity is already in the
        // task, the activities above it are closed.
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    void addCart() {
        mPresenter.addCart(mGoodsId);
    }

    void toGoodsParams() {
        if (mGoods != null) showList("商品参数", mGoods.params);
    }

    void toServiceList() {
        if (mGoods != null) showList("服务说明", mGoods.services);
    }

    private void showList(String title, List<String> lines) {
        // With a null click listener the dialog is a read-only list; tapping an item just closes
        // it.
        new AlertDialog.Builder(this).setTitle(title).setItems(lines.toArray(new String[0]), null).show();
    }

    void toGoodsComment() {
        jump(JUMP_GOODS_COMMENT);
    }

    void buy() {
        jump(JUMP_BUY);
    }

    /**
     * Posts the goods id under the key goodsId with the given type, and leaves opening the screen
     * to whichever subscriber handles JumpEvent.
     */
    private void jump(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", mGoodsId);
        EventBus.getDefault().post(new JumpEvent(type, bundle));
    }
}
