// Stand-in for the router's intent helper (outside code: Meituan router, obfuscated name e_2).
package com.sankuai.meituan.router;

import android.content.Context;
import android.content.Intent;

public class e_2 {
    /** Clears the original target of an intent that is being sent to the loading activity. */
    public static void j(Context context, Intent intent) {
        intent.setComponent(null);
        intent.setSelector(null);
    }
}
