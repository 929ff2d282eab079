// Stand-in for yxcorp's process-wide context holder (outside code).
package com.yxcorp.utility;

import android.content.Context;

public final class GlobalContext {
    private static volatile Context context;

    private GlobalContext() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }
}
