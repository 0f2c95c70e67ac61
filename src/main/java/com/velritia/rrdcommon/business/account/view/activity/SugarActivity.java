/*
 * Shows the crystal balance from the account that AccountManager already holds, without a request
 * of its own. It therefore reflects the last load, and it shows 0 when nothing has been loaded.
 */
package com.velritia.rrdcommon.business.account.view.activity;

import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.account.model.AccountInfo;
import com.velritia.rrdcommon.business.manager.AccountManager;

/**
 * The member's crystal (sugar) balance, from the account last loaded.
 */
public class SugarActivity extends BaseActivity<IBaseView, BasePresenter<IBaseView>> {

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        // A bare BasePresenter is enough, because this screen sends no requests.
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sugar;
    }

    @Override
    protected void initView() {
        super.initView();
        // A title bar with a back button, titled with the page's name.
        getBaseActionBar().customNavigationBarWithBackBtn("我的糖果");
        AccountInfo info = AccountManager.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.txt_sugar)).setText(info == null ? "0" : info.getCrystal_balance());
    }
}
