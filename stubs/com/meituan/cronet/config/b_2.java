// Stand-in for Meituan Cronet's host config (obfuscated name b_2), which the app supplies:
// context, debug flag, default config JSON, Horn key, app id, city id and uuid.
package com.meituan.cronet.config;

import android.content.Context;

public abstract class b_2 {
    public abstract Context c();

    public abstract boolean g();

    /** The default config JSON. */
    public abstract String d();

    /** The remote config key. */
    public abstract String e();

    public abstract int a();

    public abstract long b();

    public abstract String f();
}
