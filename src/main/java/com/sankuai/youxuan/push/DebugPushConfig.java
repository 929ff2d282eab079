/*
 * A push configuration that differs from PushConfig only in l(), which reads a stored flag instead
 * of always returning false.
 */
package com.sankuai.youxuan.push;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.e_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugPushConfig extends PushConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6337203635740222601L);
    }

    /**
     * super(context) runs before the patch check, so the hook cannot skip the parent's setup of
     * the context field.
     */
    public DebugPushConfig(Context context) {
        super(context);
        Object[] objects = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = DebugPushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 7052993)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 7052993);
        }
    }

    @Override
    public boolean l() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = DebugPushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 16177030)) {
            return ((Boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 16177030)).booleanValue();
        }
        // Looks up isDebug in the CIPStorageCenter instance named yxPushDebugTag. An unset key
        // yields false, so l() stays false until true is stored under that key.
        CIPStorageCenter cip = CIPStorageCenter.instance(e_2.b(), "yxPushDebugTag", 2);
        return cip.getBoolean("isDebug", false);
    }
}
