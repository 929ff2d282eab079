// Stand-in for the device fingerprint SDK's Raptor (metrics) reporter.
package com.meituan.android.common.dfingerprint.raptor;

import android.content.Context;

public class RaptorImpl {
    public final Context context;

    public RaptorImpl(Context context) {
        this.context = context.getApplicationContext();
    }
}
