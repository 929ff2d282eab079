// Stand-in for the device fingerprint SDK's native interface: initRaptor() sets its reporter.
package com.meituan.android.common.dfingerprint;

import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;

public class MTGlibInterface {
    private static volatile RaptorImpl raptor;

    public static void initRaptor(RaptorImpl impl) {
        raptor = impl;
    }

    public static RaptorImpl getRaptor() {
        return raptor;
    }
}
