/*
 * Reads and writes strings and booleans in one private preferences file. Whole objects are stored
 * as fastjson JSON under their class's full name, so each class has at most one stored object.
 */
package org.prinolor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Key-value settings of the app, and whole objects stored as JSON under their class name.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("prinolor_preferences", Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        // apply changes the in-memory value at once and writes it to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setObject(Context context, Object object) {
        setValue(context, object.getClass().getName(), JSON.toJSONString(object));
    }

    /** The stored object, or a fresh instance when nothing is stored. */
    public static <T> T getObject(Context context, Class<T> clazz) {
        // The cast selects the String overload, so a missing key yields null.
        String json = getValue(context, clazz.getName(), (String) null);
        // A missing or blank value counts as nothing stored.
        if (!RxDataTool.isNullString(json)) {
            return JSON.parseObject(json, clazz);
        }
        try {
            // This needs an accessible no-argument constructor; any reflective failure is rethrown
            // as IllegalArgumentException.
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
