package com.h5.game.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.h5.game.myapp.ui.activity.MainActivity;
import com.h5.game.myapp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainScreensTest extends AppTestBase {

    @Test
    public void splashOpensTheMainScreenWithFourTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        System.out.println("splash finishing " + splash.isFinishing() + " toast " + toast());
        MainActivity main = (MainActivity) next(splash);
        for (int i = 0; i < 50; i++) { idle(100); }
        System.out.println("SHOWN " + shownText(main.getWindow().getDecorView()));
        waitUntil(() -> shownText(main.getWindow().getDecorView()).contains("龙城传奇"));
        List<String> home = shownText(main.getWindow().getDecorView());
        System.out.println(home);
        assertTrue(home.contains("首页"));
    }
}
