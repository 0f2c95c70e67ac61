/*
 * Caches one shared copy of the user's bank cards, the card treated as default and a raw
 * withdraw-enabled flag string, created lazily on first use. Presenters write it after each
 * card-list response and other code reads it back through the getters.
 */
package com.velritia.rrdcommon.business.withdraw.model;

import java.util.List;

/**
 * 银行卡管理器
 */

public class BankCardManager {

    private static BankCardManager mInstance = null;
    private List<CardBean> cardBeanList;//银行卡列表数据
    private CardBean mDefaultCard;//默认银行卡数据
    private String mobile_member_withdraw_enabled;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static BankCardManager getInstance() {
        if (mInstance == null) {
            mInstance = new BankCardManager();
        }
        return mInstance;
    }

    private BankCardManager() {
    }

    public List<CardBean> getCardList() {
        return cardBeanList;
    }

    public CardBean getDefaultCard() {
        return mDefaultCard;
    }

    /**
     * The default is the first card whose is_default is "1", otherwise the first card; for
     * [A("0"), B("1"), C("1")] it is B. A null or empty list clears the cache instead.
     */
    public void setCardList(List<CardBean> cardList) {
        if (cardList != null && !cardList.isEmpty()) {
            this.cardBeanList = cardList;
            mDefaultCard = null;
            for (CardBean cardBean : cardList) {
                if ("1".equals(cardBean.getIs_default())) {
                    mDefaultCard = cardBean;
                    break;
                }
            }
            if (mDefaultCard == null) {//默认无卡则设置第一张卡片
                mDefaultCard = cardList.get(0);
            }
        } else {
            clearCardList();
        }
    }

    /**
     * Empties the stored list in place, so the list object handed to setCardList is emptied too;
     * when nothing is stored, the default card is left as it is.
     */
    public void clearCardList() {
        if (cardBeanList != null) {
            cardBeanList.clear();
            cardBeanList = null;
            mDefaultCard = null;
        }
    }

    /**
     * Only the exact string "1" gives true; null or any other value gives false.
     */
    public boolean getMobile_member_withdraw_enabled() {
        return "1".equals(mobile_member_withdraw_enabled);
    }

    public void setMobile_member_withdraw_enabled(String mobile_member_withdraw_enabled) {
        this.mobile_member_withdraw_enabled = mobile_member_withdraw_enabled;
    }
}
