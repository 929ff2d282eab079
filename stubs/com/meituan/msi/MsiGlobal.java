// Stand-in for the MSI bridge framework's global holder; the context is the environment's.
package com.meituan.msi;

import android.content.Context;

public final class MsiGlobal {
    private MsiGlobal() {
    }

    public static Context getContext() {
        return MsiEnvironment.getContext();
    }
}
