package org.prinolor.android.utils;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class RxTool {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so no activity is kept alive. It is null until init runs.
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
