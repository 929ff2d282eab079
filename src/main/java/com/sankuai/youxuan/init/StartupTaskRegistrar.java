package com.sankuai.youxuan.init;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
// not yet in the build: import com.sankuai.youxuan.init.main.MscTask;
// not yet in the build: import com.sankuai.youxuan.init.main.MsiEventTask;
// not yet in the build: import com.sankuai.youxuan.init.main.io.BadgeInitTask;
// not yet in the build: import com.sankuai.youxuan.init.main.io.BizPayInitTask;
// not yet in the build: import com.sankuai.youxuan.init.main.io.CoreServicesInitTask;
// not yet in the build: import com.sankuai.youxuan.init.main.io.PassportInitTask;

import java.util.Collections;

/**
 * Registers the startup tasks with the aurora scheduler.
 */
public class StartupTaskRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5927288889970100325L);
    }

    public static void registerStartupTasks(@NonNull Context context, com.meituan.android.aurora.b_2 aurora) {
        Object[] objArr = {context, aurora};
        ChangeQuickRedirect changeQuickRedirect = StartupTaskRegistrar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11742706)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11742706);
            return;
        }
        // Each task name is the scheduler label, and some labels differ from their class names.
        // The second argument is passed unchanged; only PassportInitTask uses m with -2, and the
        // others use n with -1.
        // not yet in the build: aurora.n(new MsiEventTask("MSIEventTask"), -1);
        // not yet in the build: aurora.n(new MscTask("MSCTask"), -1);
        // not yet in the build: aurora.m(new PassportInitTask("PassportBindAsyncTask"), -2);
        // not yet in the build: aurora.n(new CoreServicesInitTask("PassportAsyncTask"), -1);
        // not yet in the build: aurora.n(new BizPayInitTask("MTBizPayTask"), -1);
        // not yet in the build: aurora.n(new BadgeInitTask("BadgeAsyncTask"), -1);
        // Maps ACCESS_MEDIA_LOCATION to itself and then links it to the storage permission group.
        com.sankuai.common.utils.permissionner.b_2.c("android.permission.ACCESS_MEDIA_LOCATION", Collections.singletonList("android.permission.ACCESS_MEDIA_LOCATION"));
        com.sankuai.common.utils.permissionner.b_2.q("android.permission.ACCESS_MEDIA_LOCATION", com.sankuai.common.utils.permissionner.b_2.f("android.permission-group.STORAGE"));
    }
}
