// Stand-in for the Recce runtime's Assertions.
package com.meituan.android.recce.exception;

public class Assertions {
    public static <T> T assertNotNull(T value) {
        if (value == null) {
            throw new AssertionError("Expected object to not be null!");
        }
        return value;
    }

    public static <T> T assertNotNull(T value, String message) {
        if (value == null) {
            throw new AssertionError(message);
        }
        return value;
    }

    public static void assertCondition(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
