package com.velritia.rrdcommon.base.model;

import com.velritia.rrdcommon.business.login.model.UserCache;
import com.velritia.rrdcommon.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request classes: the HTTP client and the parameters every request carries.
 */
public class BaseBiz {

    public HttpClient getClient() {
        return HttpClient.getInstance();
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserCache.get().getToken());
        return params;
    }
}
