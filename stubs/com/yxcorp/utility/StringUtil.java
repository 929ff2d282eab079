// Stand-in for yxcorp's string helpers (outside code).
package com.yxcorp.utility;

public final class StringUtil {
    private StringUtil() {
    }

    public static String normalize(String s) {
        return s == null ? "" : s;
    }
}
