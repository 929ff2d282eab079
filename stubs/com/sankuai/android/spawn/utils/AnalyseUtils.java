// Stand-in for Meituan spawn's analytics utility: mge() records a custom event (here to the
// Android log).
package com.sankuai.android.spawn.utils;

import android.util.Log;

public class AnalyseUtils {
    public static void mge(String category, String action, String label) {
        Log.i("AnalyseUtils", category + "/" + action + ": " + label);
    }
}
