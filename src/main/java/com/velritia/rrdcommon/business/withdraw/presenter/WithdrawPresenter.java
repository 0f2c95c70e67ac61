/*
 * Runs the withdraw screen. getCardList loads the cards, caches them, picks the target card (the
 * first with is_default "1", otherwise the first card), shows it, and closes the screen when there
 * are no cards. withdraw() reads that chosen card, sends the amount with the optional phone
 * fields, and on success closes the screen and posts RefreshBalanceEvent. reqSendCode asks the
 * server to send a code and tells the view when that succeeds. The shared state is withdrawCard,
 * which handleData sets and withdraw() reads, so a card list must load before a withdrawal can be
 * sent.
 */
package com.velritia.rrdcommon.business.withdraw.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.model.WithdrawBiz;
import com.velritia.rrdcommon.business.withdraw.view.iview.IWithdrawView;
import com.velritia.rrdcommon.event.RefreshBalanceEvent;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.net.callback.SimpleCallback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.ErrorHintView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */

public class WithdrawPresenter extends BasePresenter<IWithdrawView> {

    private WithdrawBiz withdrawBiz = new WithdrawBiz();
    /**
     * Null until a card list with at least one card has loaded; it is public, so code outside this
     * class can also replace it.
     */
    public CardBean withdrawCard;//提现银行卡

    public void getCardList() {
        withdrawBiz.getCardList(new Callback() {
            @Override
            public void onStart() {
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null && getView() != null) {
                        handleData(data);
                    }
                } else {
                    // A non-"0" code shows the no-data hint, and the screen stays open.
                    if (getView() != null) getView().getErrorHintView().showErrorHintView(ErrorHintView.CODE_NO_DATA);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                BaseToast.showShort(errorMessage);
                if (getView() != null) getView().getErrorHintView().showErrorHintView(errorCode);
            }

            @Override
            public void onStop() {
                if (getView() != null) getView().getProgressHUD().dismiss();
            }
        });
    }

    /**
     * Picks the target card by the same rule as BankCardManager.setCardList; for [A("0"), B("1"),
     * C("1")] the first match, B, wins.
     */
    private void handleData(JSONObject data) {
        String cardStr = data.getString("data");
        if (StringUtil.isNotEmpty(cardStr)) {
            List<CardBean> cardBeans = JSON.parseArray(cardStr, CardBean.class);
            if (cardBeans != null && !cardBeans.isEmpty()) {
                // The manager works out its own default from the same list, so both agree only
                // while the rules match.
                BankCardManager.getInstance().setCardList(cardBeans);
                CardBean defaultCard = null;
                for (CardBean cardBean : cardBeans) {
                    if ("1".equals(cardBean.getIs_default())) {
                        defaultCard = cardBean;
                        break;
                    }
                }
                if (defaultCard == null) {//默认无卡则设置第一张卡片
                    defaultCard = cardBeans.get(0);
                }
                // withdrawCard is the card shown, and withdraw() refuses to run while it is null.
                withdrawCard = defaultCard;
                getView().onGetDefaultCard(defaultCard);
            } else {
                // When no cards exist, the screen closes and the cache is cleared, but
                // withdrawCard keeps any earlier value.
                getActivity().finish();
                BankCardManager.getInstance().clearCardList();
            }
        } else {
            getActivity().finish();
            BankCardManager.getInstance().clearCardList();
        }
        // The flag is still stored on every branch, including the ones that just finished the
        // activity.
        String mobile_member_withdraw_enabled = data.getString("mobile_member_withdraw_enabled");
        BankCardManager.getInstance().setMobile_member_withdraw_enabled(mobile_member_withdraw_enabled);
    }

    /**
     * The amount and the optional fields go to the server unchecked; the only local check is that
     * a card has been chosen.
     */
    public void withdraw(String withdrawAmount, String mobile, String sms_str, String mobile_type) {
        if (withdrawCard == null) {
            BaseToast.showShort("请选择提现银行卡");
            return;
        }
        withdrawBiz.withdraw(withdrawAmount, withdrawCard.getId(), mobile, sms_str, mobile_type, new Callback() {
            @Override
            public void onStart() {
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    BaseToast.showShort("提现成功");
                    // Closing the screen and posting RefreshBalanceEvent happen only while the
                    // activity is still there; otherwise a success shows just the toast.
                    if (getActivity() != null) {
                        getActivity().finish();
                        EventBus.getDefault().post(new RefreshBalanceEvent());
                    }
                } else {
                    BaseToast.showShort(response.getString("errmsg"));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Only a toast here, since onStop closes the HUD for both outcomes.
                BaseToast.showShort(errorMessage);
            }

            @Override
            public void onStop() {
                if (getView() != null) getView().getProgressHUD().dismiss();
            }
        });
    }

    //发送验证码
    public void reqSendCode(String phone) {
        //type 15 提现
        withdrawBiz.reqSendCode(phone, "15", new SimpleCallback(getView()) {
            // On success a toast confirms the code was sent and the view's sendCodeSuccess is
            // called.
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                BaseToast.showShort("验证码发送成功");
                getView().sendCodeSuccess();
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                // The base failure handling runs first, then the error message is shown as a
                // toast.
                super.onFailEnsureView(errorCode, errorMessage);
                BaseToast.showShort(errorMessage);
            }
        });
    }

}
