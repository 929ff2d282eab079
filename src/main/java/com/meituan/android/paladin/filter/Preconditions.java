/*
 * Throws IllegalArgumentException, with no message, when a checked expression is false.
 */
package com.meituan.android.paladin.filter;

/**
 * Argument checks for the hashers.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
