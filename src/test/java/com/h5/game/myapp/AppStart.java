package com.h5.game.myapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.h5.game.myapp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start (see README): the launcher activity under Robolectric against the stand-in server,
 * followed from the splash to the main screen; prints what each of the four tabs shows.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock 600 ms before polling for the next activity.
        idle(600);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = next(splash);
        ViewGroup bar = main.findViewById(R.id.bottomBarLayout);
        for (int tab = 0; tab < bar.getChildCount(); tab++) {
            bar.getChildAt(tab).performClick();
            View content = main.findViewById(R.id.vp_content);
            // the tab has loaded once its text stops changing
            String[] last = {""};
            waitUntil(() -> {
                idle(300);
                String now = shownText(content).toString();
                // Two equal, non-empty snapshots taken 300 ms apart count as loaded.
                boolean same = now.equals(last[0]) && !now.equals("[]");
                last[0] = now;
                return same;
            });
            List<String> shown = shownText(content);
            // Output only, with nothing asserted.
            System.out.println("== " + shownText(bar.getChildAt(tab)) + ": " + String.join(" | ", shown));
        }
    }
}
