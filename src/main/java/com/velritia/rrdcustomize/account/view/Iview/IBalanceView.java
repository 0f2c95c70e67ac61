package com.velritia.rrdcustomize.account.view.Iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcustomize.account.model.Balance;

import java.util.List;

/**
 * View callbacks for the balance page. The presenter calls them only while a view is attached.
 */
public interface IBalanceView extends IBaseView {

    void onGetBalanceList(boolean isRefresh, List<Balance> balances);

    void onGetBalance(String balance);

    /**
     * errCode is either the network error code or ErrorHintView.CODE_NO_DATA for a non-zero
     * errcode or an empty page.
     */
    void onGetBalanceFail(boolean isRefresh, int errCode, String errMsg);

    void onGetBalanceType(List<TypeBean> typeBeanList);
}
