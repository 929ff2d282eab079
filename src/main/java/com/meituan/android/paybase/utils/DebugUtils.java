/*
 * Reports whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit in its
 * ApplicationInfo flags.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugUtils
{
    public static ChangeQuickRedirect changeQuickRedirect;

    static
    {
        Paladin.record(1620274122445973464L);
    }

    public static boolean isDebuggable(Context context)
    {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DebugUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13564866))
        {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13564866)).booleanValue();
        }
        try
        {
            // The mask isolates that single bit, so other flags set in the same word do not change
            // the result.
            return (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception exx)
        {
            return false;
        }
    }
}
