/*
 * Shows the user's saved bank cards for withdrawal and lets them pick, add or delete one. Picking
 * a card posts a ChooseCardEvent and closes the screen. A long press asks for confirmation and
 * passes the card id to the presenter for deletion. Adding opens AddCardActivity with this
 * screen's extras, and the list is refreshed from BankCardManager on a RefreshCardEvent or from
 * the presenter through onGetCardList.
 */
package com.velritia.rrdcommon.business.withdraw.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinatelecom.dialoglibrary.listener.OnBtnClickL;
import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.R2;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.presenter.CardListPresenter;
import com.velritia.rrdcommon.business.withdraw.view.adapter.BankCardListAdapter;
import com.velritia.rrdcommon.business.withdraw.view.iview.ICardListView;
import com.velritia.rrdcommon.event.BaseEvent;
import com.velritia.rrdcommon.event.ChooseCardEvent;
import com.velritia.rrdcommon.event.FinishCardListEvent;
import com.velritia.rrdcommon.event.RefreshCardEvent;
import com.velritia.rrdcommon.utils.AppTools;
import com.velritia.rrdcommon.widget.CommonDialogsInBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity
        extends
        BaseActivity<ICardListView, CardListPresenter> implements ICardListView, BankCardListAdapter.OnItemClickListener {

    @BindView(R2.id.list_card)
    RecyclerView listCard;
    @BindView(R2.id.txt_card_name)
    TextView txtCardName;

    private BankCardListAdapter cardListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    protected CardListPresenter createPresenter() {
        return new CardListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("提现银行卡");
        cardListAdapter = new BankCardListAdapter();
        cardListAdapter.setOnClickListener(this);
        listCard.setLayoutManager(new LinearLayoutManager(this));
        listCard.setAdapter(cardListAdapter);
        Bundle bundle = getIntent().getExtras();
        // With extras present, the list is filled at once from the BankCardManager cache and the
        // card under "current_card" is marked. Without extras the list stays empty until
        // onGetCardList or a RefreshCardEvent arrives.
        if (bundle != null) {
            cardListAdapter.refreshData(BankCardManager.getInstance().getCardList());
            CardBean currentCard = (CardBean) bundle.getSerializable("current_card");
            cardListAdapter.setCardBean(currentCard);
        }
    }

    @OnClick(R2.id.ll_add_card)
    void addCard() {
        if (!AppTools.isFastDoubleClick()) {
            Intent intent = new Intent(this, AddCardActivity.class);
            // Every extra of this screen, including "current_card", is copied to the add-card
            // screen.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    @Override
    public void onGetCardList(List<CardBean> cardList) {
        // An empty list and a null list are both passed on as null, so the adapter gets one value
        // for "no cards".
        if (cardList != null && !cardList.isEmpty()) {
            cardListAdapter.refreshData(cardList);
        } else {
            cardListAdapter.refreshData(null);
        }
    }

    @Override
    public void onItemClick(CardBean cardBean) {
        if (cardBean != null) {
            // The chosen card goes back by event rather than as an activity result, and the screen
            // closes right after posting it.
            EventBus.getDefault().post(new ChooseCardEvent(cardBean));
            finish();
        }
    }

    @Override
    public void onItemLongClick(final CardBean cardBean) {
        CommonDialogsInBase dialogsInBase = new CommonDialogsInBase();
        // The supplied handler dismisses the dialog first, then asks the presenter to delete the
        // card by its id.
        dialogsInBase.displayTwoBtnDialog(this, null, "取消", "确定", "确定删除该银行卡嘛", null, new OnBtnClickL() {
            @Override
            public void onBtnClick(DialogInterface dialog) {
                dialog.dismiss();
                mPresenter.deleteCard(cardBean.getId());
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof RefreshCardEvent) {
            // The list is reloaded from the BankCardManager cache rather than by asking the
            // presenter again.
            cardListAdapter.refreshData(BankCardManager.getInstance().getCardList());
        } else if (event instanceof FinishCardListEvent) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
