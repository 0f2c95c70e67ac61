/*
 * Collects a bank card's holder name, card number and bank, plus a province/city region and a
 * sub-branch name when those rows are shown, then passes them to AddCardPresenter to add the card.
 * The presenter supplies the bank names through onGetBankList and the address data behind the
 * region picker, and needRegion decides whether the region and sub-branch rows apply. Every input
 * path (three text watchers, the bank popup and the region picker) ends in checkComplete, which
 * enables the confirm button only while the required fields are filled.
 */
package com.velritia.rrdcommon.business.withdraw.view.activity;

import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.business.withdraw.model.BankBean;
import com.velritia.rrdcommon.business.withdraw.presenter.AddCardPresenter;
import com.velritia.rrdcommon.business.withdraw.view.iview.IAddCardView;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.ClearEditText;
import com.velritia.rrdcommon.widget.ConditionSelectWindow;
import com.velritia.rrdcommon.widget.addresspicker.AddressPickTask;
import com.velritia.rrdcommon.widget.addresspicker.entity.City;
import com.velritia.rrdcommon.widget.addresspicker.entity.County;
import com.velritia.rrdcommon.widget.addresspicker.entity.Province;

import java.util.List;

public class AddCardActivity extends BaseActivity<IAddCardView, AddCardPresenter> implements IAddCardView, AddressPickTask.Callback {

    @BindView(R2.id.edt_name)
    ClearEditText edtName;
    @BindView(R2.id.edt_num)
    ClearEditText edtNum;
    @BindView(R2.id.txt_bank_name)
    TextView txtBankName;
    @BindView(R2.id.ll_choose_bank)
    LinearLayout llChooseBank;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.txt_region)
    TextView txtRegion;
    @BindView(R2.id.ll_sub_bank)
    LinearLayout llSubBank;
    @BindView(R2.id.ll_region)
    LinearLayout llRegion;
    @BindView(R2.id.edt_sub_bank)
    EditText edtSubBank;

    /**
     * Bank picked in the popup; it stays null until a valid pick lands, and while it is null
     * checkComplete never enables confirm.
     */
    private BankBean currentBank;
    /**
     * Area ids, not display names, of the picked province and city, sent with the card; both are
     * null until a region is picked.
     */
    private String selectProvince;
    private String selectCity;

    private ConditionSelectWindow selectBankWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected AddCardPresenter createPresenter() {
        return new AddCardPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("添加银行卡");
        // Results come back through onGetBankList and through the AddressPickTask.Callback methods
        // further down.
        mPresenter.getBankList();
        mPresenter.loadAddressData(this);
        initBankWindow();
    }

    @OnTextChanged(value = R2.id.edt_num, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedNum(Editable s) {
        checkComplete();
    }

    @OnTextChanged(value = R2.id.edt_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedName(Editable s) {
        checkComplete();
    }

    @OnTextChanged(value = R2.id.edt_sub_bank, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedSubBank(Editable s) {
        checkComplete();
    }

    @OnClick(R2.id.ll_choose_bank)
    void chooseBank() {
        if (!AppTools.isFastDoubleClick()) {
            // With no bank data yet, a toast is shown instead of the popup, so the user never gets
            // an empty list.
            if (mPresenter.bankBeanList.isEmpty()) {
                BaseToast.showShort("未获取到开户银行数据");
            } else {
                // The keyboard is hidden first so it does not sit over the popup anchored to the
                // bottom of the window.
                AppTools.hideSoftInput(this);
                selectBankWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void initBankWindow() {
        selectBankWindow = new ConditionSelectWindow(this, 0);
        selectBankWindow.setTitle("请选择开户银行");
        selectBankWindow.setOnCompleteListener(new ConditionSelectWindow.OnPickCompleteListener() {
            @Override
            public void complete(int selectPosition) {
                // selectPosition is used directly as an index into the presenter's list, so an
                // out-of-range position (e.g. 3 for a three-bank list) is ignored and the previous
                // choice stays.
                if (mPresenter.bankBeanList != null
                        && !mPresenter.bankBeanList.isEmpty()
                        && mPresenter.bankBeanList.size() > selectPosition) {
                    currentBank = mPresenter.bankBeanList.get(selectPosition);
                    txtBankName.setText(currentBank.getName());
                    checkComplete();
                }
            }
        });
    }

    @OnClick(R2.id.btn_confirm)
    void confirm() {
        if (!AppTools.isFastDoubleClick()) {
            String name = edtName.getText().toString();
            String num = edtNum.getText().toString();
            String subBank = edtSubBank.getText().toString();
            // currentBank is dereferenced here; checkComplete enables the button only once it is
            // set. City is passed before province in this argument order.
            mPresenter.addBankCard(name, num, currentBank.getCode(), currentBank.getName(), subBank, selectCity, selectProvince);
        }
    }

    @OnClick(R2.id.ll_choose_region)
    void chooseRegion() {
        if (!AppTools.isFastDoubleClick()) {
            AppTools.hideSoftInput(this);
            // mTask can still be null while the address data loads, and then the tap does nothing.
            if (mPresenter.mTask != null){
                mPresenter.mTask.showPicker();
            }
        }
    }

    @Override
    public void onGetBankList(List<BankBean> bankList, List<String> bankNameList) {
        // Only names reach the popup, while complete() maps the picked position back into
        // mPresenter.bankBeanList, so both lists must share one order.
        selectBankWindow.setItems(bankNameList);
    }

    @Override
    public void needRegion(boolean needRegion) {
        // INVISIBLE rather than GONE keeps the rows' space in the layout; checkComplete reads
        // llRegion's visibility to decide which fields are required.
        llSubBank.setVisibility(needRegion ? View.VISIBLE : View.INVISIBLE);
        llRegion.setVisibility(needRegion ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAddressInitFailed() {
        BaseToast.showShort("数据初始化失败");
    }

    @Override
    public void onAddressPicked(Province province, City city, County county) {
        // The label includes the county name, but only the province and city area ids are stored
        // for submission.
        String region = province.getName() + " " + city.getName() + " " + county.getName();
        selectProvince = province.getArea_id();
        selectCity = city.getArea_id();
        txtRegion.setText(region);
        checkComplete();
    }


    // 完整性验证
    private void checkComplete() {
        // edtNum.length() > 10 means at least 11 characters: a 10-digit number keeps the button
        // disabled, 11 digits enable it. With the region row visible, a non-empty region label and
        // sub-branch are also required.
        if (llRegion.getVisibility() == View.VISIBLE) {
            btnConfirm.setEnabled(edtName.getText().length() > 0 && edtNum.length() > 10 && currentBank != null && txtRegion.getText().length() > 0 && edtSubBank.getText().length() > 0);
        } else {
            btnConfirm.setEnabled(edtName.getText().length() > 0 && edtNum.length() > 10 && currentBank != null);
        }
    }
}
