/*
 * Keeps one shared OkHttpClient, with the base URL, retry count and debug flag that init sets, and
 * sends JsonParam requests through it asynchronously. send copies the param's URL, method and body
 * into the caller's Request.Builder and hands the call to enqueue. On each network failure,
 * enqueue queues a clone with one retry fewer. Responses of any status go straight to the caller's
 * callback; only onFailure leads to a retry.
 */
package com.wcy.app.lib.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.JsonParam;

/**
 * The HTTP client: base URL, time-out, and how often a request that could not reach the server is
 * sent again.
 */
public class HttpUtils {

    private static String baseUrl = "";
    /**
     * Used as it is until init replaces it with a client that has the time-outs.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static int retryCount;
    private static boolean debug;

    public static void init(String baseUrl, int timeOut, int retryCount, boolean isDebug) {
        HttpUtils.baseUrl = baseUrl;
        HttpUtils.retryCount = retryCount;
        HttpUtils.debug = isDebug;
        // timeOut is in seconds and applies alike to connecting, reading and writing.
        client = new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS).writeTimeout(timeOut, TimeUnit.SECONDS).build();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Sends the param's body to its URL with its method, on the client's threads. */
    public static void send(JsonParam param, Request.Builder request, Callback callback) {
        request.url(param.getUrl()).method(param.getMethod().name(), param.getRequestBody());
        enqueue(client.newCall(request.build()), retryCount, callback);
    }

    private static void enqueue(Call call, final int retries, final Callback callback) {
        if (debug) {
            Log.d("HttpUtils", call.request().method() + " " + call.request().url());
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries > 0) {
                    // A Call can run only once, so each retry needs a clone. With retryCount 2 the
                    // request goes out at most three times: retries 2, then 1, then 0 passes the
                    // last failure to the callback.
                    enqueue(failed.clone(), retries - 1, callback);
                } else {
                    callback.onFailure(failed, e);
                }
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                callback.onResponse(done, response);
            }
        });
    }
}
