// Stand-in for the MSI bridge framework's environment: the application context the APIs use.
package com.meituan.msi;

import android.content.Context;

public final class MsiEnvironment {
    private static volatile Context context;

    private MsiEnvironment() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
