// Stand-in for yxcorp's text helpers (outside code).
package com.yxcorp.utility;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
