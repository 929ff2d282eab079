/*
 * Runs MSI startup: it registers an app-information provider through b_2.i, then sets up MSI
 * networking, and logs the start and the elapsed milliseconds. The provider reads the UUID, user
 * id, app id, channel and debug flag from BaseConfig, UserCenter, AppConfig and AppUtils each time
 * it is asked, so it does not cache them. initNetworkConfig builds one a_2 stats object backed by
 * the g monitor. That same object goes to k.a and, through a c_2 wrapper, into the config handed
 * to the kernel config holder.
 */
package com.sankuai.youxuan.msi;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.g;
import com.meituan.android.base.BaseConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.singleton.r;
import com.meituan.android.singleton.t;
import com.meituan.msi.api.network.a_2;
import com.meituan.msi.init.MsiModuleInit;
import com.meituan.msi.provider.e_2;
import com.meituan.msi.util.k;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.msi.c_2;
import com.sankuai.youxuan.config.AppConfig;
import com.sankuai.youxuan.util.AppUtils;

public class MSIAsyncInitModule implements MsiModuleInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2568763093229723967L);
    }

    @Override
    public void init(Context context) {
        // When a Robust patch is registered for this method, the call is forwarded to the patch
        // and the original body is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16337741)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16337741);
            return;
        }
        com.meituan.msi.log.a_2.h("msi_init start ");
        // This start time is used for the cost log written after initNetworkConfig returns.
        long startTime = System.currentTimeMillis();
        com.meituan.msi.b_2.i(context, new e_2() {
            @Override
            public String getUUID() {
                // An empty or null BaseConfig.uuid falls back to the UUID from t.b(). If t.b()
                // also returns null, the original empty or null value is returned.
                if (TextUtils.isEmpty(BaseConfig.uuid)) {
                    com.meituan.android.base.common.util.net.a_2 netUtil = t.b();
                    if (netUtil != null) {
                        return netUtil.getUUID();
                    }
                }
                return BaseConfig.uuid;
            }

            @Override
            public String getUserId() {
                User user = UserCenter.getInstance(context).getUser();
                // When nobody is logged in, this returns an empty string rather than null, so the
                // provider always yields a non-null id.
                return user != null ? user.id + "" : "";
            }

            @Override
            public String a() {
                return "yxsupplier";
            }

            @Override
            public String getAppID() {
                return AppConfig.appId;
            }

            @Override
            public String getChannel() {
                return BaseConfig.channel;
            }

            @Override
            public boolean isDebugMode() {
                return AppUtils.isDebug();
            }
        });
        // Runs only after the provider has been passed to b_2.i.
        initNetworkConfig();
        com.meituan.msi.log.a_2.h("msi_init cost: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public final void initNetworkConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8694406)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8694406);
            return;
        }
        // Each getter reads the current g monitor on every call and returns -1 when no monitor is
        // available. The third value always returns -1.
        final a_2 networkStats = new a_2() {
            @Override
            public double a() {
                g monitor = g.c();
                return monitor != null ? monitor.f() : -1;
            }

            @Override
            public double b() {
                g monitor = g.c();
                return monitor != null ? monitor.e() : -1;
            }

            @Override
            public double c() {
                return -1;
            }
        };

        // The object returned for the key "defaultnvnetwork" is used twice: it is paired with the
        // stats by k.a, and it is passed to the builder below.
        com.sankuai.meituan.retrofit2.raw.a_2.a_3 retrofitConfig = r.c("defaultnvnetwork");
        k.a(retrofitConfig, networkStats);

        // The builder takes the config via b and the stats wrapper via c, then a() builds the
        // result for the holder's c.
        com.sankuai.meituan.kernel.net.msi.config.b_2.a().c(new com.sankuai.meituan.kernel.net.msi.config.a_2.a_3()
                .b(retrofitConfig)
                .c(new c_2() {
                    // The c_2 wrapper forwards each call to networkStats, so both consumers read
                    // the same live values.
                    @Override
                    public double a() {
                        return networkStats.a();
                    }

                    @Override
                    public double b() {
                        return networkStats.b();
                    }

                    @Override
                    public double c() {
                        return networkStats.c();
                    }
                })
                .a());
    }
}
