/*
 * Activity for the balance screen: it shows the balance and a pull-to-refresh, load-more list of
 * records filtered by a type picked from a dropdown window. A refresh, started automatically when
 * data is initialised and again on a RefreshBalanceEvent, reloads the types, the first page for
 * the current type and the bank cards through BalancePresenter. The presenter answers through the
 * IBalanceView methods, which fill the adapter, end the refresh or load-more state and show the
 * error hint. The chosen type and its index are kept here so later refreshes, load-mores and
 * reloaded type lists keep the same filter.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.event.RefreshBalanceEvent;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.CommonStatusBar;
import com.velritia.rrdcommon.widget.RecyclerViewDivider;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcommon.widget.window.TypeSelectWindow;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.account.model.Balance;
import com.velritia.rrdcustomize.account.presenter.BalancePresenter;
import com.velritia.rrdcustomize.account.view.Iview.IBalanceView;
import com.velritia.rrdcustomize.account.view.adapter.BalanceListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity<IBalanceView, BalancePresenter>
        implements IBalanceView, PopupWindow.OnDismissListener, TypeSelectWindow.OnItemSelectedListener {

    @BindView(R.id.txt_balance)
    TextView mTxtBalance;
    @BindView(R.id.txt_balance_type)
    TextView mTxtBalanceType;
    @BindView(R.id.list_balance)
    RecyclerView mBalanceList;
    @BindView(R.id.img_type)
    ImageView mImageType;
    @BindView(R.id.ll_type)
    LinearLayout mLLBalanceType;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayoutWrapper refreshLayout;
    @BindView(R.id.view_err_parent)
    FrameLayout viewErrParent;

    private BalanceListAdapter mBalanceAdapter;
    private TypeSelectWindow selectWindow;
    /**
     * Selected filter; null means no filter and is sent as an empty type id.
     */
    private TypeBean currentTypeBean;
    /**
     * Index of the selected type, re-applied to the window whenever its items are reloaded.
     */
    private int currentPosition;

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        super.initView();
        selectWindow = new TypeSelectWindow(this, 0);
        selectWindow.setOnDismissListener(this);
        selectWindow.setListener(this);
        mBalanceAdapter = new BalanceListAdapter();
        mBalanceList.setLayoutManager(new LinearLayoutManager(this));
        mBalanceList.addItemDecoration(new RecyclerViewDivider(this));
        mBalanceList.setAdapter(mBalanceAdapter);
        refreshLayout.useWhiteStyle();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The error hint is hidden first so a previous failure does not cover the
                // reloading list.
                getErrorHintView().hiddenErrorHintView();
                // The three requests run independently; the types and cards can arrive before or
                // after the records.
                mPresenter.getBalanceType();
                mPresenter.getBalanceList(true, (currentTypeBean == null ? "" : String.valueOf(currentTypeBean.getId())));
                mPresenter.getCardList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getBalanceList(false, (currentTypeBean == null ? "" : String.valueOf(currentTypeBean.getId())));
            }
        });
    }

    @OnClick(R.id.left_icon)
    void onLeftClick() {
        finish();
    }

    @OnClick(R.id.txt_balance_type)
    void selectBalanceType() {
        if (!selectWindow.isShowing()) {
            // Text and arrow switch to the open style here; onDismiss restores them however the
            // window closes.
            selectWindow.showAsDropDown(mLLBalanceType);
            mTxtBalanceType.setTextColor(getResources().getColor(R.color.red));
            mImageType.setImageDrawable(getResources().getDrawable(R.mipmap.pull_up));
        }
    }

    @Override
    public void onDismiss() {
        mTxtBalanceType.setTextColor(getResources().getColor(R.color.light_black));
        mImageType.setImageDrawable(getResources().getDrawable(R.mipmap.pull_down));
    }

    @Override
    protected void setStatusBar() {
        CommonStatusBar.setStatusBarByTransparent(this, false);
    }


    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    private void autoRefresh() {
        // Posted to the layout's message queue so the refresh starts after the current setup work
        // rather than inside initData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onGetBalanceList(boolean isRefresh, List<Balance> balanceList) {
        getErrorHintView().hiddenErrorHintView();
        // A refresh replaces the adapter data and resets the no-more-data state; a later page is
        // appended.
        if (isRefresh) {
            mBalanceAdapter.setData(balanceList);
            refreshLayout.resetNoMoreData();
        } else {
            mBalanceAdapter.addData(balanceList);
        }
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                // 10 matches the page size the presenter requests, so fewer rows means the last
                // page. Example: a refresh returning 7 rows disables load-more, while a load-more
                // returning 10 allows another.
                if (balanceList == null || balanceList.size() < 10) {
                    refreshLayout.setLoadmoreFinished(true);
                }

            } else if (refreshLayout.isLoading()) {
                // Reached only while the layout is still loading; a short page marks the end of
                // the data.
                if (balanceList.size() < 10) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }
    }

    @Override
    public void onGetBalance(String balance) {
        mTxtBalance.setText(StringUtil.parseAmountToStr(balance));
    }

    @Override
    public void onGetBalanceFail(boolean isRefresh, int errCode, String errMsg) {
        if (isRefresh) {
            // A failed refresh empties the list so the error hint in viewErrParent is not shown
            // over old rows.
            refreshLayout.finishRefresh();
            mBalanceAdapter.setData(null);
            getErrorHintView().showErrorHintView(viewErrParent, errCode);
        } else {
            // A failed load-more only ends loading and keeps the rows already shown.
            refreshLayout.finishLoadmore(true);
        }
    }

    @Override
    public void onGetBalanceType(List<TypeBean> typeBeanList) {
        if (typeBeanList != null) {
            selectWindow.setItems(typeBeanList);
            // The remembered index is restored because the items are replaced on every refresh.
            selectWindow.setCurrentPosition(currentPosition);
        }
    }

    @Override
    public void onItemSelected(TypeBean typeBean, int position) {
        // Stored even when null, so a null selection makes later refreshes unfiltered while the
        // label stays unchanged.
        currentTypeBean = typeBean;
        currentPosition = position;
        if (typeBean != null) {
            mTxtBalanceType.setText(typeBean.getName());
            // Picking a type reloads from the first page; types and cards are not requested again.
            mPresenter.getBalanceList(true, String.valueOf(typeBean.getId()));
        }
    }

    @OnClick(R.id.btn_withdraw)
    void toWithdraw() {
        // Presses in quick succession are dropped so only one screen is opened.
        if (!AppTools.isFastDoubleClick()) {
            mPresenter.toWithdraw();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Other event types are ignored.
        if (event instanceof RefreshBalanceEvent) {
            autoRefresh();
        }
    }
}
