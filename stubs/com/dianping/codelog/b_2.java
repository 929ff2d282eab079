// Stand-in for Dianping's CodeLog reporter (outside code): init keeps the app's environment,
// reports go to the Android log with the app id in the tag.
package com.dianping.codelog;

import android.content.Context;
import android.util.Log;

public final class b_2 {
    private static volatile a_2 environment;

    private b_2() {
    }

    public static void f(Context context, a_2 env) {
        environment = env;
    }

    public static void a(Class<?> tagClass, String tag, String message) {
        a_2 env = environment;
        String appId = env == null ? "" : env.getAppId();
        Log.e("CodeLog" + appId, (tagClass == null ? "" : tagClass.getSimpleName() + " ") + tag + ": " + message);
    }
}
