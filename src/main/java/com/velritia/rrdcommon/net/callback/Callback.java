package com.velritia.rrdcommon.net.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * A request's answer, on the main thread: onStart, then onSuccess or onFail, then onStop.
 */
public interface Callback {

    void onStart();

    void onSuccess(JSONObject response);

    void onFail(int errorCode, String errorMessage);

    void onStop();
}
