/*
 * Shows the signed-in user's account page: avatar, name, member level, check-in state, balance,
 * points, vouchers, a crystal balance row, order counts as badges, and a function grid and an
 * activity grid. Every refresh goes through mPresenter.getUserInfo(), which is called on view
 * setup, on resume, when the page becomes visible, on pull-to-refresh, and on user-info or WeChat
 * pay result events. The reply arrives in onGetUserInfo, which stores it in AccountManager and
 * repaints through setUserInfo, while onReqStop closes the refresh indicator. Taps on navigation
 * entries post a JumpEvent on EventBus, except the sugar row, which starts its activity itself.
 */
package com.velritia.rrdcommon.business.account.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.base.view.fragment.BaseFragment;
import com.velritia.rrdcommon.business.account.model.AccountInfo;
import com.velritia.rrdcommon.business.account.model.MineFunc;
import com.velritia.rrdcommon.business.account.presenter.MinePresenter;
import com.velritia.rrdcommon.business.account.view.activity.SugarActivity;
import com.velritia.rrdcommon.business.account.view.adapter.MineFuncAdapter;
import com.velritia.rrdcommon.business.account.view.iview.IMineView;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcommon.business.manager.AccountManager;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.event.AccountEvent;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.event.ModifyUserInfoEvent;
import com.velritia.rrdcommon.event.WeChatPayResultEvent;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.utils.DisplayUtils;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BadgeView;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<IMineView, MinePresenter> implements IMineView {

    /**
     * Filled by MineFragment_ViewBinding from the layout and set back to null by its unbind, so
     * none of these may be used after the view is torn down.
     */
    @BindView(R2.id.img_account_head) SimpleDraweeView imgAccountHead;
    @BindView(R2.id.txt_name) TextView txtName;
    @BindView(R2.id.txt_user_type) TextView txtUserType;
    @BindView(R2.id.txt_sign) TextView txtSign;
    @BindView(R2.id.refresh_layout) SmartRefreshLayoutWrapper refreshLayout;
    @BindView(R2.id.txt_wait_pay) TextView txtWaitPay;
    @BindView(R2.id.txt_wait_send) TextView txtWaitSend;
    @BindView(R2.id.txt_wait_accept) TextView txtWaitAccept;
    @BindView(R2.id.txt_complete) TextView txtWaitComplete;
    @BindView(R2.id.txt_payback) TextView txtRefund;
    @BindView(R2.id.list_func) RecyclerView funList;
    @BindView(R2.id.txt_balance) TextView txtBalance;
    @BindView(R2.id.txt_integral) TextView txtIntegral;
    @BindView(R2.id.txt_voucher) TextView txtVoucher;
    @BindView(R2.id.list_activity) RecyclerView activityList;
    @BindView(R2.id.scroll) NestedScrollView scrollView;

    /**
     * This row is shown only when the account reports is_crystal as "1". Tapping it opens
     * SugarActivity.
     */
    @BindView(R2.id.ll_sugar) View llSugar;
    @BindView(R2.id.txt_sugar) TextView tvSugar;

    /**
     * Count bubbles laid over the five order-status labels. They are created hidden in initView,
     * and setOrderBadge shows one only when its count is above zero.
     */
    private BadgeView badgeWaitPay;
    private BadgeView badgeWaitSend;
    private BadgeView badgeWaitAccept;
    private BadgeView badgeComplete;
    private BadgeView badgeRefund;

    /**
     * mineFuncAdapter feeds funList from AccountInfo.getOther(), and mineActivityAdapter feeds
     * activityList from getActivity().
     */
    private MineFuncAdapter mineFuncAdapter;
    private MineFuncAdapter mineActivityAdapter;

    /**
     * Set by setUserInfo from the vipcard flag. It starts false, so taps on the avatar, name or
     * level label do nothing until user info has been painted with the feature on.
     */
    private boolean isVipFuncSet;

    @Override protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override protected void initView() {
        super.initView();
        // Each BadgeView is attached to its order label through setTargetView and starts hidden,
        // so no badge shows before counts arrive.
        badgeWaitPay = new BadgeView(getContext());
        badgeWaitPay.setTargetView(txtWaitPay);
        badgeWaitPay.setVisibility(View.GONE);

        badgeWaitSend = new BadgeView(getContext());
        badgeWaitSend.setTargetView(txtWaitSend);
        badgeWaitSend.setVisibility(View.GONE);

        badgeWaitAccept = new BadgeView(getContext());
        badgeWaitAccept.setTargetView(txtWaitAccept);
        badgeWaitAccept.setVisibility(View.GONE);

        badgeComplete = new BadgeView(getContext());
        badgeComplete.setTargetView(txtWaitComplete);
        badgeComplete.setVisibility(View.GONE);

        badgeRefund = new BadgeView(getContext());
        badgeRefund.setTargetView(txtRefund);
        badgeRefund.setVisibility(View.GONE);

        // Pull-to-refresh only, with load-more off. A pull asks the presenter again, and onReqStop
        // later ends the refresh animation.
        refreshLayout.useWhiteStyle();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getUserInfo();
            }
        });
        // Asks for fresh data at once. The cached copy painted at the end of this method shows
        // until the reply reaches onGetUserInfo.
        mPresenter.getUserInfo();

        mineFuncAdapter = new MineFuncAdapter();
        funList.setAdapter(mineFuncAdapter);
        // Both grids start at three columns; setUserInfo may switch funList to four.
        funList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        funList.setFocusable(false);

        mineActivityAdapter = new MineFuncAdapter();
        activityList.setAdapter(mineActivityAdapter);
        activityList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        activityList.setFocusable(false);


        // The lists are made non-focusable and the avatar takes focus, so initial focus lands at
        // the top of the NestedScrollView and the view is not scrolled down to a list.
        imgAccountHead.setFocusable(true);
        imgAccountHead.setFocusableInTouchMode(true);
        imgAccountHead.requestFocus();

        // Paints the cached account from AccountManager right away. If nothing is cached,
        // setUserInfo gets null and the views keep their layout defaults.
        setUserInfo(AccountManager.getInstance().getUserInfo());
    }

    /**
     * Fetches again each time the fragment becomes the visible page. Becoming hidden triggers
     * nothing.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mPresenter.getUserInfo();
        }
    }

    /**
     * Fetches again on every resume, whatever the visibility hint says.
     */
    @Override public void onResume() {
        super.onResume();
        mPresenter.getUserInfo();
    }

    /**
     * Each navigation handler drops a tap that AppTools.isFastDoubleClick flags, then posts a
     * JumpEvent with a fixed code for its subscriber to resolve.
     */
    @OnClick(R2.id.txt_settings) void toSettings() {
        if (AppTools.isFastDoubleClick()) return;
        EventBus.getDefault().post(new JumpEvent(8));
    }

    @OnClick(R2.id.ll_balance) void toBalance() {
        if (AppTools.isFastDoubleClick()) return;
        EventBus.getDefault().post(new JumpEvent(9));
    }

    @OnClick(R2.id.ll_integral) void toIntegral() {
        if (AppTools.isFastDoubleClick()) return;
        EventBus.getDefault().post(new JumpEvent(16));
    }

    @OnClick(R2.id.ll_cards) void toCards() {
        if (AppTools.isFastDoubleClick()) return;
        EventBus.getDefault().post(new JumpEvent(17));
    }

    /**
     * Order entries map to a tab position for toOrderList: all is 0, to-pay 1, to-send 2,
     * to-accept 3 and complete 5, so position 4 is never sent from here. The refund entry posts
     * its own JumpEvent instead. The annotation lists R2 ids while the branches compare R ids.
     */
    @OnClick({
        R2.id.txt_all_order, R2.id.ll_wait_pay, R2.id.ll_wait_send, R2.id.ll_wait_accept,
        R2.id.ll_complete, R2.id.ll_payback
    }) public void onViewClicked(View view) {
        if (AppTools.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.txt_all_order) {
            toOrderList(0);
        } else if (id == R.id.ll_wait_pay) {
            toOrderList(1);
        } else if (id == R.id.ll_wait_send) {
            toOrderList(2);
        } else if (id == R.id.ll_wait_accept) {
            toOrderList(3);
        } else if (id == R.id.ll_complete) {
            toOrderList(5);
        } else if (id == R.id.ll_payback) {
            EventBus.getDefault().post(new JumpEvent(19));
        }
    }

    /**
     * Puts the tab index under the key "position" and posts it with JumpEvent code 21. For
     * example, tapping the complete entry sends position 5.
     */
    void toOrderList(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        EventBus.getDefault().post(new JumpEvent(21, bundle));
    }

    /**
     * The avatar, name and level label all share this action.
     */
    @OnClick({ R2.id.img_account_head, R2.id.txt_name, R2.id.txt_user_type })
    void toVipCard() {
        if (AppTools.isFastDoubleClick()) return;
        // Ignored while the vipcard feature is off, as recorded by setUserInfo.
        if (!isVipFuncSet) return;
        EventBus.getDefault().post(new JumpEvent(18));
    }

    /**
     * A non-null reply replaces the stored account and is painted. A null reply repaints from the
     * stored account instead. AccountEvent(0) is posted in both cases.
     */
    @Override public void onGetUserInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            AccountManager.getInstance().saveUserInfo(accountInfo);
            setUserInfo(accountInfo);
        } else {
            setUserInfo(AccountManager.getInstance().getUserInfo());
        }
        EventBus.getDefault().post(new AccountEvent(0));
    }

    /**
     * Does nothing on null. Otherwise it repaints each section from accountInfo. The function grid
     * and the order badges keep their previous state when their data is missing.
     */
    private void setUserInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            imgAccountHead.setImageURI(BaseURLConstant.parseImageUrl(accountInfo.getAvatar()));
            // The AccountManager change checks receive the raw avatar and name values, not the
            // parsed image URL.
            AccountManager.getInstance().checkHeaderUrlChanged(accountInfo.getAvatar());
            txtName.setText(accountInfo.getName());
            AccountManager.getInstance().checkNicknameChanged(accountInfo.getName());
            // Only the exact string "1" counts as checked in. Null or any other value shows the
            // not-checked-in text.
            txtSign.setText("1".equals(accountInfo.getSign_status()) ? "已签到" : "未签到");
            txtBalance.setText("￥"+StringUtil.parseAmountToStr(accountInfo.getBalance()));
            txtIntegral.setText(accountInfo.getCredit());
            txtVoucher.setText(accountInfo.getCoupon());
            setOrderBadge(accountInfo.getOrder_info());
            mineActivityAdapter.setData(accountInfo.getActivity());

            List<MineFunc> others = accountInfo.getOther();
            // An empty or null list leaves the grid's previous columns and items. Worked examples:
            // 2 items give max(3,2)=3 and then min(4,3)=3 columns, 4 items give 4, and 7 items
            // give min(4,7)=4.
            if (others != null && !others.isEmpty()) {
                //如果有个数小于4，动态改变布局个数，为了边线的粗细保持一致
                funList.setLayoutManager(
                    new GridLayoutManager(getContext(), Math.min(4, Math.max(3, others.size()))));
                mineFuncAdapter.setData(accountInfo.getOther());
            }
            // Only "1" shows the crystal row with its balance. Null or any other value hides it.
            if ("1".equals(accountInfo.getIs_crystal())) {
                llSugar.setVisibility(View.VISIBLE);
                tvSugar.setText(accountInfo.getCrystal_balance());
            } else {
                llSugar.setVisibility(View.GONE);
            }

            // Only "0" turns the vipcard feature off. Null or any other value turns it on and
            // enables toVipCard taps.
            if ("0".equals(accountInfo.getVipcard())) {//未开启vipcard
                isVipFuncSet = false;
                txtUserType.setVisibility(View.INVISIBLE);
            } else {
                isVipFuncSet = true;
                txtUserType.setVisibility(View.VISIBLE);
                String levelName = accountInfo.getLevel_name();
                // With a level name, the label shows the vip icon before the name. Bounds must be
                // set first, because setCompoundDrawables draws nothing for a drawable whose
                // bounds are empty.
                if (StringUtil.isNotEmpty(levelName)) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_vip);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                    txtUserType.setCompoundDrawables(drawable, null, null, null);
                    txtUserType.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0F));
                    txtUserType.setText(levelName);
                } else {
                    // Without a level name, the label shows the non-member text and removes any
                    // icon an earlier repaint set.
                    txtUserType.setText("非会员");
                    txtUserType.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    /**
     * Null order info leaves all five badges as they were. Each count is parsed from its string,
     * and sendCount feeds the to-accept badge while sussCount feeds the complete badge. For
     * example, toPayCount "3" shows 3 on the to-pay badge, and "0" hides it.
     */
    private void setOrderBadge(AccountInfo.OrderInfoBean orderInfo) {
        if (orderInfo != null) {
            int waitPayCount = StringUtil.parseInt(orderInfo.getToPayCount());
            int waitSendCount = StringUtil.parseInt(orderInfo.getToSendCount());
            int acceptCount = StringUtil.parseInt(orderInfo.getSendCount());
            int successCount = StringUtil.parseInt(orderInfo.getSussCount());
            int refundCount = StringUtil.parseInt(orderInfo.getRefundCount());
            if (waitPayCount > 0) {
                badgeWaitPay.setBadgeCount(waitPayCount);
                badgeWaitPay.setVisibility(View.VISIBLE);
            } else {
                badgeWaitPay.setVisibility(View.GONE);
            }
            if (waitSendCount > 0) {
                badgeWaitSend.setBadgeCount(waitSendCount);
                badgeWaitSend.setVisibility(View.VISIBLE);
            } else {
                badgeWaitSend.setVisibility(View.GONE);
            }
            if (acceptCount > 0) {
                badgeWaitAccept.setBadgeCount(acceptCount);
                badgeWaitAccept.setVisibility(View.VISIBLE);
            } else {
                badgeWaitAccept.setVisibility(View.GONE);
            }

            if (successCount > 0) {
                badgeComplete.setBadgeCount(successCount);
                badgeComplete.setVisibility(View.VISIBLE);
            } else {
                badgeComplete.setVisibility(View.GONE);
            }
            if (refundCount > 0) {
                badgeRefund.setBadgeCount(refundCount);
                badgeRefund.setVisibility(View.VISIBLE);
            } else {
                badgeRefund.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread. It fetches again on ModifyUserInfoEvent and ignores every other
     * BaseEvent type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(BaseEvent event) {
        if (event instanceof ModifyUserInfoEvent) {
            mPresenter.getUserInfo();
        }
    }

    /**
     * With a cached account, its sign_url goes under "param_url". Without one, 4097 goes under
     * "KEY_WEB_UEL" instead. The title "签到" is added in both cases before JumpEvent 20 is posted.
     */
    @OnClick(R2.id.txt_sign) void toSign() {
        if (!AppTools.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            AccountInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (null != userInfo) {
                String sign_url = userInfo.getSign_url();
                bundle.putString("param_url", sign_url);
            } else {
                bundle.putInt("KEY_WEB_UEL", 4097);
            }
            bundle.putString("param_title", "签到");
            EventBus.getDefault().post(new JumpEvent(20, bundle));
        }
    }

    /**
     * A non-empty nickname from the event is shown at once, before the fetch returns. An empty one
     * leaves the name as it is. A WeChat pay result also triggers a fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) @Override public void onEvent(BaseEvent event) {
        if (event instanceof ModifyUserInfoEvent) {
            ModifyUserInfoEvent modifyUserInfoEvent = (ModifyUserInfoEvent) event;
            if (StringUtil.isNotEmpty(modifyUserInfoEvent.getNickName())) {
                txtName.setText(modifyUserInfoEvent.getNickName());
            }
            mPresenter.getUserInfo();
        } else if (event instanceof WeChatPayResultEvent) {
            mPresenter.getUserInfo();
        }
    }

    /**
     * Ends the pull-to-refresh animation started by the listener set in initView.
     */
    @Override public void onReqStop() {
        refreshLayout.finishRefresh();
    }

    /**
     * Starts SugarActivity directly instead of posting a JumpEvent.
     */
    @OnClick(R2.id.ll_sugar) void toSugar() {
        if (AppTools.isFastDoubleClick()) return;
        Intent intent = new Intent(getContext(), SugarActivity.class);
        startActivity(intent);
    }
}
