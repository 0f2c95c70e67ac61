/*
 * Holds a card with its id, its name and its purchase durations; each MonthBean pairs a month
 * count with a price, both as strings.
 */
package com.velritia.rrdcustomize.account.model;

import java.util.List;

/**
 * A VIP card on sale and the durations it is sold for.
 */
public class VipCard {

    private String id;
    private String name;
    /**
     * Null until set; each entry is one purchase option, whose member_time and price go to
     * createVipCardOrder.
     */
    private List<MonthBean> month;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MonthBean> getMonth() {
        return month;
    }

    public void setMonth(List<MonthBean> month) {
        this.month = month;
    }

    /**
     * One duration of a card: its months and price.
     */
    public static class MonthBean {

        /**
         * Month count as text, sent as member_time when ordering.
         */
        private String member_time;
        /**
         * Price as text, sent unchanged as price when ordering.
         */
        private String price;

        public String getMember_time() {
            return member_time;
        }

        public void setMember_time(String member_time) {
            this.member_time = member_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
