/*
 * Drives the game screens under Robolectric against the server at server.url(): the home game
 * list, the type tabs, search, a game's detail, the play page and the user's own games. Each test
 * opens a screen, waits for known text, then checks row counts and order and taps rows and
 * buttons. Each tap is checked by the next started Intent, whose fragmentName, _ID and playUrl
 * extras name the screen and game, or by a toast. Play buttons are tried logged out, where a login
 * prompt is expected, and again after login().
 */
package com.h5.game.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.h5.game.myapp.ui.activity.MainActivity;
import com.h5.game.myapp.ui.fragments.GameDescFragment;
import com.h5.game.myapp.ui.fragments.GamesFragment;
import com.h5.game.myapp.ui.fragments.HomeListFragment;
import com.h5.game.myapp.ui.fragments.LoginFragment;
import com.h5.game.myapp.ui.fragments.MeGameFragment;
import com.h5.game.myapp.ui.fragments.PlayGameFragment;
import com.h5.game.myapp.ui.fragments.SearchFragment;
import com.h5.game.myapp.widget.EmptyLayout;
import com.wcy.app.lib.network.HttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameScreensTest extends AppTestBase {

    /**
     * Unwraps the RecyclerView held by the EmptyLayout with this ID and calls idle(100) before
     * returning it, so row() and findViewByPosition run after that pause rather than straight
     * after the data arrives.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = ((EmptyLayout) activity.findViewById(id)).getListView();
        idle(100);
        return list;
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, so a position past the
     * laid-out rows ends in a NullPointerException here rather than a failed assertion.
     */
    private static String row(RecyclerView list, int position) {
        return ((android.widget.TextView) list.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.tv_game_name)).getText().toString();
    }

    /**
     * An Integer goes in with putInt and anything else is cast to String, so a null value stores a
     * null string and any other type throws ClassCastException.
     */
    private static Bundle args(String key, Object value) {
        Bundle args = new Bundle();
        if (value instanceof Integer) args.putInt(key, (Integer) value);
        else args.putString(key, (String) value);
        return args;
    }

    @Test
    public void gameListSortsPagesAndPlaysOnlyWhenLoggedIn() {
        Activity activity = open(HomeListFragment.class, args("thisType", "0"));
        // Rows arrive only after the list request answers, so the test waits for the first game's
        // name before counting; the list then holds 7 games with these two first.
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("数独大师"));
        RecyclerView list = list(activity, R.id.rey_home_list);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("数独大师", row(list, 0));
        assertEquals("仙侠奇缘", row(list, 1));

        // Logged out, the play button must not start the game: it toasts 请先登录 and opens
        // LoginFragment instead.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_play).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginFragment.class.getName(), nextFragment(activity));
        // A tap on the row outside its button opens the detail screen of that game, here the
        // second row with ID 2.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDescFragment.class.getName(), detail.getStringExtra("fragmentName"));
        assertEquals(2, detail.getIntExtra("_ID", 0));

        login("player1", "123456");
        // After login the same button starts PlayGameFragment, and the first row's game plays at
        // play/5 under the server's address.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameFragment.class.getName(), play.getStringExtra("fragmentName"));
        assertEquals(server.url() + "play/5", play.getStringExtra("playUrl"));
    }

    @Test
    public void gameListErrorRetryReplacesThePage() {
        // Points the HTTP client at an address the test expects to refuse, so the first load shows
        // the network failure text in the list.
        HttpUtils.init("http://127.0.0.1:9/", 30, 0, false);
        Activity activity = open(HomeListFragment.class, args("thisType", "1"));
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("网络连接失败，请稍后重试"));
        // The client goes back to the real server before the EmptyLayout's child at index 2 is
        // tapped to retry; a count of 7 afterwards shows the retried page replaced the failed one
        // instead of adding to it.
        HttpUtils.init(server.url(), 30, 0, false);
        ((EmptyLayout) activity.findViewById(R.id.rey_home_list)).getChildAt(2).performClick();
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("开心消消乐"));
        assertEquals(7, list(activity, R.id.rey_home_list).getAdapter().getItemCount());
    }

    @Test
    public void gameTypesEachListTheirGames() {
        // Child 1 of the bottom bar is the games tab, ready once 魔域之门 shows in the pager.
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.view.ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        waitUntil(() -> shownText(main.findViewById(R.id.vp_content)).contains("魔域之门"));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("策略经营", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // the host draws no frames, so the pager does not scroll: read the page's rows
        GamesFragment games = (GamesFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof GamesFragment).findFirst().get();
        // FragmentPagerAdapter tags each page android:switcher:<pager ID>:<position>, so position
        // 2 finds the third tab's page without scrolling the pager.
        HomeListFragment page = (HomeListFragment) games.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        waitUntil(() -> page.getList().size() == 2);
        assertEquals("三国霸业", page.getList().get(0).gamename);
        assertEquals("城市建造师", page.getList().get(1).gamename);

        // a turned screen loads the types again and shows each once
        assertEquals(3, ((TabLayout) turned(GamesFragment.class, "魔域之门").findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void searchRunsTheKeyboardSearch() {
        Activity activity = open(SearchFragment.class, null);
        EditText edit = activity.findViewById(R.id.edit_search);
        // The padded query must still match exactly one game, so the spaces around it may not stop
        // the search.
        edit.setText("  传奇 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("龙城传奇"));
        RecyclerView list = list(activity, R.id.rey_home_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("_ID", 0));

        // A query with no match must show the 暂无数据 empty text in place of rows.
        edit.setText("没有这个游戏");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("暂无数据"));
    }

    @Test
    public void detailShowsTheGameAndPlaysIt() {
        Activity activity = open(GameDescFragment.class, args("_ID", 1));
        waitUntil(() -> text(activity, R.id.tv_gamename).equals("龙城传奇"));
        assertEquals("经典三职业，热血攻沙", text(activity, R.id.tv_des));
        assertEquals("游戏返利：充值返利10%", text(activity, R.id.tv_fanli));
        assertEquals("游戏福利：首充送坐骑", text(activity, R.id.tv_fuli));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recy_img)).getAdapter().getItemCount());
        click(activity, R.id.btn_play);
        assertEquals("请先登录", toast());
        assertEquals(LoginFragment.class.getName(), nextFragment(activity));

        login("player1", "123456");
        click(activity, R.id.btn_play);
        assertEquals(server.url() + "play/1", shadowOf(activity).getNextStartedActivity().getStringExtra("playUrl"));

        // An ID the server does not know, 99, shows 游戏不存在 in the empty layout instead of a detail
        // page.
        Activity unknown = open(GameDescFragment.class, args("_ID", 99));
        waitUntil(() -> shownText(unknown.findViewById(R.id.emptyLayout)).contains("游戏不存在"));
    }

    @Test
    public void playLoadsTheGamePage() {
        Activity activity = open(PlayGameFragment.class, args("playUrl", server.url() + "play/2"));
        WebView web = activity.findViewById(R.id.webView);
        // The play screen must load the playUrl extra exactly as given, with JavaScript turned on
        // for the game page.
        assertEquals(server.url() + "play/2", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void myGamesListTheUsersGames() {
        Activity loggedOut = open(MeGameFragment.class, null);
        // Logged out, the list shows 请先登录 as its text rather than any rows.
        waitUntil(() -> shownText(loggedOut.findViewById(R.id.rey_home_list)).contains("请先登录"));

        login("player1", "123456");
        Activity activity = open(MeGameFragment.class, null);
        waitUntil(() -> shownText(activity.findViewById(R.id.rey_home_list)).contains("开心消消乐"));
        RecyclerView list = list(activity, R.id.rey_home_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("我的游戏", activity.getTitle().toString());
        // Row 1 is game 4: the row tap opens its detail and its play button plays play/4.
        View row = list.getLayoutManager().findViewByPosition(1);
        row.performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("_ID", 0));
        row.findViewById(R.id.btn_play).performClick();
        assertEquals(server.url() + "play/4", shadowOf(activity).getNextStartedActivity().getStringExtra("playUrl"));
    }
}
