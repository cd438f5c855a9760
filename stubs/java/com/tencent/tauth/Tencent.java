// Plain stand-in for the QQ open SDK's com.tencent.tauth.Tencent (QQ sign-in; not served by any
// registry here). login asks the QQ app for its sign-in with request code 11101; QQ's answer, the
// extras access_token, expires_in and openid, is read by onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Each call here builds a new object and ignores the context, unlike the QQ SDK, whose
     * createInstance keeps one shared instance per app ID.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent().setClassName(QQ_PACKAGE, "com.tencent.open.agent.AgentActivity")
                .putExtra("client_id", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
            return -1;
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject();
            for (String key : new String[]{"access_token", "expires_in", "openid"}) {
                response.put(key, data.getStringExtra(key));
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return true;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
