// Stand-in for the MSI bridge framework's logger; writes to the Android log.
package com.meituan.msi.log;

import android.util.Log;

public final class MsiLogger {
    private MsiLogger() {
    }

    public static void log(String msg) {
        Log.i("msi", String.valueOf(msg));
    }
}
