/*
 * Registers the app's startup tasks with the Aurora instance passed in, then configures the
 * ACCESS_MEDIA_LOCATION permission entry. Tasks are handed over in a fixed sequence. Only
 * PassportInitTask goes through m with -2; every other task goes through n with -1.
 */
package com.sankuai.youxuan.init;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.init.main.MscTask;
import com.sankuai.youxuan.init.main.MsiEventTask;
import com.sankuai.youxuan.init.main.io.BadgeInitTask;
import com.sankuai.youxuan.init.main.io.BizPayInitTask;
import com.sankuai.youxuan.init.main.io.CoreServicesInitTask;
import com.sankuai.youxuan.init.main.io.PassportInitTask;
import com.sankuai.youxuan.init.main.io.ChannelInitTask;
import com.sankuai.youxuan.init.main.io.CronetInitTask;
import com.sankuai.youxuan.init.main.io.HertzMapIdTask;
import com.sankuai.youxuan.init.main.io.LoginStateTask;
import com.sankuai.youxuan.init.main.io.MtGuardInitTask;
import com.sankuai.youxuan.init.main.io.RobustPrepareTask;
import com.sankuai.youxuan.init.main.io.RouterInitTask;

import java.util.Collections;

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
        // Each constructor's string is the task's label, and it does not always match the class
        // name: CoreServicesInitTask, for example, is labelled PassportAsyncTask.
        aurora.n(new MsiEventTask("MSIEventTask"), -1);
        aurora.n(new MscTask("MSCTask"), -1);
        aurora.m(new PassportInitTask("PassportBindAsyncTask"), -2);
        aurora.n(new CoreServicesInitTask("PassportAsyncTask"), -1);
        aurora.n(new BizPayInitTask("MTBizPayTask"), -1);
        aurora.n(new BadgeInitTask("BadgeAsyncTask"), -1);
        // Tasks nothing registered before; each waits for the tasks it names in c().
        aurora.n(new ChannelInitTask("ChannelInitTask"), -1);
        aurora.n(new HertzMapIdTask("HertzMapIdTask"), -1);
        aurora.n(new CronetInitTask("CronetInitTask"), -1);
        aurora.n(new LoginStateTask("LoginStateTask"), -1);
        aurora.n(new MtGuardInitTask("MtGuardInitTask"), -1);
        // RobustPrepareTask is the only task whose constructor takes a second argument, -1,
        // besides its label.
        aurora.n(new RobustPrepareTask("RobustPrepareTask", -1), -1);
        aurora.n(new RouterInitTask("RouterInitTask"), -1);
        // These permission calls run after every task is registered. The permission is first
        // passed with a one-element list holding itself. Then q receives it together with the
        // result of permissionner b_2.f for the STORAGE permission group.
        com.sankuai.common.utils.permissionner.b_2.c("android.permission.ACCESS_MEDIA_LOCATION", Collections.singletonList("android.permission.ACCESS_MEDIA_LOCATION"));
        com.sankuai.common.utils.permissionner.b_2.q("android.permission.ACCESS_MEDIA_LOCATION", com.sankuai.common.utils.permissionner.b_2.f("android.permission-group.STORAGE"));
    }
}
