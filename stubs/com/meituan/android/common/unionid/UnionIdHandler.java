// Stand-in for Meituan's union id SDK handler: the union id is the device's one id (OneId
// stand-in), read from local storage; "" before it was made.
package com.meituan.android.common.unionid;

import android.content.Context;

public class UnionIdHandler {
    private final Context context;

    private UnionIdHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UnionIdHandler getSingleInstance(Context context) {
        return new UnionIdHandler(context);
    }

    public String getUnionIdFromLocal() {
        return context.getSharedPreferences("oneid_standin", Context.MODE_PRIVATE).getString("oneid", "");
    }
}
