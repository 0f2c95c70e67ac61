package com.velritia.rrdcommon.business.goods.model;

import java.util.List;

/**
 * A goods' detail as the server sends it. url is its detail page, also the link to share.
 */
public class GoodsInfo {

    public String name;
    public List<String> images;
    public String price;
    public String prev_price;
    public String delivery_price;
    public int stock;
    public int sales;
    public int comment_num;
    public String vip_discount;
    public String repurchase_discount;
    public List<String> discounts;
    public List<String> fee_post;
    public List<String> tags;
    public List<String> params;
    public List<String> services;
    public List<String> comments;
    public String url;
}
