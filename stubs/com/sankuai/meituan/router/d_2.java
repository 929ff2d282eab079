// Stand-in for the router's instrumentation (outside code: Meituan router, obfuscated name d_2).
// The router's own routing tables are not here, so every launch passes on unchanged.
package com.sankuai.meituan.router;

import android.content.Context;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class d_2 extends MTInstrumentation {
    public final Context context;

    public d_2(Context context, Object config) {
        this.context = context;
    }
}
