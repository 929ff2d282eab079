/*
 * Holds one push token in a public field. @Keep stops code shrinking from removing or renaming the
 * class and its members.
 */
package com.sankuai.youxuan.push;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PushBodyItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String pushToken;

    static {
        com.meituan.android.paladin.Paladin.record(-1374160547860364864L);
    }

    /**
     * pushToken is set only when the patch hook does not handle the constructor; otherwise it
     * stays null.
     */
    public PushBodyItem(String pushToken) {
        Object[] objects = new Object[]{pushToken};
        ChangeQuickRedirect changeQuickRedirect = PushBodyItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 10580371)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10580371);
        } else {
            this.pushToken = pushToken;
        }
    }
}
