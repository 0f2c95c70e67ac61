/*
 * Shows an order's logistics: a goods list, a tracking-event list and a carrier/tracking-number
 * line with a copy action. Opening the screen starts a refresh, and each refresh asks the
 * presenter for the order named by the "orderId" extra. The presenter answers through onGetSuccess
 * or onGetFail. mLogisticsBean keeps the last successful result: copy reads from it, and it
 * decides whether a failure shows the error view.
 */
package com.velritia.rrdcommon.business.goods.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.business.goods.adapter.LogisticsAdapter;
import com.velritia.rrdcommon.business.goods.adapter.OrderGoodsAdapter;
import com.velritia.rrdcommon.business.goods.model.LogisticsBean;
import com.velritia.rrdcommon.business.goods.presenter.LogisticsInfoPresenter;
import com.velritia.rrdcommon.business.goods.view.iview.ILogisticsInfoView;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.NoVerticallyScrollManager;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class LogisticsInfoActivity extends BaseActivity<ILogisticsInfoView, LogisticsInfoPresenter> implements ILogisticsInfoView {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayoutWrapper refreshLayout;

    @BindView(R2.id.rvGoods)
    RecyclerView rvGoods;

    @BindView(R2.id.rvLogistic)
    RecyclerView rvLogistic;
    @BindView(R2.id.ll_num)
    View llNum;
    @BindView(R2.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R2.id.frame_show_err)
    FrameLayout viewErrParent;

    OrderGoodsAdapter goodsAdapter;
    LogisticsAdapter logisticsAdapter;

    LogisticsBean mLogisticsBean;

    @Override
    protected LogisticsInfoPresenter createPresenter() {
        return new LogisticsInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("物流信息");

        rvGoods.setLayoutManager(new NoVerticallyScrollManager(this, LinearLayoutManager.VERTICAL));
        goodsAdapter = new OrderGoodsAdapter();
        rvGoods.setAdapter(goodsAdapter);

        rvLogistic.setLayoutManager(new NoVerticallyScrollManager(this, LinearLayoutManager.VERTICAL));
        logisticsAdapter = new LogisticsAdapter();
        rvLogistic.setAdapter(logisticsAdapter);

        // Only pull-to-refresh is enabled, so each request reloads the whole screen and never
        // appends.
        refreshLayout.setEnableLoadmore(false);

        // Read once and captured by the listener, so every refresh asks for the same order. A
        // missing extra reaches the presenter as null.
        final String orderId = getIntent().getStringExtra("orderId");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getLogisticsInfo(orderId);
            }
        });
        // Starts a refresh programmatically, which triggers onRefresh. The first load therefore
        // goes through the same listener as a user pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onGetSuccess(LogisticsBean logisticsBean) {
        // Any error view from an earlier failure is removed before new data is shown.
        getErrorHintView().hiddenErrorHintView();
        refreshLayout.finishRefresh();
        llNum.setVisibility(View.VISIBLE);

        mLogisticsBean = logisticsBean;

        // The line is filled only when info, carrier name and number all exist. For example, name
        // "SF" and number "123" give "SF： 123". Otherwise the line is cleared so text from an
        // earlier result does not remain.
        if (mLogisticsBean.getInfo() != null && mLogisticsBean.getInfo().getLogis_name() != null && mLogisticsBean.getInfo().getLogis_no() != null) {
            tvOrderNum.setText(mLogisticsBean.getInfo().getLogis_name() + "： " + mLogisticsBean.getInfo().getLogis_no());
        } else {
            tvOrderNum.setText("");
        }

        // Both lists are replaced with the new result's goods and tracking entries.
        goodsAdapter.refreshData(logisticsBean.getGoods());
        logisticsAdapter.setData(logisticsBean.getData());
    }

    @OnClick(R2.id.copy)
    public void copy() {
        // Does nothing until a result with a tracking number has arrived. isEmpty treats both null
        // and "" as empty.
        if (mLogisticsBean != null && mLogisticsBean.getInfo() != null && !TextUtils.isEmpty(mLogisticsBean.getInfo().getLogis_no())) {
            AppTools.copytoClipboard(this, mLogisticsBean.getInfo().getLogis_no());
            BaseToast.showShort("已复制到粘贴板");
        }
    }

    @Override
    public void onGetFail(int errCode, String msg) {
        refreshLayout.finishRefresh();
        // After any earlier success, a failure only stops the spinner and the old data stays
        // visible. The error view appears only when nothing has loaded yet.
        if (mLogisticsBean == null) {
            // INVISIBLE hides the number row but keeps its space in the layout.
            llNum.setVisibility(View.INVISIBLE);
            getErrorHintView().showErrorHintView(viewErrParent, errCode);
        }
    }
}
