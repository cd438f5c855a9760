/*
 * Robolectric tests that drive the login, register, real-name and phone-binding screens, each
 * hosted in CommonActivity, against the ApiServer from AppTestBase. They type into fields, click
 * buttons and then check toasts, stored preferences and started activities. Checks that the screen
 * makes at once are read straight after the click. Answers that depend on the server are awaited
 * with waitUntil.
 */
package com.h5.game.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalreria.app.lib.wxshare.WxShareManager;
import com.h5.game.myapp.mvvm.eneitys.UserBeans;
import com.h5.game.myapp.ui.fragments.BindPhoneFragment;
import com.h5.game.myapp.ui.fragments.LoginFragment;
import com.h5.game.myapp.ui.fragments.RegisterFragment;
import com.h5.game.myapp.ui.fragments.VerifiedFragment;
import com.h5.game.myapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.shadows.ShadowActivity;

public class AccountScreensTest extends AppTestBase {

    /** Types the values into the fields in order, clicks the button and returns the toast. */
    private static String submit(Activity activity, int button, int[] fields, String... values) {
        // values[i] goes into fields[i], so values needs at least fields.length entries.
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
        click(activity, button);
        // This is the latest toast, which may be an older one if the click showed none. For that
        // reason it is read at once only for checks made before any request.
        return toast();
    }

    private static void assertLoggedInAs(Activity login, String account) {
        // The login screen finishing marks success; only then are the stored flag and user read.
        waitUntil(login::isFinishing);
        assertTrue(PreferenceUtils.getValue(login, "ISLOGIN_SUCCESS", false));
        // getObject returns a fresh UserBeans when nothing is stored, so a missing user fails here
        // on a null user_login rather than throwing.
        assertEquals(account, PreferenceUtils.getObject(login, UserBeans.class).user_login);
    }

    @Test
    public void loginChecksTheFieldsAndStoresTheUser() {
        Activity login = open(LoginFragment.class, null);
        assertEquals("账户登录", login.getTitle().toString());
        int[] fields = {R.id.edit_username, R.id.edit_password};
        // A username of a single space must be rejected like an empty one.
        assertEquals("请输入手机号/用户名", submit(login, R.id.btn_login, fields, " ", "123456"));
        assertEquals("请输入登录密码", submit(login, R.id.btn_login, fields, "player1", ""));
        submit(login, R.id.btn_login, fields, "player1", "wrong");
        // The wrong password is rejected by the server, so the toast is awaited, and the screen
        // must stay open.
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        submit(login, R.id.btn_login, fields, "player1", "123456");
        assertLoggedInAs(login, "player1");
        assertEquals("小明", PreferenceUtils.getObject(login, UserBeans.class).user_nickname);
        click(login, R.id.tv_register);
        // nextFragment reads the fragmentName extra of the next started CommonActivity.
        assertEquals(RegisterFragment.class.getName(), nextFragment(login));
    }

    @Test
    public void qqAnswerLogsIn() {
        // Stored before the screen opens; the started sign-in intent is expected to carry it as
        // client_id.
        PreferenceUtils.setValue(org.robolectric.RuntimeEnvironment.getApplication(), "QQ_APPID", "101987654");
        Activity login = open(LoginFragment.class, null);
        click(login, R.id.img_qq);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11101, asked.requestCode);
        assertEquals("101987654", asked.intent.getStringExtra("client_id"));
        // QQ's part: its answer comes back to the activity that asked
        Intent answer = new Intent().putExtra("access_token", "tok").putExtra("expires_in", "7776000")
                .putExtra("openid", "OPEN42");
        // The result reaches CommonActivity.onActivityResult, which forwards it to the hosted
        // login fragment.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // The expected account is "qq_" followed by the openid from the answer.
        assertLoggedInAs(login, "qq_OPEN42");
    }

    @Test
    public void weixinAnswerLogsIn() {
        Activity login = open(LoginFragment.class, null);
        WxShareManager.getInstance().init(login.getApplication(), "wx5e2f0a61d4c3b871");
        click(login, R.id.img_weixin);
        // WeChat's part: its SendAuth answer, sent through the SDK's own channel to WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE7";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(login.getApplication(), args);
        // send starts WXEntryActivity through the application, so the intent is taken from the
        // application's shadow and built here.
        Activity entry = start(shadowOf(login.getApplication()).getNextStartedActivity());
        // WXEntryActivity finishes itself once it has handled the answer.
        assertTrue(entry.isFinishing());
        // The expected account is "wx_" followed by the code in the answer.
        assertLoggedInAs(login, "wx_CODE7");
    }

    @Test
    public void registerChecksTheFieldsAndTheName() {
        Activity register = open(RegisterFragment.class, null);
        int[] fields = {R.id.edit_username, R.id.edit_sfz_name, R.id.edit_sfz_mun, R.id.edit_psw, R.id.edit_psws};
        // Each of the next five submits breaks one rule. Together they fix the order of checks:
        // username, name, ID number, password, then whether the two passwords match.
        assertEquals("请输入手机号/用户名", submit(register, R.id.btn_register, fields, "", "张三", "110101199003071234", "pw", "pw"));
        assertEquals("请输入身份证姓名", submit(register, R.id.btn_register, fields, "newbie", "", "110101199003071234", "pw", "pw"));
        assertEquals("请输入身份证号码", submit(register, R.id.btn_register, fields, "newbie", "张三", "", "pw", "pw"));
        assertEquals("请输入登录密码", submit(register, R.id.btn_register, fields, "newbie", "张三", "110101199003071234", "", ""));
        assertEquals("两次输入密码不一致", submit(register, R.id.btn_register, fields, "newbie", "张三", "110101199003071234", "pw", "pw2"));
        // player1 already exists on the server, as the login test shows, so this registration is
        // refused.
        submit(register, R.id.btn_register, fields, "player1", "张三", "110101199003071234", "pw", "pw");
        waitUntil(() -> "用户名已存在".equals(toast()));
        submit(register, R.id.btn_register, fields, "newbie", "张三", "110101199003071234", "pw", "pw");
        waitUntil(register::isFinishing);
        // The success toast is still the latest one after the screen has finished.
        assertEquals("注册成功", toast());
        // Logging in with the new account shows the server kept it.
        login("newbie", "pw");
    }

    @Test
    public void realNameCheckSendsNameAndNumber() {
        // The real-name check runs with a logged-in user.
        login("player1", "123456");
        Activity verified = open(VerifiedFragment.class, null);
        int[] fields = {R.id.edit_name, R.id.edit_idcard};
        assertEquals("请输入身份证姓名", submit(verified, R.id.btn_submit, fields, "", "110101199003071234"));
        assertEquals("请输入身份证号码", submit(verified, R.id.btn_submit, fields, "张三", " "));
        // "12345" passes the blank checks, so its rejection is awaited rather than read at once.
        submit(verified, R.id.btn_submit, fields, "张三", "12345");
        waitUntil(() -> "身份证号码格式错误".equals(toast()));
        submit(verified, R.id.btn_submit, fields, "张三", "110101199003071234");
        waitUntil(verified::isFinishing);
        assertEquals("实名认证成功", toast());
    }

    @Test
    public void bindPhoneSendsAndChecksTheCode() {
        Activity bind = open(BindPhoneFragment.class, null);
        int[] fields = {R.id.edit_us_phone, R.id.edit_idcard};
        // btn_pss sends the code; a blank-only phone is rejected before anything is sent.
        assertEquals("请输入您的手机号", submit(bind, R.id.btn_pss, fields, " ", ""));
        assertEquals("请输入验证码", submit(bind, R.id.btn_submit, fields, "13800138000", ""));
        submit(bind, R.id.btn_pss, fields, "13800138000", "");
        waitUntil(() -> "验证码已发送".equals(toast()));
        // After one second the button reads 59秒 and cannot be clicked, which puts the countdown at
        // 60 minus 1.
        idle(1000);
        assertEquals("59秒", text(bind, R.id.btn_pss));
        assertFalse(bind.findViewById(R.id.btn_pss).isClickable());
        // Uses a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        submit(bind, R.id.btn_submit, fields, "13800138000", "000000".equals(server.codeSentTo("13800138000")) ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(toast()));
        submit(bind, R.id.btn_submit, fields, "13800138000", server.codeSentTo("13800138000"));
        waitUntil(() -> "手机号验证成功".equals(toast()));
        // 60 more seconds end the countdown, so the label returns to its start text.
        idle(60000);
        assertEquals("发送验证码", text(bind, R.id.btn_pss));

        // leaving the screen mid-countdown stops the countdown
        submit(bind, R.id.btn_pss, fields, "13800138000", "");
        // Waits for the new countdown to start before the screen is left.
        waitUntil(() -> !bind.findViewById(R.id.btn_pss).isClickable());
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) bind).getSupportFragmentManager();
        // Removes the hosted fragment mid-countdown, and idle(2000) then runs the timer's pending
        // ticks; the test passes when these throw nothing.
        fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)).commitNow();
        idle(2000);
    }
}
