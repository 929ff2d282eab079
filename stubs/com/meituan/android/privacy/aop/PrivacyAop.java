// Stand-in for Meituan's privacy AOP hooks (outside code). The real hooks mark code spans in which
// privacy-sensitive calls are audited; here they only keep the nesting depth of open spans.
package com.meituan.android.privacy.aop;

public final class PrivacyAop {
    private static final ThreadLocal<int[]> DEPTH = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    private PrivacyAop() {
    }

    public static void begin() {
        DEPTH.get()[0]++;
    }

    public static void end() {
        int[] depth = DEPTH.get();
        if (depth[0] > 0) {
            depth[0]--;
        }
    }

    public static void beginActivityResult() {
        begin();
    }

    public static void endActivityResult() {
        end();
    }

    public static void beforeActivityResult() {
        begin();
    }

    public static void afterActivityResult() {
        end();
    }

    public static int depth() {
        return DEPTH.get()[0];
    }
}
