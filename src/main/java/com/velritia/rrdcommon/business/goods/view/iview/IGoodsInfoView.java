/*
 * Receives the outcome of loading one goods item: its GoodsInfo, or an error code and message.
 */
package com.velritia.rrdcommon.business.goods.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.goods.model.GoodsInfo;

public interface IGoodsInfoView extends IBaseView {

    void onGetGoodsInfo(GoodsInfo goods);

    void onGetGoodsInfoFail(int errCode, String msg);
}
