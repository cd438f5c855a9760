/*
 * Checks two library rules with no screen involved: how LoadObserver turns BaseViewModel's state
 * strings into calls on a LoadInterface, and which requests WxShareManager builds for each kind of
 * share. For the shares, the manager's private api field is swapped for a proxy that records every
 * request handed to sendReq, so the requests are read back in call order.
 */
package com.h5.game.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dalreria.app.lib.wxshare.ShareBean;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.app.lib.wxshare.interfaces.ShareType;
import com.dalreria.comm.library.live.BaseViewModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.prinolor.android.live.LoadInterface;
import org.prinolor.android.live.LoadObserver;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryRulesTest extends AppTestBase {

    @Test
    public void loadObserverReadsTheViewModelsStateStrings() {
        // Each callback appends a line, so the list records both which callbacks ran and in what
        // order.
        List<String> calls = new ArrayList<>();
        LoadObserver observer = new LoadObserver(new LoadInterface() {
            public void showError(int code, String msg) { calls.add("error " + code + " " + msg); }
            public void showLoading() { calls.add("loading"); }
            public void showSuccess(int code, String msg) { calls.add("success " + code + " " + msg); }
            public void dataObserver() { }
            public String getClassName() { return ""; }
            public String getStateEventKey() { return ""; }
        });
        BaseViewModel<?> model = new BaseViewModel<>(RuntimeEnvironment.getApplication());
        // Seven states go in and five calls come out: a null error message becomes 操作失败, a null
        // success message becomes empty, the bare -3 means loading, and -9@1 and the empty string
        // call nothing.
        for (String state : new String[]{model.getStateError(3, "bad"), model.getStateError(3, null), "-3",
                model.getStateSuccess(1, "done"), model.getStateSuccess(1, null), "-9@1", ""}) {
            observer.onChanged(state);
        }
        assertEquals(Arrays.asList("error 3 bad", "error 3 操作失败", "loading", "success 1 done", "success 1 "), calls);
    }

    @Test
    public void wxShareBuildsEachRequestForTheSdk() throws Exception {
        WxShareManager wx = WxShareManager.getInstance();
        wx.init(RuntimeEnvironment.getApplication(), "wx5e2f0a61d4c3b871");
        assertFalse(wx.isWXAppInstalled());
        // WeChat's part: take what the SDK is handed
        List<BaseReq> sent = new ArrayList<>();
        // The proxy answers TRUE to any method returning boolean and null to the rest, and keeps
        // only the argument of sendReq.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // Reflection replaces the private field named api, so the test depends on that name; it is
        // set back to null at the end so the shared instance does not keep the proxy.
        Field field = WxShareManager.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(wx, api);

        ShareBean bean = new ShareBean();
        bean.shareType = ShareType.WXSceneTimeline;
        bean.shareTitle = "龙城传奇";
        // With a thumbnail set the text request carries thumbData; the bean's thumbnail is cleared
        // afterwards, so the later shares are built without one.
        bean.thumbData = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        wx.ShareText("快来玩", bean);
        SendMessageToWX.Req text = (SendMessageToWX.Req) sent.get(0);
        assertEquals(ShareType.WXSceneTimeline, text.scene);
        assertEquals("龙城传奇", text.message.title);
        assertEquals("快来玩", ((WXTextObject) text.message.mediaObject).text);
        assertTrue(text.transaction.startsWith("text"));
        assertNotNull(text.message.thumbData);
        bean.thumbData = null;

        // A null image sends nothing: after this call and the three shares below the list holds 4
        // requests, and index 1 is the real image share.
        wx.ShareImage(null, bean);
        wx.ShareImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), bean);
        wx.ShareWeb("http://example.invalid/game", bean);
        wx.ShareVideo("http://example.invalid/video", bean);
        assertTrue(((SendMessageToWX.Req) sent.get(1)).message.mediaObject instanceof WXImageObject);
        assertEquals("http://example.invalid/game", ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(2)).message.mediaObject).webpageUrl);
        assertEquals("http://example.invalid/video", ((WXVideoObject) ((SendMessageToWX.Req) sent.get(3)).message.mediaObject).videoUrl);

        // a program share after another share goes out; one without an ID does not
        wx.shareProgram("", "pages/index", "http://example.invalid", bean);
        // A program share with an empty ID sends nothing, so the count stays at 4.
        assertEquals(4, sent.size());
        wx.shareProgram("gh_123", "pages/index", "http://example.invalid", bean);
        SendMessageToWX.Req program = (SendMessageToWX.Req) sent.get(4);
        // The program share goes to WXSceneSession even though the bean still asks for the
        // timeline.
        assertEquals(ShareType.WXSceneSession, program.scene);
        assertEquals("gh_123", ((WXMiniProgramObject) program.message.mediaObject).userName);

        // upMiniprogram sends a launch request for the release build of the named program, and
        // WxLogin asks for the snsapi_userinfo scope.
        wx.upMiniprogram("gh_456");
        WXLaunchMiniProgram.Req launch = (WXLaunchMiniProgram.Req) sent.get(5);
        assertEquals("gh_456", launch.userName);
        assertEquals(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, launch.miniprogramType);
        wx.WxLogin();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(6)).scope);
        field.set(wx, null);
    }
}
