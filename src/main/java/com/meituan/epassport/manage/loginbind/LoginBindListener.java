package com.meituan.epassport.manage.loginbind;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * What the host of the login phone-bind page does when the phone is bound or binding is skipped;
 * returning true means the host handled it, false lets the page close itself.
 */
public class LoginBindListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3067262542861017411L);
    }

    public boolean onBindSuccess() {
        return false;
    }

    /**
     * Both defaults return false, so an instance that overrides nothing leaves every close to the
     * page.
     */
    public boolean onBindSkipped() {
        return false;
    }
}
