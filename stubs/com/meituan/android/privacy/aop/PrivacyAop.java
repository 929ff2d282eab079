// Stand-in for Meituan's privacy AOP (com.meituan.android.privacy.aop): marks the start and end
// of code that may touch privacy-sensitive data; here it only tracks the nesting depth per thread.
package com.meituan.android.privacy.aop;

public class PrivacyAop {
    private static final ThreadLocal<int[]> DEPTH = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    public static void enter() {
        DEPTH.get()[0]++;
    }

    public static void exit() {
        int[] depth = DEPTH.get();
        if (depth[0] > 0) {
            depth[0]--;
        }
    }
}
