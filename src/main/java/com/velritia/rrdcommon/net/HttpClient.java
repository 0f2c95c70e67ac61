/*
 * Builds a request URL from the configured base address and a path, runs the connection on a
 * cached thread pool, and posts the outcome to the main thread through one shared handler. send()
 * calls onStart on the caller's thread; the worker then ends with either a parsed JSON object or
 * an error code and message, and the posted task calls onSuccess or onFail, then onStop. A status
 * other than 200 is reported with the status as its code, an unparsable body as ERROR_PARSE, and
 * an I/O failure as ERROR_NETWORK.
 */
package com.velritia.rrdcommon.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.velritia.rrdcommon.net.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends form requests to the shop server off the main thread and answers on the main thread.
 */
public class HttpClient {

    /** The server could not be reached or the connection broke. */
    public static final int ERROR_NETWORK = -1;
    /** The server answered with something that is not a JSON object. */
    public static final int ERROR_PARSE = -2;

    /**
     * Created lazily under the class lock; every caller shares its pool and handler.
     */
    private static HttpClient sInstance;
    /**
     * A cached pool gives each concurrent request a thread and reuses idle ones, so requests run
     * in parallel and may finish in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so the callbacks run on the UI thread whatever thread did the
     * work.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) sInstance = new HttpClient();
        return sInstance;
    }

    public void sendGetRequest(String path, Map<String, String> params, Callback callback) {
        String query = encode(params);
        // Example: path api/banks with params {page=2} gives the base address plus
        // api/banks?page=2; a null or empty map adds no question mark.
        send("GET", BaseURLConstant.getBaseUrl() + path + (query.isEmpty() ? "" : "?" + query), null, callback);
    }

    public void sendPostRequest(String path, Map<String, String> params, Callback callback) {
        // With a null map the body is the empty string, which is still non-null, so the connection
        // still sets doOutput and writes an empty form.
        send("POST", BaseURLConstant.getBaseUrl() + path, encode(params), callback);
    }

    private void send(final String method, final String url, final String body, final Callback callback) {
        // Runs before the task is queued, on whichever thread called send.
        callback.onStart();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                // Code stays 0 and message null only on success; every failure path sets both.
                int code = 0;
                String message = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method);
                    // Only sendPostRequest passes a body, so GET requests never open an output
                    // stream.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    // Any other status, including other 2xx codes such as 201, is reported with
                    // the status itself as the error code.
                    if (status != HttpURLConnection.HTTP_OK) {
                        code = status;
                        message = "服务器错误(" + status + ")";
                    } else {
                        String text = read(connection.getInputStream());
                        try {
                            // A thrown exception, such as for malformed text or a JSON array, and
                            // a null result both end as ERROR_PARSE.
                            response = JSON.parseObject(text);
                        } catch (RuntimeException e) {
                            response = null;
                        }
                        if (response == null) {
                            code = ERROR_PARSE;
                            message = "数据解析失败";
                        }
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    code = ERROR_NETWORK;
                    message = "网络连接失败";
                }
                // Copied into finals so the anonymous main-thread task can capture them.
                final JSONObject result = response;
                final int errorCode = code;
                final String errorMessage = message;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null result marks success; the error values are then unused.
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(errorCode, errorMessage);
                        }
                        callback.onStop();
                    }
                });
            }
        });
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes it as UTF-8; try-with-resources
     * closes the stream even when a read fails.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A null map gives the empty string, which the callers treat as no parameters.
        if (params == null) return "";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null-valued entries are left out entirely; the pairs follow the map's iteration
                // order.
                if (entry.getValue() == null) continue;
                // The separator goes before every pair except the first one written, so skipped
                // entries leave no stray "&": {a=null, b=1} gives "b=1".
                if (builder.length() > 0) builder.append('&');
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // URLEncoder throws UnsupportedEncodingException only for an unknown charset, and
            // every Java platform must support UTF-8.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
