package com.velritia.rrdcommon.business.login.model;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.base.BaseApplication;
import com.velritia.rrdcommon.utils.AppSettings;

/**
 * The signed-in member. Sign-in is not part of this module: this stand-in reads the member's token
 * and mobile from the app's settings ("member_token", "member_mobile").
 */
public class UserCache {

    private static final UserCache INSTANCE = new UserCache();

    public static UserCache get() {
        return INSTANCE;
    }

    public String getToken() {
        return AppSettings.get(BaseApplication.getContext(), "member_token", R.string.member_token);
    }

    public String getMobile() {
        return AppSettings.get(BaseApplication.getContext(), "member_mobile", R.string.member_mobile);
    }
}
