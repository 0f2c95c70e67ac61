package com.velritia.rrdcommon.business.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velritia.rrdcommon.base.BaseApplication;
import com.velritia.rrdcommon.business.account.model.AccountInfo;

/**
 * The member's account as last loaded, kept in preferences across starts, with the avatar and
 * nickname last seen.
 */
public class AccountManager {

    private static AccountManager sInstance;

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) sInstance = new AccountManager();
        return sInstance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public AccountInfo getUserInfo() {
        String json = prefs().getString("user_info", null);
        return json == null ? null : JSON.parseObject(json, AccountInfo.class);
    }

    public void saveUserInfo(AccountInfo info) {
        prefs().edit().putString("user_info", JSON.toJSONString(info)).apply();
    }

    /** True, and the new value remembered, when the avatar differs from the one last seen. */
    public boolean checkHeaderUrlChanged(String url) {
        return remember("header_url", url);
    }

    /** True, and the new value remembered, when the nickname differs from the one last seen. */
    public boolean checkNicknameChanged(String nickname) {
        return remember("nickname", nickname);
    }

    private boolean remember(String key, String value) {
        String old = prefs().getString(key, null);
        if (value == null ? old == null : value.equals(old)) return false;
        prefs().edit().putString(key, value).apply();
        return true;
    }
}
