// Stand-in for Meituan's application-context singleton (outside code, obfuscated name e_2 =
// ContextSingleton): the application binds itself at start, b() hands the context out.
package com.meituan.android.singleton;

import android.content.Context;

public class e_2 {
    private static volatile Context context;

    public static void bindInstance(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context b() {
        return context;
    }
}
