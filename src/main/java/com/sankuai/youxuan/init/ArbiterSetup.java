/*
 * Installs the Arbiter instrumentation hook for the app and stacks three instrumentation layers on
 * it. Any exception during setup is caught, so app start goes on. When a Robust patch exists for
 * install, PatchProxy runs the patch instead of the body.
 */
package com.sankuai.youxuan.init;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.youxuan.msc.MscInstrumentation;
import com.sankuai.youxuan.splash.SplashInstrumentation;
import com.sankuai.youxuan.util.AppLogger;

import java.util.Arrays;

public class ArbiterSetup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(8947772632155156073L);
    }

    public static void install(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ArbiterSetup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11656214)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11656214);
            return;
        }
        try {
            // The error listener is registered first so it is in place before the hook is injected
            // and the instrumentations are added.
            ArbiterHook.setOnErrorListener(new ArbiterHook.OnErrorListener() {
                @Override
                public void onError(Context context2, String str, Throwable th, Bundle bundle) {
                    AppLogger.logError("BaseApplication", "ArbiterHook.onError", th);
                }
            });
            ArbiterHook.injectInstrumentationHook(context);
            // The router, MSC and splash instrumentations are added in that order, and only after
            // injectInstrumentationHook has run.
            ArbiterHook.addMTInstrumentation(new com.sankuai.meituan.router.d_2(context, null));
            ArbiterHook.addMTInstrumentation(new MscInstrumentation(context));
            ArbiterHook.addMTInstrumentation(new SplashInstrumentation(context));
        } catch (Exception e) {
            // The exception ends here: its stack trace is turned into a string and nothing is
            // rethrown, so install returns normally.
            Arrays.toString(e.getStackTrace());
        }
    }
}
