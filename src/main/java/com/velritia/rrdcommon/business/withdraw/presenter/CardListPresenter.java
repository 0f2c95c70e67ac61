/*
 * Runs the card-list screen. It fetches the user's cards, caches them and the withdraw flag in
 * BankCardManager, and hands them to the view. Deleting a card always reloads the list afterwards,
 * so the screen follows the server whether or not the delete succeeded; a successful delete also
 * posts RefreshCardEvent for other screens.
 */
package com.velritia.rrdcommon.business.withdraw.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.model.WithdrawBiz;
import com.velritia.rrdcommon.business.withdraw.view.iview.ICardListView;
import com.velritia.rrdcommon.event.RefreshCardEvent;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BaseToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡列表
 */
public class CardListPresenter extends BasePresenter<ICardListView> {

    private WithdrawBiz withdrawBiz = new WithdrawBiz();

    public void getCardList() {
        withdrawBiz.getCardList(new Callback() {
            @Override
            public void onStart() {
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A non-"0" code shows nothing here, though onStop still closes the HUD.
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    JSONObject data = response.getJSONObject("data");
                    // handleData is entered only when the view is present, which is why it calls
                    // getView() without checking again.
                    if (data != null && getView() != null) {
                        handleData(data);
                    }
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
     * The inner "data" field holds the cards as JSON array text; for example, two cards are
     * cached, with BankCardManager picking the default, and passed to the view as parsed.
     */
    private void handleData(JSONObject data) {
        String cardStr = data.getString("data");
        if (StringUtil.isNotEmpty(cardStr)) {
            List<CardBean> cardBeans = JSON.parseArray(cardStr, CardBean.class);
            BankCardManager.getInstance().setCardList(cardBeans);
            getView().onGetCardList(cardBeans);
        } else {
            // An empty list from the server reaches the view as null, not as an empty list.
            getView().onGetCardList(null);
            BankCardManager.getInstance().setCardList(null);
        }
        // The flag is stored on both branches.
        String mobile_member_withdraw_enabled = data.getString("mobile_member_withdraw_enabled");
        BankCardManager.getInstance().setMobile_member_withdraw_enabled(mobile_member_withdraw_enabled);
    }

    //删除银行卡
    public void deleteCard(String id) {
        // onStop does nothing here, so after a server reply the HUD stays up through the follow-up
        // getCardList, whose onStop closes it; on a network failure it is closed directly and the
        // list is not reloaded.
        withdrawBiz.deleteCard(id, new Callback() {
            @Override
            public void onStart() {
                if (getView() != null) getView().getProgressHUD().showLoadingProgressHUD();
            }

            @Override
            public void onSuccess(JSONObject response) {
                String code = response.getString("errcode");
                if ("0".equals(code)) {
                    BaseToast.showShort("删除成功");
                    EventBus.getDefault().post(new RefreshCardEvent());
                } else {
                    BaseToast.showShort(response.getString("errmsg"));
                }
                // Reloads after both an accepted and a refused delete.
                getCardList();//强制刷新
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

}
