/*
 * Sets up a WebView screen from intent extras and loads the chosen page after passing it through
 * BaseURLConstant.parseImageUrl. An explicit title or URL always wins over the fallbacks. Back
 * steps through the page history before leaving the screen.
 */
package com.velritia.rrdcustomize.main.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.main.constant.URLConstant;

/**
 * A web page under a title: the URL comes in "param_url", or as a page key in "KEY_WEB_UEL"
 * (4097: the sign-in page); "param_alipay_speial" marks an Alipay pay page.
 */
public class WebActivity extends BaseActivity<IBaseView, BasePresenter<IBaseView>> {

    public static final int KEY_SIGN = 4097;

    private WebView mWebView;

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("param_title");
        if (title == null && getIntent().getBooleanExtra("param_alipay_speial", false)) title = "支付宝支付";
        // With no title and no Alipay flag, the bar shows an empty title.
        getBaseActionBar().customNavigationBarWithBackBtn(title == null ? "" : title);
        String url = getIntent().getStringExtra("param_url");
        if (url == null && getIntent().getIntExtra("KEY_WEB_UEL", 0) == KEY_SIGN) url = URLConstant.SIGN_URL;
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView, so they build the history that
        // back walks through.
        mWebView.setWebViewClient(new WebViewClient());
        // With neither a URL extra nor the sign key, nothing is loaded and the page stays blank.
        if (url != null) mWebView.loadUrl(BaseURLConstant.parseImageUrl(url));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
