/*
 * Lets the user buy a membership card by picking a card, one of its durations and a payment type,
 * then submitting an order through the presenter. initView must run first, because it builds the
 * three adapters and the WeChat API object that every later callback uses. The presenter answers
 * with either a WeChat order, which is handed back to it for payment, or an Alipay URL, which
 * opens a web page. The three current* fields hold the selection that payCard reads. The screen
 * closes on a successful purchase or on a WeChatPayResultEvent with result 0.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.event.WeChatPayResultEvent;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.account.model.PayType;
import com.velritia.rrdcustomize.account.model.VipCard;
import com.velritia.rrdcustomize.account.model.VipCardOrder;
import com.velritia.rrdcustomize.account.presenter.BuyVipCardPresenter;
import com.velritia.rrdcustomize.account.view.Iview.IBuyVipCardView;
import com.velritia.rrdcustomize.account.view.adapter.CardTimeAdapter;
import com.velritia.rrdcustomize.account.view.adapter.CardTypeAdapter;
import com.velritia.rrdcustomize.account.view.adapter.PayTypeAdapter;
import com.velritia.rrdcustomize.main.view.activity.WebActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买会员卡
 */
public class BuyVipCardActivity extends BaseActivity<IBuyVipCardView, BuyVipCardPresenter>
        implements IBuyVipCardView,
        CardTypeAdapter.OnItemClickListener,
        CardTimeAdapter.OnItemClickListener,
        PayTypeAdapter.OnItemClickListener {

    /**
     * Views below are assigned by the generated BuyVipCardActivity_ViewBinding, so they are usable
     * only after binding and are set to null again by its unbind.
     */
    @BindView(R.id.list_card_time)
    RecyclerView mCardTimeList;
    @BindView(R.id.list_card_type)
    RecyclerView mCardTypeList;
    @BindView(R.id.list_pay_type)
    RecyclerView mPayTypeList;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.content)
    NestedScrollView llContent;

    /**
     * Created in initView; the presenter callbacks assume they already exist.
     */
    private CardTimeAdapter cardTimeAdapter;
    private CardTypeAdapter cardTypeAdapter;
    private PayTypeAdapter payTypeAdapter;

    private IWXAPI api;//微信支付Api
    /**
     * The selection shared by the click handlers and payCard. currentPayType stays null until
     * onGetPayType receives a non-empty list, so the pay button does nothing before that.
     */
    private VipCard currentVipCard;
    private VipCard.MonthBean currentMonth;
    private PayType currentPayType;

    @Override
    protected BuyVipCardPresenter createPresenter() {
        return new BuyVipCardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip_card;
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("会员卡");
        cardTimeAdapter = new CardTimeAdapter();
        mCardTimeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCardTimeList.setAdapter(cardTimeAdapter);
        cardTimeAdapter.setOnClickListener(this);

        cardTypeAdapter = new CardTypeAdapter();
        mCardTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCardTypeList.setAdapter(cardTypeAdapter);
        cardTypeAdapter.setOnClickListener(this);

        payTypeAdapter = new PayTypeAdapter();
        mPayTypeList.setLayoutManager(new LinearLayoutManager(this));
        mPayTypeList.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnClickListener(this);
        // Requests the card list; the result arrives in onGetVipCardList, which preselects the
        // first card and its first duration.
        mPresenter.getVipCardList();
        /*第二个参数是指你应用在微信开放平台上的AppId*/
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Submits an order only when a card, a duration and a payment type are all selected, and
     * otherwise ignores the click silently. It passes the card id, the duration's member time and
     * price, and the payment type id.
     */
    @OnClick(R.id.btn_pay)
    void payCard() {
        if ((currentVipCard != null) && (currentMonth != null) && (currentPayType != null)) {
            mPresenter.createVipCardOrder(currentVipCard.getId(), currentMonth.getMember_time(), currentMonth.getPrice(), currentPayType.getId());
        }
    }

    /**
     * Expects a non-empty card list whose first card has at least one duration. It shows the
     * content, fills the card list, preselects the first card and duration, and puts the price on
     * the button: a price of 199 gives "确认支付 ￥199".
     */
    @Override
    public void onGetVipCardList(List<VipCard> cardList) {
        llContent.setVisibility(View.VISIBLE);
        cardTypeAdapter.setData(cardList);
        currentVipCard = cardList.get(0);
        List<VipCard.MonthBean> monthList = currentVipCard.getMonth();
        cardTimeAdapter.refreshData(monthList);
        currentMonth = monthList.get(0);
        // Guards only against a null first element; an empty month list fails earlier, on get(0).
        if (currentMonth != null) {
            btnPay.setText("确认支付 ￥" + currentMonth.getPrice());
        }
    }

    @Override
    public void onGetPayType(List<PayType> payTypeList) {
        if ((payTypeList != null) && !payTypeList.isEmpty()) {
            payTypeAdapter.setData(payTypeList);
            currentPayType = payTypeList.get(0);
        }
    }

    /**
     * WeChat branch: the presenter starts the payment with the registered API object, and its
     * result comes back as a WeChatPayResultEvent handled in onEvent.
     */
    @Override
    public void onGetPayData(VipCardOrder vipCardOrder) {
        mPresenter.onWXPay(api, vipCardOrder);
    }

    /**
     * Alipay branch: the URL is opened in WebActivity along with a flag extra, and this screen
     * finishes so that Back does not return to it.
     */
    @Override
    public void onGetPayDataAlipay(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_alipay_speial", true);
        startActivity(intent);
        finish();
    }

    /**
     * Posts result 0 so that subscribers to WeChatPayResultEvent see the purchase as successful,
     * then closes the screen.
     */
    @Override
    public void onPaySuccess() {
        BaseToast.showShort("购买成功");
        EventBus.getDefault().post(new WeChatPayResultEvent(0));
        finish();
    }

    /**
     * Switching cards replaces the duration list with the new card's months and resets the
     * selection to its first month. That card must have at least one month.
     */
    @Override
    public void onItemClick(VipCard vipCard) {
        if (vipCard != null) {
            cardTimeAdapter.refreshData(vipCard.getMonth());
            this.currentVipCard = vipCard;
            currentMonth = currentVipCard.getMonth().get(0);
            if (currentMonth != null) {
                btnPay.setText("确认支付 ￥" + currentMonth.getPrice());
            }
        }
    }

    /**
     * Changing the duration only changes the price shown; the card stays as it was.
     */
    @Override
    public void onItemClick(VipCard.MonthBean monthBean) {
        if (monthBean != null) {
            this.currentMonth = monthBean;
            btnPay.setText("确认支付 ￥" + currentMonth.getPrice());
        }
    }

    /**
     * A null payType is stored as given, and payCard then ignores clicks.
     */
    @Override
    public void onItemClick(PayType payType) {
        this.currentPayType = payType;
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. Only a result of 0 closes
     * the screen; any other result leaves it open so the user can pay again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof WeChatPayResultEvent) {
            WeChatPayResultEvent resultEvent = (WeChatPayResultEvent) event;
            if (resultEvent.getResult() == 0) {
                finish();
            }
        }
    }
}
