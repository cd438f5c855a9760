/*
 * Runs the app's entry screens under Robolectric: the splash with no login, a valid login, an
 * expired one and no server, then MainActivity's home, notice and account tabs. splash() and tab()
 * wait on the app's asynchronous work, a started activity or known text in the pager, before
 * anything is checked. Server failure comes from pointing the API address or the HTTP client at an
 * address the tests expect to refuse, and retries are tried after pointing it back.
 */
package com.h5.game.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.h5.game.myapp.mvvm.eneitys.UserBeans;
import com.h5.game.myapp.ui.activity.MainActivity;
import com.h5.game.myapp.ui.activity.SplashActivity;
import com.h5.game.myapp.ui.fragments.GameDescFragment;
import com.h5.game.myapp.ui.fragments.HomeFragment;
import com.h5.game.myapp.ui.fragments.LoginFragment;
import com.h5.game.myapp.ui.fragments.NoticeDescFragment;
import com.h5.game.myapp.ui.fragments.NoticeFragment;
import com.h5.game.myapp.ui.fragments.PlayGameFragment;
import com.h5.game.myapp.ui.fragments.SearchFragment;
import com.h5.game.myapp.widget.EmptyLayout;

import org.junit.Test;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreensTest extends AppTestBase {

    private static Activity splash() {
        // setup() takes the activity through create, start and resume; the wait ends once the
        // splash has started another activity or is finishing, and idle(500) follows before it is
        // returned.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        idle(500);
        return splash;
    }

    private static Activity main() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Taps the bottom bar child at this index and waits for the given text in the pager; the tests
     * use 0 for home, 1 for games, 2 for notices and 3 for the account screen.
     */
    private static View tab(Activity main, int index, String loaded) {
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(index).performClick();
        View content = main.findViewById(R.id.vp_content);
        waitUntil(() -> shownText(content).contains(loaded));
        return content;
    }

    @Test
    public void splashLoggedOutStoresTheIdsAndOpensTheTabs() {
        Activity splash = splash();
        // A logged-out splash still stores the QQ app ID under QQ_APPID before moving on.
        assertEquals("101987654", PreferenceUtils.getValue(splash, "QQ_APPID", ""));
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertTrue(shownText(tab(main, 1, "角色扮演")).contains("休闲益智"));
        assertTrue(shownText(tab(main, 3, "联系客服")).contains("登录  |  注册"));
        // Once the account tab shows, the games tab's 角色扮演 is no longer in the pager's shown text.
        assertFalse(shownText(main.findViewById(R.id.vp_content)).contains("角色扮演"));
    }

    @Test
    public void splashChecksAStoredLogin() {
        login("player1", "123456");
        assertTrue(next(splash()) instanceof MainActivity);

        // the server forgot the session: the login has expired
        PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), "HTTP_SESSION_COOKIE", "sid=gone");
        // With a cookie the server no longer knows, the splash must toast the expiry, open
        // LoginFragment, finish, and clear both the stored login flag and user_login.
        Activity splash = splash();
        assertEquals("登录过期，请重新登录", toast());
        assertEquals(LoginFragment.class.getName(), nextFragment(splash));
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getValue(splash, "ISLOGIN_SUCCESS", true));
        assertNull(PreferenceUtils.getObject(splash, UserBeans.class).user_login);
    }

    @Test
    public void splashClosesWhenTheServerCannotBeReached() {
        // With h5.api.url set to a refused address, the splash must toast 网络连接失败，请稍后重试, finish and
        // start no activity.
        System.setProperty("h5.api.url", "http://127.0.0.1:9/");
        Activity splash = splash();
        assertEquals("网络连接失败，请稍后重试", toast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsBannerRecommendedGamesAndSearch() {
        Activity main = main();
        View home = tab(main, 0, "龙城传奇");
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // 3100 ms passes the banner's 3000 ms turn delay once, so the page moves from 0 to (0 + 1)
        // % 2 = 1.
        idle(3100);
        assertEquals(1, pages.getCurrentItem());
        // Tapping a banner page plays its game at once rather than opening its detail.
        pages.getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayGameFragment.class.getName(), play.getStringExtra("fragmentName"));
        assertEquals(server.url() + "play/1", play.getStringExtra("playUrl"));

        GridView grid = main.findViewById(R.id.rey_recommend);
        assertEquals(4, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDescFragment.class.getName(), detail.getStringExtra("fragmentName"));
        assertEquals(1, detail.getIntExtra("_ID", 0));
        click(main, R.id.tv_search);
        assertEquals(SearchFragment.class.getName(), nextFragment(main));

        // a turned screen loads the recommended games again and shows them once
        assertEquals(4, ((GridView) turned(HomeFragment.class, "龙城传奇").findViewById(R.id.rey_recommend)).getAdapter().getCount());
    }

    @Test
    public void homeShowsTheFailedBannerLoadAndRetriesOnATap() {
        String url = server.url();
        System.setProperty("h5.api.url", "http://127.0.0.1:9/");
        com.wcy.app.lib.network.HttpUtils.init("http://127.0.0.1:9/", 30, 0, false);
        Activity main = main();
        View home = tab(main, 0, "网络连接失败，请稍后重试");
        // Only the HTTP client is pointed back, not h5.api.url; the retry tap on the EmptyLayout's
        // child at index 2 must still load the home, shown by 推荐游戏.
        com.wcy.app.lib.network.HttpUtils.init(url, 30, 0, false);
        ((EmptyLayout) main.findViewById(R.id.emptyLayout)).getChildAt(2).performClick();
        waitUntil(() -> shownText(home).contains("推荐游戏"));
    }

    @Test
    public void noticesPageAndOpenTheirContent() {
        Activity main = main();
        tab(main, 2, "数独大师上线");
        NoticeFragment notices = (NoticeFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof NoticeFragment).findFirst().get();
        EmptyLayout list = notices.requireView().findViewById(R.id.emptyLayout);
        // The first page holds 10 notices; scrolling to the bottom loads the next, bringing the
        // total to 12, so it held 2.
        assertEquals(10, list.getListView().getAdapter().getItemCount());
        list.getListView().scrollBy(0, 5000);
        waitUntil(() -> list.getListView().getAdapter().getItemCount() == 12);
        // an empty later page keeps the rows and, like a failed one, steps the page back
        list.getListView().scrollBy(0, -300);
        list.getListView().scrollBy(0, 5000);
        // Scrolling up and down again asks for page 3 at once; its answer is empty, so the page
        // number falls back to 2 and the 12 rows stay.
        assertEquals(3, notices.getPage());
        waitUntil(() -> notices.getPage() == 2);
        assertEquals(12, list.getListView().getAdapter().getItemCount());
        // With the client refused the next load of page 3 fails: the list shows the failure text
        // and getPage() is back at 2, as after the empty page.
        com.wcy.app.lib.network.HttpUtils.init("http://127.0.0.1:9/", 30, 0, false);
        list.getListView().scrollBy(0, -300);
        list.getListView().scrollBy(0, 5000);
        waitUntil(() -> shownText(list).contains("网络连接失败，请稍后重试"));
        assertEquals(2, notices.getPage());
        com.wcy.app.lib.network.HttpUtils.init(server.url(), 30, 0, false);
        list.getChildAt(2).performClick();
        waitUntil(() -> list.getListView().isShown());

        // Row 11 is the last of 12; scrolling to it and idling lays it out so findViewByPosition
        // can find it.
        list.getListView().scrollToPosition(11);
        idle(100);
        View row = list.getListView().getLayoutManager().findViewByPosition(11);
        assertEquals("平台上线公告", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Activity desc = next(main);
        waitUntil(() -> text(desc, R.id.tv_titles).equals("平台上线公告"));
        assertEquals("发布时间：2026-06-01 10:00", text(desc, R.id.tv_start_time));
        // The notice body reaches the WebView through loadDataWithBaseURL as the given HTML, and
        // the detail activity's first fragment is NoticeDescFragment.
        assertEquals("<p>H5游戏平台正式上线！</p>", shadowOf((android.webkit.WebView) desc.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertEquals(NoticeDescFragment.class, ((androidx.fragment.app.FragmentActivity) desc).getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void meShowsTheUserLogsOutAndContactsQq() {
        Activity main = main();
        View me = tab(main, 3, "登录  |  注册");
        click(main, R.id.tv_user_name);
        assertEquals(LoginFragment.class.getName(), nextFragment(main));

        login("player1", "123456");
        waitUntil(() -> shownText(me).contains("小明"));
        assertTrue(shownText(me).contains("玩家账号：player1"));
        click(main, R.id.tv_user_name);
        // Logged in, tapping the user name opens no fragment, unlike the logged-out tap above.
        assertNull(nextFragment(main));

        // The quit button opens a dialog, found through ShadowDialog; its confirm button logs out,
        // toasts 退出成功 and sets ISLOGIN_SUCCESS to false.
        click(main, R.id.img_quit);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> shownText(me).contains("登录  |  注册"));
        assertEquals("退出成功", toast());
        assertFalse(PreferenceUtils.getValue(main, "ISLOGIN_SUCCESS", true));

        // Without the QQ package the contact button only toasts 请安装QQ; once the package is
        // installed and a number is stored under QQ, it starts an activity with an mqqwpa chat URI
        // built from that number.
        click(main, R.id.tv_contactus);
        assertEquals("请安装QQ", toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        PreferenceUtils.setValue(main, "QQ", "800012345");
        click(main, R.id.tv_contactus);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
