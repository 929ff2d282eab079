// Stand-in for Meituan Robust's patch assistant: prepare() readies patch loading. No patch server
// here, so no patch is ever installed.
package com.meituan.robust.assistant.report;

import android.content.Context;

public class Robust {
    private static volatile boolean prepared;

    public static void prepare(Context context) {
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }
}
