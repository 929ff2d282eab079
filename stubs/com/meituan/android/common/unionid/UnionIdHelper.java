// Stand-in for Meituan's union id SDK helper.
package com.meituan.android.common.unionid;

import android.content.Context;

public class UnionIdHelper {
    public static String getUnionIdFromLocal(Context context) {
        return UnionIdHandler.getSingleInstance(context).getUnionIdFromLocal();
    }
}
