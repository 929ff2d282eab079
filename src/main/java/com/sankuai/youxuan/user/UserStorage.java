/*
 * Static string get and put for user fields, both using the "yxsupplier" channel of
 * CIPStorageCenter, looked up on each call. Reading an absent key returns "", which UserSession
 * treats as logged out or as no id.
 */
package com.sankuai.youxuan.user;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.e_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8121234148808133053L);
    }

    public static String getString(String str) {
        ChangeQuickRedirect changeQuickRedirect = UserStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 13324433)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 13324433);
        }
        return CIPStorageCenter.instance(e_2.b(), "yxsupplier", 2).getString(str, "");
    }

    public static void putString(String str, String str2) {
        ChangeQuickRedirect changeQuickRedirect = UserStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, 12697091)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, 12697091);
            return;
        }
        CIPStorageCenter.instance(e_2.b(), "yxsupplier", 2).setString(str, str2);
    }
}
