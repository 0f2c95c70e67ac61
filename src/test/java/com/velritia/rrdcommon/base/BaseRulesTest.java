package com.velritia.rrdcommon.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.net.HttpClient;
import com.velritia.rrdcommon.net.callback.SimpleCallback;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.ProgressHUD;
import com.velritia.rrdcustomize.ShopTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseRulesTest extends ShopTest {

    @Test
    public void errorHintTextFollowsTheCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ErrorHintView hint = new ErrorHintView(activity);
        hint.showErrorHintView(parent, ErrorHintView.CODE_NO_DATA);
        assertEquals("暂无数据", hint.getText().toString());
        assertEquals(1, parent.getChildCount());
        hint.showErrorHintView(parent, HttpClient.ERROR_NETWORK);
        assertEquals("网络连接失败，点击重试", hint.getText().toString());
        assertEquals(1, parent.getChildCount());
        hint.showErrorHintView(parent, 500);
        assertEquals("加载失败，点击重试", hint.getText().toString());
        hint.hiddenErrorHintView();
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void simpleCallbackSplitsOnErrcodeAndDropsAnswersForAClosedScreen() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        IBaseView view = new IBaseView() {
            public ErrorHintView getErrorHintView() { return null; }
            public ProgressHUD getProgressHUD() { return null; }
            public Activity getActivity() { return activity; }
        };
        SimpleCallback callback = new SimpleCallback(view) {
            @Override
            public void onSuccessEnsureView(JSONObject response) {
                calls.add("ok");
            }

            @Override
            protected void onFailEnsureView(int errorCode, String errorMessage) {
                calls.add(errorCode + " " + errorMessage);
            }
        };
        callback.onSuccess(JSONObject.parseObject("{\"errcode\":\"0\",\"data\":{}}"));
        callback.onSuccess(JSONObject.parseObject("{\"errcode\":\"40001\",\"errmsg\":\"请先登录\"}"));
        callback.onFail(HttpClient.ERROR_NETWORK, "网络连接失败");
        activity.finish();
        callback.onSuccess(JSONObject.parseObject("{\"errcode\":\"0\"}"));
        callback.onFail(HttpClient.ERROR_NETWORK, "网络连接失败");
        assertEquals("[ok, 40001 请先登录, -1 网络连接失败]", calls.toString());
    }

    @Test
    public void amountsAndNumbersSurviveBadInput() {
        assertEquals("12.50", StringUtil.parseAmountToStr("12.5"));
        assertEquals("0.01", StringUtil.parseAmountToStr("0.005"));
        assertEquals("0.00", StringUtil.parseAmountToStr(null));
        assertEquals("0.00", StringUtil.parseAmountToStr("abc"));
        assertEquals(7, StringUtil.parseInt(" 7 "));
        assertEquals(0, StringUtil.parseInt(null));
        assertEquals(0, StringUtil.parseInt("3.5"));
        assertEquals(0f, StringUtil.parseFloat("x"), 0f);
    }
}
