// Stand-in for Meituan's privacy-checked location manager (obfuscated name f): a() is the manager,
// b(token) the last known fix for a caller's privacy token (null before any fix). Fixes come from
// the locator stand-in (locate.h), which reports each one here.
package com.meituan.android.privacy.locate;

import com.meituan.android.common.locate.MtLocation;

public class f {
    private static final f INSTANCE = new f();
    private volatile MtLocation last;

    public static f a() {
        return INSTANCE;
    }

    public MtLocation b(String token) {
        return last;
    }

    public void update(MtLocation location) {
        if (location != null) {
            last = location;
        }
    }
}
