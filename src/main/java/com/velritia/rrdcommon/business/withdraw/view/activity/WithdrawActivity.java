/*
 * Screen for moving the available balance out to a bank card. It shows the balance as the amount
 * hint and preselects the stored default card. The withdraw button is enabled only while a card is
 * chosen and the typed amount does not exceed the balance. Card changes arrive as main-thread
 * events, after which the required-fields check and the SMS verification area are refreshed. While
 * that area is visible, a withdrawal needs a code sent to the cached mobile number, and a
 * 60-second countdown on the send label runs through the activity's handler. The presenter holds
 * the chosen card and performs the requests.
 */
package com.velritia.rrdcommon.business.withdraw.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.business.login.model.UserCache;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.presenter.WithdrawPresenter;
import com.velritia.rrdcommon.business.withdraw.view.iview.IWithdrawView;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.event.ChooseCardEvent;
import com.velritia.rrdcommon.event.RefreshCardEvent;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.utils.DisplayUtils;
import com.velritia.rrdcommon.utils.StringUtil;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.ClearEditText;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity<IWithdrawView, WithdrawPresenter> implements IWithdrawView {


    @BindView(R2.id.img_card)
    SimpleDraweeView imgCard;
    @BindView(R2.id.txt_card_name)
    TextView txtCardName;
    @BindView(R2.id.edt_amount)
    ClearEditText edtAmount;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R2.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.ll_verify_code)
    View viewVerifyCode;//手机号验证码区域
    /**
     * Raw balance string from the launching intent's "balance" extra; setAmountTxt reads it and
     * checkComplete compares the typed amount against it.
     */
    private String balance;
    /**
     * Seconds left before a code can be requested again; only the runnable posted in
     * sendCodeSuccess changes it.
     */
    private int secondCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("提现");
        // Every edit re-runs checkComplete, so the withdraw button follows the amount as it is
        // typed or cleared.
        edtAmount.addClearEditTextWatcher(new ClearEditText.ClearEditTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkComplete();
            }
        });
        // The balance must be read before checkComplete compares against it; setDefaultCard may
        // then set the presenter's card and show the verification area.
        setAmountTxt();
        setDefaultCard();

        String mobile = UserCache.get().getMobile();
        tvBindPhone.setText("您绑定的手机为" + mobile);
    }


    /**
     * Called once a code request succeeds: it clears any old code, focuses the input and locks the
     * send label until the countdown ends.
     */
    @Override
    public void sendCodeSuccess() {
        etCode.setText("");
        etCode.requestFocus();
        tvSendCode.setEnabled(false);
        secondCount = 60;//60秒后重发送

        // Removes every pending callback and message on this handler, including a countdown left
        // from an earlier send, so only one runnable decrements secondCount.
        getHandler().removeCallbacksAndMessages(null);

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The loop stops rescheduling once the activity is finishing or the views are
                // unbound.
                if (!isFinishing() && tvSendCode != null) {
                    // The first run happens at once, so 60 becomes 59 and shows immediately; after
                    // 59 more one-second ticks it reaches 0, which re-enables the label and resets
                    // the count to 60.
                    secondCount--;
                    tvSendCode.setText(MessageFormat.format("{0}秒后重发", secondCount));
                    if (secondCount <= 0) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("重新发送");
                        secondCount = 60;
                    } else {
                        getHandler().postDelayed(this, 1000);
                    }
                }
            }
        });
    }

    @OnClick(R2.id.tv_send_code)
    void sendCode() {
        // Rapid repeat taps are dropped here as well as by the debounced listener that calls this
        // method.
        if (!AppTools.isFastDoubleClick()) {
            String mobile = UserCache.get().getMobile();
            mPresenter.reqSendCode(mobile);
        }
    }

    @OnClick(R2.id.btn_withdraw)
    void withdraw() {
        if (!AppTools.isFastDoubleClick()) {
            String withdrawAmount = edtAmount.getText().toString();

            // The verification area's visibility, set by checkMobileWithdrawEnabled, decides
            // whether the request carries the mobile, the code and "15", or null for all three.
            if (viewVerifyCode.getVisibility() == View.VISIBLE) {
                //验证码检测
                String sms_str = etCode.getText().toString().trim();
                String mobile = UserCache.get().getMobile();
                if (StringUtil.isNotEmpty(sms_str)) {
                    mPresenter.withdraw(withdrawAmount, mobile, sms_str, "15");
                } else {
                    // With an empty or blank code no request is sent; only the toast appears.
                    BaseToast.showShort("请输入验证码");
                }
            } else {
                mPresenter.withdraw(withdrawAmount, null, null, null);
            }
        }
    }

    @OnClick(R2.id.ll_current_card)
    void onClickCard() {
        if (!AppTools.isFastDoubleClick()) {
            Intent intent = new Intent(this, CardListActivity.class);
            // Passes the presenter's current card so the list can mark it; this is null when no
            // card has been chosen yet.
            intent.putExtra("current_card", mPresenter.withdrawCard);
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof ChooseCardEvent) {
            ChooseCardEvent chooseCardEvent = (ChooseCardEvent) event;
            imgCard.setImageURI(BaseURLConstant.parseImageUrl(chooseCardEvent.getCardBean().getUrl()));
            txtCardName.setText(chooseCardEvent.getCardBean().getDisplayInfo());
            // The card picked in the list becomes the presenter's withdrawal card, and the button
            // state is then recomputed for it.
            mPresenter.withdrawCard = chooseCardEvent.getCardBean();
            checkComplete();
        } else if (event instanceof RefreshCardEvent) {
            //刷新银行卡列表
            mPresenter.getCardList();
        }

        // Runs for every event type, so the verification area is also re-evaluated after a card
        // refresh or any other event.
        checkMobileWithdrawEnabled();

    }


    /**
     * 设置显示的可转出余额
     */
    private void setAmountTxt() {
        //可提现金额
        balance = getIntent().getStringExtra("balance");
        // The hint reads 可转出, then the balance formatted by parseAmountToStr, then 元.
        SpannableString spannableString = new SpannableString("可转出" + StringUtil.parseAmountToStr(balance) + "元");
        // The span covers the whole hint and sizes it at 14dp converted to pixels, independently
        // of the entered text's size.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(14.0f)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtAmount.setHint(spannableString);
    }

    /**
     * 检测是否完成必填项
     */
    private void checkComplete() {
        String withdrawAmount = edtAmount.getText().toString();

        // All three conditions are required, and equality with the balance is allowed: with
        // balance "100", typing 100 enables the button, while 100.5, an empty field or no card
        // disables it.
        if (mPresenter.withdrawCard != null && withdrawAmount.length() > 0 && StringUtil.parseFloat(withdrawAmount) <= StringUtil.parseFloat(balance)) {
            btnWithdraw.setEnabled(true);
        } else {
            btnWithdraw.setEnabled(false);
        }
    }

    /**
     * 设置默认卡
     */
    private void setDefaultCard() {
        // Without a stored default card, nothing here changes and the presenter card stays null,
        // which keeps the button disabled.
        CardBean cardBean = BankCardManager.getInstance().getDefaultCard();
        if (cardBean != null) {
            mPresenter.withdrawCard = cardBean;
            llContent.setVisibility(View.VISIBLE);
            imgCard.setImageURI(BaseURLConstant.parseImageUrl(cardBean.getUrl()));
            txtCardName.setText(cardBean.getDisplayInfo());
            checkMobileWithdrawEnabled();
        }
    }

    /**
     * Presenter callback that shows the given default card in the card area; unlike
     * setDefaultCard, it does not assign the presenter's withdrawal card.
     */
    @Override
    public void onGetDefaultCard(CardBean defaultCard) {
        llContent.setVisibility(View.VISIBLE);
        imgCard.setImageURI(BaseURLConstant.parseImageUrl(defaultCard.getUrl()));
        txtCardName.setText(defaultCard.getDisplayInfo());
        checkMobileWithdrawEnabled();
    }

    private void checkMobileWithdrawEnabled() {

        // The SMS area's visibility follows the flag held by BankCardManager, and withdraw() reads
        // that visibility back to choose the request form.
        if (BankCardManager.getInstance().getMobile_member_withdraw_enabled()) {
            viewVerifyCode.setVisibility(View.VISIBLE);
        } else {
            viewVerifyCode.setVisibility(View.GONE);
        }
    }

}
