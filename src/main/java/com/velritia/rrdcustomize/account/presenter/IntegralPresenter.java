/*
 * Presenter for the credit screen: it pages through credit records, shows the user's credit total,
 * loads the filter types and opens web pages for the rules, mall and exchange. getIntegralList
 * keeps offset as the number of records received, reset on refresh, and records the mall and
 * exchange addresses from each successful response. The three navigation methods open WebActivity
 * with an address and a title, using a server-supplied address when one has arrived and a
 * URLConstant value otherwise.
 */
package com.velritia.rrdcustomize.account.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.window.TypeBean;
import com.velritia.rrdcustomize.account.model.AccountBiz;
import com.velritia.rrdcustomize.account.model.Integral;
import com.velritia.rrdcustomize.account.view.Iview.IIntegralView;
import com.velritia.rrdcustomize.main.constant.URLConstant;
import com.velritia.rrdcustomize.main.view.activity.WebActivity;

import java.util.List;

public class IntegralPresenter extends BasePresenter<IIntegralView> {

    private int PAGE_SIZE = 10;
    /**
     * Number of credit records already received for the current filter, sent as the start of the
     * next page.
     */
    private int offset = 0;
    private AccountBiz accountBiz = new AccountBiz();
    /**
     * Server-provided mall and exchange addresses; null until a list request succeeds, and the
     * URLConstant defaults are used while they are empty.
     */
    private String mallUrl;
    private String exchangeUrl;
    private int pageCount;


    public IntegralPresenter() {
        super();
    }

    /**
     * 请求积分列表
     */
    public void getIntegralList(String type, final boolean isRefresh) {
        if (isRefresh) offset = 0;
        // Only the type and offset are sent; no page length is passed with this request.
        accountBiz.reqIntegralList(type, offset + "", new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                String errCode = response.getString("errcode");
                if ("0".equals(errCode)) {
                    JSONObject data = response.getJSONObject("data");
                    String integral = data.getString("myCredit");
                    String integralStr = data.getString("data");
                    // Both addresses come from the top level of the response, not from data, and
                    // are overwritten on every successful page, even with null.
                    mallUrl = response.getString("mall_url");
                    exchangeUrl = response.getString("exchange_url");

                    if (StringUtil.isNotEmpty(integralStr)) {
                        handleIntegralList(integralStr, isRefresh);
                    } else if (getView() != null) {
                        // A missing data field still ends the loading state without touching the
                        // list.
                        getView().onLoadComplete();
                    }
                    // The credit total is updated after the list; an empty total leaves the last
                    // shown value on screen.
                    if (StringUtil.isNotEmpty(integral) && getView() != null) {
                        getView().onGetIntegral(integral);
                    }
                } else {
                    // A refused answer is routed through this callback's own onFail, so it follows
                    // the same refresh-versus-load-more split as a network error, with
                    // CODE_NO_DATA as the code.
                    onFail(ErrorHintView.CODE_NO_DATA, response.getString("errmsg"));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A failed or refused refresh shows the error view; a failed load-more just ends
                // loading.
                if (isRefresh && getView() != null) {
                    getView().onGetIntegralFail(errorCode, errorMessage);
                } else if (getView() != null) {
                    getView().onLoadComplete();
                }
            }

            @Override
            public void onStop() {

            }
        });
    }

    /**
     * 处理积分列表数据
     */
    private void handleIntegralList(String data, boolean isRefresh) {
        List<Integral> integrals = JSON.parseArray(data, Integral.class);
        if (getView() != null) {
            if (integrals != null && !integrals.isEmpty()) {
                // The view receives the page before offset moves, and offset only advances while a
                // view is attached. Example: a refresh of 10 then a page of 3 leaves offset at 13.
                getView().onGetIntegralList(integrals, isRefresh);
                offset += integrals.size();
            } else {
                // An empty first page is shown as "暂无数据" with CODE_NO_DATA. An empty later page
                // just ends loading.
                if (isRefresh) {
                    getView().onGetIntegralFail(ErrorHintView.CODE_NO_DATA, "暂无数据");
                } else {
                    getView().onLoadComplete();

                }
            }
        }
    }

    /**
     * 跳转规则页
     */
    public void toIntegralRegular() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("param_url", URLConstant.CREDIT_REGULAR_URL);
        intent.putExtra("param_title", "积分规则");
        getActivity().startActivity(intent);
    }

    /**
     * 跳转积分商城
     */
    public void toIntegralMall() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // A null or empty server address falls back to the constant mall page.
        intent.putExtra("param_url", StringUtil.isEmpty(mallUrl) ? URLConstant.CREDIT_MALL_URL : mallUrl);
        intent.putExtra("param_title", "积分商城");
        getActivity().startActivity(intent);
    }

    /**
     * 跳转积分兑换
     */
    public void toIntegralExchange() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("param_url", StringUtil.isEmpty(exchangeUrl) ? URLConstant.CREDIT_EXCHANGE_URL : exchangeUrl);
        intent.putExtra("param_title", "积分兑换");
        getActivity().startActivity(intent);
    }

    /**
     * 请求积分类型
     */
    public void getIntegralType() {
        accountBiz.reqIntegralType(new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Only an errcode of "0" is parsed; a refused answer or an empty data field leaves
                // the view untouched.
                if (!"0".equals(response.getString("errcode"))) return;
                String dataStr = response.getJSONObject("data").getString("data");
                if (StringUtil.isNotEmpty(dataStr)) {
                    List<TypeBean> integralTypes = JSON.parseArray(dataStr, TypeBean.class);
                    if (getView() != null && integralTypes != null) {
                        getView().onGetIntegralType(integralTypes);
                    }
                }
            }

            // Failures are ignored; the filter keeps the types it already had.
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onStop() {

            }
        });
    }

}
