package com.meituan.epassport.manage;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The address of the account help page, set by the host app.
 */
public class HelpPageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2903511278631624082L);
    }

    /**
     * Volatile, so a value set on one thread is seen on others. It is null until the host app sets
     * it.
     */
    public static volatile String helpPage;

    public static void setHelpPage(String url) {
        helpPage = url;
    }

    public static String getHelpPage() {
        return helpPage;
    }
}
