/*
 * Sets up MTGuard at startup: registers LifecycleManager with the application, installs log
 * reporters, initializes MTGlibInterface with a RaptorImpl bound to the application, and then
 * calls MTGuard.init. reportThrowable forwards a throwable to the metrics library with fixed
 * arguments and absorbs any exception from that call.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;

import com.meituan.android.common.dfingerprint.MTGlibInterface;
import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;
import com.meituan.android.common.mtguard.LifecycleManager;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.mtguard.MtGuardLogReporter;

import java.util.Arrays;

public class MtGuardInitTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8633778746469496926L);
    }


    public MtGuardInitTask(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8098839)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8098839);
            return;
        }
    }

    @Override
    public void b(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 3256080)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 3256080);
            return;
        }
        LifecycleManager.register(application);
        //MTGuard上报Metrics
        MTGuardLog.setReporter(throwable -> reportThrowable(throwable));
        MTGuardLog.setReporter(new MtGuardLogReporter());
        MTGlibInterface.initRaptor(new RaptorImpl(application));
        // Runs after the reporter and Raptor setup above, so those hooks are in place when MTGuard
        // starts.
        MTGuard.init(application);
    }

    /**
     * 上报 MTGuard捕捉的异常
     */
    public static void reportThrowable(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 875351)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 875351);
            return;
        }
        try {
            // Passes the throwable with the fixed arguments 1, null and false. Any Exception from
            // the metrics call is caught here, so reporting does not throw back to the caller.
            com.meituan.metrics.k.D(throwable, 1, null, false);
        } catch (Exception e) {
            Arrays.toString(e.getStackTrace());
        }
    }


}
