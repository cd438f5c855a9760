/*
 * Joins a path to the HttpUtils base URL, posts the JSON body through HttpUtils with the JConstant
 * header values and any stored cookie, and turns the OkHttp reply into exactly one CallBack call.
 * onError follows a transport failure, a non-2xx status, a body that does not parse, or a reply
 * code other than 1. Otherwise the message and converted data go to onNext in an RxResult. The
 * cookie lives in preferences under SESSION: every call reads it, and only calls with saveSession
 * true write it.
 */
package com.dalreria.comm.library.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.wcy.app.lib.network.HttpUtils;
import com.wcy.app.lib.network.exception.ApiException;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxTool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.PostBodyParam;

/**
 * Posts JSON to the server and hands the reply's data, parsed into the asked class, to a CallBack.
 * Every request carries the login session; account calls (saveSession true) also keep the session
 * that the reply sets, which is how login starts it and logout ends it.
 */
public class BaseRepository {

    /**
     * Preference key under which the cookie's name=value pair is stored.
     */
    static final String SESSION = "HTTP_SESSION_COOKIE";

    /**
     * Ordinary calls send the stored cookie but never replace it.
     */
    public void sendPost(String path, JSONObject param, Class<?> clazz, CallBack callBack) {
        sendPost(path, param, clazz, false, callBack);
    }

    public void sendPost(String path, JSONObject param, final Class<?> clazz, final Boolean saveSession,
                         final CallBack callBack) {
        String base = HttpUtils.getBaseUrl();
        // Avoids a doubled slash: base "a/" with path "/b" gives "a/b". If only one side has the
        // slash, the two are joined as they are.
        String url = base.endsWith("/") && path.startsWith("/") ? base + path.substring(1) : base + path;
        PostBodyParam body = new PostBodyParam(url, param == null ? null : param.toJSONString());
        Request.Builder request = new Request.Builder().header("heards", JConstant.getHeardsVal())
                .header("encrypt", JConstant.isEncrypt() ? "1" : "0");
        String session = PreferenceUtils.getValue(RxTool.getContext(), SESSION, "");
        if (!session.isEmpty()) {
            request.header("Cookie", session);
        }
        HttpUtils.send(body, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(new ApiException("网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                String cookie = response.header("Set-Cookie");
                if (Boolean.TRUE.equals(saveSession) && cookie != null) {
                    // Keeps only the text before the first ';', the name=value pair, and drops
                    // attributes such as Path or Expires.
                    PreferenceUtils.setValue(RxTool.getContext(), SESSION, cookie.split(";")[0]);
                }
                JSONObject reply;
                try {
                    // A malformed body is caught here, so it reports as a server error with the
                    // status code instead of throwing inside the OkHttp callback.
                    reply = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    reply = null;
                }
                if (!response.isSuccessful() || reply == null) {
                    callBack.onError(new ApiException("服务器错误：" + response.code()));
                    return;
                }
                if (reply.getIntValue("code") != 1) {
                    callBack.onError(new ApiException(reply.getString("msg")));
                    return;
                }
                RxResult result = new RxResult();
                result.msg = reply.getString("msg");
                Object data = reply.get("data");
                // For String.class the data's text is used, or "" when the data is absent. Any
                // other class is filled only from a JSON object, so array or scalar data gives
                // null.
                result.data = clazz == String.class ? (data == null ? "" : data.toString())
                        : data instanceof JSONObject ? ((JSONObject) data).toJavaObject(clazz) : null;
                callBack.onNext(result);
            }
        });
    }
}
