/*
 * Abstract environment base whose getUnionId and added getUUId both return null unless a subclass
 * overrides them.
 */
package com.meituan.android.bizpaysdk.adapter;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class IMTBizPaySDKAdapterEnvironmentV2 implements IMTBizPaySDKAdapterEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUnionId() {
        return null;
    }

    public String getUUId() {
        return null;
    }
}
