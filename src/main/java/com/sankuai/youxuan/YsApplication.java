/*
 * Adds only a robust patch hook and a Paladin class-load record to YsBaseApplication.
 */
package com.sankuai.youxuan;

import com.meituan.robust.ChangeQuickRedirect;

public class YsApplication extends YsBaseApplication {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.Paladin.record(-7473366110884891302L);
    }
}
