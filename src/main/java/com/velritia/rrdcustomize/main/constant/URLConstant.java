package com.velritia.rrdcustomize.main.constant;

/**
 * Pages on the shop's server, relative to its address; WebActivity makes them full URLs.
 */
public class URLConstant {

    public static final String CREDIT_REGULAR_URL = "pages/credit_rule";
    public static final String CREDIT_MALL_URL = "pages/credit_mall";
    public static final String CREDIT_EXCHANGE_URL = "pages/credit_exchange";
    /** The sign-in page, opened by WebActivity's key 4097. */
    public static final String SIGN_URL = "pages/sign";
}
