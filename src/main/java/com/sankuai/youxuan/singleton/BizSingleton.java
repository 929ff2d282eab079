/*
 * Holds the Biz object shared by the other holders, such as the analytics factory and the launch
 * interceptor. bizHolder's a() makes a plain new Biz. getBiz returns bizHolder.b() unless
 * PatchProxy dispatches a replacement, in which case the dispatched object is returned instead.
 */
package com.sankuai.youxuan.singleton;

import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1207276890720006105L);
    }

    public static final k<Biz> bizHolder = new k<Biz>() {
        @Override
        public Biz a() {
            return new Biz();
        }
    };

    public static Biz getBiz() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,11086804)) {
            return (Biz) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,11086804);
        }
        return bizHolder.b();
    }
}
