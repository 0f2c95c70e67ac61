/*
 * Receives the outcome of loading an order's logistics: a LogisticsBean, or an error code and
 * message.
 */
package com.velritia.rrdcommon.business.goods.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.goods.model.LogisticsBean;

public interface ILogisticsInfoView extends IBaseView {

    void onGetSuccess(LogisticsBean logisticsBean);

    void onGetFail(int errCode, String msg);
}
