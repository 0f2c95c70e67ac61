package com.velritia.rrdcommon.constant;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.base.BaseApplication;
import com.velritia.rrdcommon.utils.AppSettings;

/**
 * Server paths, relative to the base address that the app's settings give.
 */
public class BaseURLConstant {

    public static final String GET_USER_INFO = "api/member/info";
    public static final String GET_CARD_LIST = "api/member/cards";
    public static final String WITHDRAW = "api/member/withdraw";
    public static final String ADD_CARD = "api/member/cards/add";
    public static final String DELETE_CARD = "api/member/cards/{id}/delete";
    public static final String GET_BANK_LIST = "api/banks";
    public static final String WITHDRAW_SEND_MESSAGE = "api/sms/send";
    public static final String GET_LOGISTICS_INFO = "api/order/logistics";
    public static final String GET_GOODS_INFO = "api/goods/info";
    public static final String ADD_CART = "api/cart/add";

    /** The server's address, ending in "/": the setting "server_url". */
    public static String getBaseUrl() {
        String url = AppSettings.get(BaseApplication.getContext(), "server_url", R.string.server_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /** A path the server sent becomes a full URL; full URLs and empty values pass unchanged. */
    public static String parseImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
