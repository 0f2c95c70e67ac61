/*
 * Presenter for the balance screen: it loads the filter types, pages through balance records,
 * caches the user's bank cards and routes the withdraw button. Each request goes through a model
 * object with a Callback, and results reach the view only while getView() is non-null. The list
 * request stores the returned balance in balanceAmount and advances offset, so both navigation
 * methods pass along the balance from the latest successful list response. toWithdraw reads the
 * card list that getCardList writes into the BankCardManager singleton, so which screen it opens
 * depends on that request having finished first.
 */
package com.velritia.rrdcustomize.account.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.model.WithdrawBiz;
import com.velritia.rrdcommon.business.withdraw.view.activity.CardListActivity;
import com.velritia.rrdcommon.business.withdraw.view.activity.WithdrawActivity;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcustomize.account.model.AccountBiz;
import com.velritia.rrdcustomize.account.model.Balance;
import com.velritia.rrdcustomize.account.view.Iview.IBalanceView;

import java.util.List;

public class BalancePresenter extends BasePresenter<IBalanceView> {

    /**
     * Count of records already loaded for the current filter; it is sent as the start of the next
     * page and reset to 0 on refresh.
     */
    private int offset = 0;
    private AccountBiz accountBiz = new AccountBiz();
    private WithdrawBiz withdrawBiz = new WithdrawBiz();
    /**
     * Balance string from the last list response; null until one arrives, and passed as the
     * "balance" extra to both withdraw-related screens.
     */
    private String balanceAmount;

    public BalancePresenter() {
        super();
    }

    /**
     * 请求余额明细类型
     */
    public void getBalanceType() {
        accountBiz.reqBalanceType(new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Only an errcode of "0" is parsed; any other code, like an empty data field,
                // leaves the filter list as it was, with no message.
                String code = response.getString("errcode");
                // 正常返回
                if ("0".equals(code)) {
                    String dataStr = response.getJSONObject("data").getString("data");
                    if (StringUtil.isNotEmpty(dataStr)) {
                        List<TypeBean> typeBeans = JSON.parseArray(dataStr, TypeBean.class);
                        if (getView() != null) {
                            getView().onGetBalanceType(typeBeans);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A network failure only shows a toast; the type popup keeps whatever items it
                // already had.
                BaseToast.showShort(errorMessage);
            }

            @Override
            public void onStop() {

            }
        });
    }

    /**
     * 请求余额列表
     */
    public void getBalanceList(final boolean isRefresh, String type) {
        // A refresh restarts from the first record; a load-more keeps the running offset.
        if (isRefresh) offset = 0;
        // Page size is fixed at 10 and sent as a string, like the offset; the activity treats
        // fewer than 10 rows as the last page. Example: after a refresh that returned 10 rows, the
        // next load-more sends offset "10".
        accountBiz.getBalanceList(offset + "", type, 10 + "", new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (getView() != null) {
                    String code = response.getString("errcode");
                    // 正常返回
                    if ("0".equals(code)) {
                        JSONObject data = response.getJSONObject("data");
                        if (data != null) {
                            String dataStr = data.getString("data");
                            String balance = data.getString("balance");

                            // Stored and shown before the list is checked, so the header balance
                            // updates even when the page is empty.
                            balanceAmount = balance;

                            getView().onGetBalance(balance);

                            if (StringUtil.isNotEmpty(dataStr)) {
                                List<Balance> balanceList = JSON.parseArray(dataStr, Balance.class);
                                if (balanceList != null && !balanceList.isEmpty()) {
                                    // Advanced only by the rows actually received, so a short page
                                    // of 4 after a full page of 10 moves the offset to 14.
                                    offset += balanceList.size();
                                    getView().onGetBalanceList(isRefresh, balanceList);
                                } else {
                                    // An empty page and a non-zero errcode are reported alike, as
                                    // CODE_NO_DATA with the server's errmsg, leaving the
                                    // refresh-or-append handling to the view.
                                    getView().onGetBalanceFail(isRefresh, ErrorHintView.CODE_NO_DATA, response.getString("errmsg"));

                                }
                            } else {
                                getView().onGetBalanceFail(isRefresh, ErrorHintView.CODE_NO_DATA, response.getString("errmsg"));
                            }
                        } else {
                            getView().onGetBalanceFail(isRefresh, ErrorHintView.CODE_NO_DATA, response.getString("errmsg"));
                        }
                    } else {
                        getView().onGetBalanceFail(isRefresh, ErrorHintView.CODE_NO_DATA, response.getString("errmsg"));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getView() != null) {
                    // Network failures pass the transport's own error code through instead of
                    // CODE_NO_DATA.
                    getView().onGetBalanceFail(isRefresh, errorCode, errorMessage);
                }
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * 申请提现
     */
    public void toWithdraw() {
        // Uses the cards cached by the last getCardList result instead of asking the server.
        List<CardBean> cardBeanList = BankCardManager.getInstance().getCardList();
        // No cards, or none cached yet, sends the user to the card list before any withdrawal.
        if (cardBeanList == null || cardBeanList.isEmpty()) {
            toCardList();
        } else {
            toWithdrawPage();
        }
    }

    /**
     * 获取会员银行卡列表
     */
    public void getCardList() {
        withdrawBiz.getCardList(new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    JSONObject data = response.getJSONObject("data");
                    // Cards are cached only while a view is attached; otherwise the cached list
                    // keeps its previous contents.
                    if (data != null && getView() != null) {
                        handleData(data);
                    }
                } else {
                    if (getView() != null) {
                        // A refused card request shows the no-data hint but does not clear the
                        // cached cards.
                        getView().getErrorHintView().showErrorHintView(ErrorHintView.CODE_NO_DATA);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                BaseToast.showShort(errorMessage);
            }

            @Override
            public void onStop() {

            }
        });
    }

    /**
     * 处理数据
     *
     * @param data 返回的银行卡数据
     */
    private void handleData(JSONObject data) {
        // The cache is overwritten on each successful answer: a non-empty list replaces it, while
        // an empty string or empty array clears it.
        String cardStr = data.getString("data");
        if (StringUtil.isNotEmpty(cardStr)) {
            List<CardBean> cardBeanList = JSON.parseArray(cardStr, CardBean.class);
            if (cardBeanList == null || cardBeanList.isEmpty()) {
                BankCardManager.getInstance().clearCardList();
            } else {
                BankCardManager.getInstance().setCardList(cardBeanList);
            }

        } else {
            BankCardManager.getInstance().clearCardList();
        }
        // The withdraw flag is stored as its raw string, even when the card list is empty.
        String mobile_member_withdraw_enabled = data.getString("mobile_member_withdraw_enabled");
        BankCardManager.getInstance().setMobile_member_withdraw_enabled(mobile_member_withdraw_enabled);
    }

    /**
     * 跳转提现页
     */
    private void toWithdrawPage() {
        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        intent.putExtra("balance", balanceAmount);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转银行卡列表
     */
    private void toCardList() {
        Intent intent = new Intent(getActivity(), CardListActivity.class);
        intent.putExtra("balance", balanceAmount);
        getActivity().startActivity(intent);
    }

}
