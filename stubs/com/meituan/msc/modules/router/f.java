// Stand-in for MSC's app-id router (outside code, obfuscated name f): maps an older MMP app id to
// its MSC app id. The table comes from MSC's remote configuration, which is not part of this
// build, so it starts empty and no id maps.
package com.meituan.msc.modules.router;

import java.util.HashMap;
import java.util.Map;

public class f {
    private static final Map<String, String> mmpToMsc = new HashMap<>();

    /** The MSC app id for an MMP app id, or null. */
    public static synchronized String e(String mmpAppId) {
        return mmpAppId == null ? null : mmpToMsc.get(mmpAppId);
    }
}
