// Stand-in for the KNB web container's KNBWebManager: process-wide settings; setiSetCookie
// installs the hook that writes the host's cookies before a page loads.
package com.sankuai.meituan.android.knb;

public final class KNBWebManager {
    public interface ISetCookie {
        void setCookie();
    }

    private static volatile ISetCookie iSetCookie;

    private KNBWebManager() {
    }

    public static void setiSetCookie(ISetCookie setter) {
        iSetCookie = setter;
    }

    public static ISetCookie getiSetCookie() {
        return iSetCookie;
    }
}
