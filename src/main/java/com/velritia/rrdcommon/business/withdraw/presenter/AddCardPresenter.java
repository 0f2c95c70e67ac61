/*
 * Runs the add-card screen. A new card is submitted through WithdrawBiz; once the server accepts
 * it, the card list is loaded again, stored in BankCardManager, announced with RefreshCardEvent,
 * and the screen closes, opening the withdraw screen when the new card is the only one.
 * getBankList fills the bank choices and tells the view whether region fields are needed.
 * loadAddressData starts one address-loading task for the province, city and district picker.
 */
package com.velritia.rrdcommon.business.withdraw.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.withdraw.model.BankBean;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.model.WithdrawBiz;
import com.velritia.rrdcommon.business.withdraw.view.activity.WithdrawActivity;
import com.velritia.rrdcommon.business.withdraw.view.iview.IAddCardView;
import com.velritia.rrdcommon.event.FinishCardListEvent;
import com.velritia.rrdcommon.event.RefreshCardEvent;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.addresspicker.AddressPickTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡
 */
public class AddCardPresenter extends BasePresenter<IAddCardView> {

    /**
     * Every request made by this presenter goes through this one WithdrawBiz.
     */
    private WithdrawBiz withdrawBiz = new WithdrawBiz();
    /**
     * Each successful getBankList replaces this list with a new object, so code that kept the old
     * reference still sees the old banks.
     */
    public List<BankBean> bankBeanList = new ArrayList<>();

    /**
     * 保存银行卡
     */
    public void addBankCard(String name, String num, String bankCode, String bankName, String subBank, String cityCode, String provinceCode) {
        // Once the server takes the card, the card list is fetched again, so the cached cards and
        // the screen follow the server. A refused card leaves this screen open.
        withdrawBiz.addCard(name, num, bankCode, bankName, subBank, cityCode, provinceCode, new Callback() {
            @Override
            public void onStart() {
                // This callback's onStop does nothing, so on success the loading HUD stays up
                // through the getCardList request that follows, and that request's onStop
                // dismisses it; on refusal or failure it is dismissed here directly.
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                String errcode = response.getString("errcode");
                // errcode is compared as a string, so a missing errcode counts as a refusal and
                // errmsg is shown.
                if (!"0".equals(errcode)) {// 0:成功
                    BaseToast.showShort(response.getString("errmsg"));
                    if (getView() != null) getView().getProgressHUD().dismiss();
                    return;
                }
                getCardList();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                BaseToast.showShort(errorMessage);
                if (getView() != null) getView().getProgressHUD().dismiss();
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * 获取卡列表
     */
    public void getCardList() {
        withdrawBiz.getCardList(new Callback() {
            @Override
            public void onStart() {
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A non-"0" code shows the no-data hint rather than a toast.
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    JSONObject data = response.getJSONObject("data");
                    // With no data object, or with the view gone, nothing is cached and the screen
                    // stays open.
                    if (data != null && getView() != null) handleData(data);
                } else {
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
                // Runs after success or failure alike, so the HUD started by addBankCard or by
                // this request is always closed here.
                if (getView() != null) getView().getProgressHUD().dismiss();
            }
        });
    }

    /**
     * The inner "data" field holds the cards as JSON array text. Any non-empty text updates the
     * cache, posts RefreshCardEvent and finishes this screen; for example, [cardA] also posts
     * FinishCardListEvent and opens WithdrawActivity, while [cardA, cardB] only closes the screen.
     */
    private void handleData(JSONObject data) {
        String cardStr = data.getString("data");
        if (StringUtil.isNotEmpty(cardStr)) {
            List<CardBean> cardBeans = JSON.parseArray(cardStr, CardBean.class);
            BankCardManager.getInstance().setCardList(cardBeans);
            EventBus.getDefault().post(new RefreshCardEvent());
            if (cardBeans != null && cardBeans.size() == 1) {//添加成功后跳转到提现界面
                EventBus.getDefault().post(new FinishCardListEvent());
                Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                // Copies the extras of the intent that opened this screen, so WithdrawActivity
                // receives the same extras.
                intent.putExtras(getActivity().getIntent());
                getActivity().startActivity(intent);
            }
            // Finishes for any non-empty text, even when parsing yields an empty list.
            getActivity().finish();
        } else {
            // Empty text clears the cached cards, and the screen stays open.
            BankCardManager.getInstance().setCardList(null);
        }
        // The flag is stored on both branches, whatever the card list held.
        String mobile_member_withdraw_enabled = data.getString("mobile_member_withdraw_enabled");
        BankCardManager.getInstance().setMobile_member_withdraw_enabled(mobile_member_withdraw_enabled);
    }

    /**
     * Shows no progress and ignores failures, so the picker simply stays empty when the request
     * fails.
     */
    public void getBankList() {
        withdrawBiz.getBankList(new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    JSONObject data = response.getJSONObject("data");
                    bankBeanList = JSON.parseArray(data.getString("bank"), BankBean.class);
                    // needRegion gets true only when helipay_id is exactly "0"; any other value or
                    // a missing field gives false.
                    String helipay = data.getString("helipay_id");
                    if (getView() != null) getView().needRegion("0".equals(helipay));
                    if (bankBeanList != null && !bankBeanList.isEmpty()) {
                        // Names are added in the same order as the beans, so a position chosen in
                        // the picker matches the bean at that index.
                        List<String> items = new ArrayList<>();
                        for (BankBean bankBean : bankBeanList) {
                            items.add(bankBean.getName());
                        }
                        if (getView() != null) getView().onGetBankList(bankBeanList, items);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }

            @Override
            public void onStop() {
            }
        });
    }

    //使用Task实现省市区
    public AddressPickTask mTask;

    /**
     * Only the first call creates and starts the task, with preset province, city and district
     * values; later calls return that same task and do not use the callback they pass.
     */
    public AddressPickTask loadAddressData(AddressPickTask.Callback callback) {
        if (mTask == null) {
            mTask = new AddressPickTask(getActivity());
            mTask.setHideProvince(false);
            mTask.setHideCounty(false);
            mTask.setCallback(callback);
            mTask.execute("上海", "上海市", "徐汇区");
        }
        return mTask;
    }
}
