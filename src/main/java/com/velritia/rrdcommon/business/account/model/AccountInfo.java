/*
 * Plain data holder for the profile page's account. fastjson's toJavaObject in MinePresenter fills
 * it through the setters, and screens read it through the getters. Every amount, count and flag is
 * kept as the server's string, so callers show or compare it as text. The nested OrderInfoBean
 * holds the order counts, and the two MineFunc lists feed the profile grids.
 */
package com.velritia.rrdcommon.business.account.model;

import java.util.List;

/**
 * The member's account as the server sends it: profile, money, order counts and the grid entries.
 */
public class AccountInfo {

    private String avatar;
    private String name;
    /**
     * Kept as the server sends it, alongside sign_url. This class does not interpret the value.
     */
    private String sign_status;
    /**
     * The money and point amounts are strings, so nothing is parsed or rounded here. A key missing
     * from the response leaves its field null.
     */
    private String balance;
    private String credit;
    private String coupon;
    /**
     * A flag held as a string. This class does not check which values the server uses.
     */
    private String is_crystal;
    /**
     * SugarActivity reads this from the account cached in AccountManager and shows it as it is.
     */
    private String crystal_balance;
    private String vipcard;
    private String level_name;
    private String sign_url;
    /**
     * Null when the response carries no order_info object.
     */
    private OrderInfoBean order_info;
    /**
     * Entries of the two profile grids. Either list may be null, which MineFuncAdapter.setData
     * treats as an empty grid.
     */
    private List<MineFunc> activity;
    private List<MineFunc> other;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getIs_crystal() {
        return is_crystal;
    }

    public void setIs_crystal(String is_crystal) {
        this.is_crystal = is_crystal;
    }

    public String getCrystal_balance() {
        return crystal_balance;
    }

    public void setCrystal_balance(String crystal_balance) {
        this.crystal_balance = crystal_balance;
    }

    public String getVipcard() {
        return vipcard;
    }

    public void setVipcard(String vipcard) {
        this.vipcard = vipcard;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public List<MineFunc> getActivity() {
        return activity;
    }

    public void setActivity(List<MineFunc> activity) {
        this.activity = activity;
    }

    public List<MineFunc> getOther() {
        return other;
    }

    public void setOther(List<MineFunc> other) {
        this.other = other;
    }

    /** The member's order counts by state, as strings. */
    public static class OrderInfoBean {

        /**
         * Each count is a string for one order state, shown as text without parsing.
         */
        private String toPayCount;
        private String toSendCount;
        private String sendCount;
        private String sussCount;
        private String refundCount;

        public String getToPayCount() {
            return toPayCount;
        }

        public void setToPayCount(String toPayCount) {
            this.toPayCount = toPayCount;
        }

        public String getToSendCount() {
            return toSendCount;
        }

        public void setToSendCount(String toSendCount) {
            this.toSendCount = toSendCount;
        }

        public String getSendCount() {
            return sendCount;
        }

        public void setSendCount(String sendCount) {
            this.sendCount = sendCount;
        }

        public String getSussCount() {
            return sussCount;
        }

        public void setSussCount(String sussCount) {
            this.sussCount = sussCount;
        }

        public String getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(String refundCount) {
            this.refundCount = refundCount;
        }
    }
}
