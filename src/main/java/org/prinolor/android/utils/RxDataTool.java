package org.prinolor.android.utils;

public class RxDataTool {

    /** True for null and for text that is empty once trimmed. */
    public static boolean isNullString(String str) {
        // " " counts as null, because trim drops leading and trailing spaces.
        return str == null || str.trim().isEmpty();
    }
}
