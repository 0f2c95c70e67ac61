/*
 * Shows the user's points records with a type filter, pull-to-refresh, load-more paging and an
 * error view that retries on tap. initView posts an automatic refresh, and its listener asks the
 * presenter for the types and for the first page. The presenter then calls back into the onGet*
 * methods. currentType and currentPosition, the chosen filter, are shared by refresh, load-more,
 * retry and the popup. The popup itself is created only once the first list of types arrives. A
 * page with fewer than 10 records marks the list as complete.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.CommonStatusBar;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcommon.widget.window.TypeSelectWindow;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.account.model.Integral;
import com.velritia.rrdcustomize.account.presenter.IntegralPresenter;
import com.velritia.rrdcustomize.account.view.Iview.IIntegralView;
import com.velritia.rrdcustomize.account.view.adapter.IntegralListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class IntegralActivity extends BaseActivity<IIntegralView, IntegralPresenter>
        implements IIntegralView, PopupWindow.OnDismissListener, TypeSelectWindow.OnItemSelectedListener {

    /**
     * Views below are assigned by IntegralActivity_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.list_integral)
    RecyclerView mIntegralList;
    @BindView(R.id.ll_select_type)
    LinearLayout mLLSelectType;
    @BindView(R.id.txt_select_type)
    TextView mTxtSelectType;
    @BindView(R.id.img_select_type)
    ImageView mImgSelectType;

    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayoutWrapper refreshLayout;
    @BindView(R.id.view_err_parent)
    FrameLayout viewErrParent;

    private IntegralListAdapter mIntegralAdapter;
    /**
     * Null until the first onGetIntegralType, so selectIntegralType shows a toast before that.
     */
    private TypeSelectWindow selectWindow;
    /**
     * While no type has been chosen, requests send an empty string as the type id.
     */
    private TypeBean currentType;
    /**
     * Index of the chosen type, reapplied to the popup each time the types reload.
     */
    private int currentPosition;

    @Override
    protected IntegralPresenter createPresenter() {
        return new IntegralPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        super.initView();
        mIntegralAdapter = new IntegralListAdapter();
        mIntegralList.setLayoutManager(new LinearLayoutManager(this));
        mIntegralList.setAdapter(mIntegralAdapter);

        // A refresh reloads both the type list and the first page of records (true means replace).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getIntegralType();
                mPresenter.getIntegralList(currentType == null ? "" : String.valueOf(currentType.getId()), true);
            }
        });
        refreshLayout.useWhiteStyle();
        // Load-more passes false, so onGetIntegralList appends instead of replacing.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getIntegralList(currentType == null ? "" : String.valueOf(currentType.getId()), false);
            }
        });

        // Tapping the error view hides it and repeats exactly what a refresh does.
        getErrorHintView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getErrorHintView().hiddenErrorHintView();
                mPresenter.getIntegralType();
                mPresenter.getIntegralList(currentType == null ? "" : String.valueOf(currentType.getId()), true);
            }
        });
        autoRefresh();
    }

    /**
     * Posting defers autoRefresh until the layout has been attached. autoRefresh then fires the
     * refresh listener above, which performs the initial load.
     */
    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        CommonStatusBar.setStatusBarByTransparent(this, false);
    }

    @OnClick(R.id.left_icon)
    void onLeftClick() {
        finish();
    }

    /**
     * Toasts while the types are unknown and does nothing while the popup is already open.
     * Otherwise it drops the popup below the filter row and highlights the label and arrow;
     * onDismiss restores them.
     */
    @OnClick(R.id.txt_select_type)
    void selectIntegralType() {
        if (selectWindow == null) {
            BaseToast.showShort("未获取到积分类型");
        } else if (!selectWindow.isShowing()) {
            selectWindow.showAsDropDown(mLLSelectType);
            mTxtSelectType.setTextColor(getResources().getColor(R.color.red));
            mImgSelectType.setImageDrawable(getResources().getDrawable(R.mipmap.pull_up));
        }
    }

    @Override
    public void onDismiss() {
        mTxtSelectType.setTextColor(getResources().getColor(R.color.light_black));
        mImgSelectType.setImageDrawable(getResources().getDrawable(R.mipmap.pull_down));
    }

    @OnClick(R.id.right_text)
    void regular() {
        mPresenter.toIntegralRegular();
    }

    @OnClick(R.id.txt_integral_shangcheng)
    void toIntegralMall() {
        mPresenter.toIntegralMall();
    }

    @OnClick(R.id.txt_integral_duihuan)
    void toIntegralExchange() {
        mPresenter.toIntegralExchange();
    }

    /**
     * Creates the popup once and reuses it afterwards, replacing only its items and restoring the
     * saved position. Both this callback and the list callback finish the refresh, whichever
     * arrives first.
     */
    @Override
    public void onGetIntegralType(List<TypeBean> integralTypes) {
        if (selectWindow == null) {
            selectWindow = new TypeSelectWindow(this, 0);
            selectWindow.setOnDismissListener(this);
            selectWindow.setListener(this);
        }
        selectWindow.setItems(integralTypes);
        selectWindow.setCurrentPosition(currentPosition);
        refreshLayout.finishRefresh();
    }

    /**
     * A refresh replaces the data and clears the no-more-data state, while load-more appends.
     * Pages have 10 records: a refresh returning 7 marks load-more finished, and a load-more
     * returning 10 allows another request. A null list is treated as the last page.
     */
    @Override
    public void onGetIntegralList(List<Integral> integralList, boolean isRefresh) {
        getErrorHintView().hiddenErrorHintView();
        if (isRefresh) {
            mIntegralAdapter.setData(integralList);
            refreshLayout.resetNoMoreData();
        } else {
            mIntegralAdapter.addData(integralList);
        }
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                if (integralList == null || integralList.size() < 10) {
                    refreshLayout.setLoadmoreFinished(true);
                }
            } else if (refreshLayout.isLoading()) {
                if (integralList == null || integralList.size() < 10) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }
    }

    /**
     * Ends the refresh, empties the list and shows the error view inside viewErrParent with the
     * error code. A tap on it then retries.
     */
    @Override
    public void onGetIntegralFail(int errCode, String msg) {
        refreshLayout.finishRefresh();
        mIntegralAdapter.setData(null);
        getErrorHintView().showErrorHintView(viewErrParent, errCode);
    }

    /**
     * Closes the load-more indicator without changing the no-more-data state.
     */
    @Override
    public void onLoadComplete() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onGetIntegral(String integral) {
        txtBalance.setText(integral);
    }

    /**
     * Saves the type and position for later refreshes and the popup, updates the label, and
     * reloads the first page for that type.
     */
    @Override
    public void onItemSelected(TypeBean typeBean, int position) {
        currentType = typeBean;
        currentPosition = position;
        mTxtSelectType.setText(typeBean.getName());
        if (currentType != null) {
            mPresenter.getIntegralList(String.valueOf(currentType.getId()), true);
        }
    }
}
