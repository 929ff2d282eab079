// Stand-in for Meituan's privacy AOP hooks (outside code). The real SDK brackets code that may touch
// privacy-sensitive APIs (such as onActivityResult) so its checks know the calling context; here the
// brackets only keep the nesting depth of the current thread.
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

    public static void enter() {
        DEPTH.get()[0]++;
    }

    public static void exit() {
        int[] depth = DEPTH.get();
        if (depth[0] > 0) {
            depth[0]--;
        }
    }

    /** Depth of the open brackets on this thread. */
    public static int depth() {
        return DEPTH.get()[0];
    }

    public static void enterActivityResult() {
        enter();
    }

    public static void exitActivityResult() {
        exit();
    }

    public static void onActivityResultStart() {
        enter();
    }

    public static void onActivityResultEnd() {
        exit();
    }

    public static void beforeActivityResult() {
        enter();
    }

    public static void afterActivityResult() {
        exit();
    }

    public static void begin() {
        enter();
    }

    public static void end() {
        exit();
    }

    public static void beginActivityResult() {
        enter();
    }

    public static void endActivityResult() {
        exit();
    }

    public static void onActivityResultBegin() {
        enter();
    }
}
