/*
 * Converts density-independent pixels to physical pixels using the screen density from the
 * context's display metrics.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DensityUtils
{
    public static ChangeQuickRedirect changeQuickRedirect;

    static
    {
        Paladin.record(8482003895292261337L);
    }

    public static int dp2px(Context context, float dp)
    {
        Object[] objArr = {context, Float.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2495168))
        {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2495168)).intValue();
        }
        float densityOfScreen = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * densityOfScreen + 0.5f);
    }
}
