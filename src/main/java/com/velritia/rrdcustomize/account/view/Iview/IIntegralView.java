/*
 * Callbacks driven by the credit presenter: a refreshed or appended page, the credit total, the
 * end of loading, a failure with code and message, and the filter types.
 */
package com.velritia.rrdcustomize.account.view.Iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcustomize.account.model.Integral;

import java.util.List;

public interface IIntegralView extends IBaseView {

    void onGetIntegralList(List<Integral> integrals, boolean isRefresh);

    void onGetIntegral(String integral);

    void onLoadComplete();

    void onGetIntegralFail(int errorCode, String errorMessage);

    void onGetIntegralType(List<TypeBean> typeBeanList);
}
