package com.h5.game.myapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalreria.comm.library.common.JConstant;
import com.wcy.app.lib.network.HttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Runs the app under Robolectric against the stand-in server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so one server serves every test in the JVM. The first test starts it.
     */
    protected static ApiServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new ApiServer();
        }
        // Set before HttpUtils.init so that each test starts with the same base URL, time-out and
        // retries.
        System.setProperty("h5.api.url", server.url());
        // what the splash does before the first request
        HttpUtils.init(JConstant.getHttpUrl(), 30, 2, false);
    }

    /** Lets the main thread run, frames included, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Fifteen seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-thread work due within the next 20 ms of looper time, such as answers
            // posted from OkHttp's threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The real sleep lets the network threads run between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long millis) {
        // Moves the looper clock ahead and runs everything that falls due, countdown ticks
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the fragment in CommonActivity, as the app's startActivityToFragment does. */
    public static Activity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Put last, so it overrides any "fragmentName" in args.
        intent.putExtra("fragmentName", fragment.getName());
        return start(intent);
    }

    /** Opens the fragment in CommonActivity until the text shows, then turns the screen: the activity is recreated. */
    public static Activity turned(Class<?> fragment, String loaded) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("fragmentName", fragment.getName());
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        waitUntil(() -> shownText(controller.get().findViewById(android.R.id.content)).contains(loaded));
        // recreate acts as a configuration change such as rotation.
        Activity turned = controller.recreate().get();
        // the recreated screen's requests are answered
        long answered = System.currentTimeMillis() + 500;
        // Waits at least 500 ms of real time, so the answers to the new activity's requests have
        // arrived.
        waitUntil(() -> System.currentTimeMillis() > answered && shownText(turned.findViewById(android.R.id.content)).contains(loaded));
        return turned;
    }

    public static Activity start(Intent intent) {
        try {
            // The intent must name its component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // the host gives the shown window focus
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, built and shown. */
    public static Activity next(Activity from) {
        // Takes the intent off the queue, so a second call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    /** The fragment the next started CommonActivity hosts, or null when none was started. */
    public static String nextFragment(Activity from) {
        // This also takes the intent off the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("fragmentName");
    }

    /** Logs in on the login screen, as a person would. */
    public static void login(String username, String password) {
        Activity login = open(com.h5.game.myapp.ui.fragments.LoginFragment.class, null);
        type(login, R.id.edit_username, username);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text a person sees under the view. */
    public static List<String> shownText(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are not shown or are wholly off-screen add nothing, and neither do their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return texts;
        }
        // Depth-first, with a parent's text before its children's. Empty text is skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
