package com.sankuai.youxuan.singleton;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The signed-in user and the chosen city as the app's business code sees them; -1 and "" while
 * nobody is signed in or no city is chosen.
 */
public class Biz {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public volatile long userId = -1;
    public volatile String token = "";
    public volatile int loginType = -1;
    public volatile long cityId = -1;

    static {
        com.meituan.android.paladin.Paladin.record(-6207365432014482931L);
    }
}
