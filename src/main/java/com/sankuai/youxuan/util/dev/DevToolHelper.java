/*
 * Reaches optional debug tooling through reflection, so those classes can be absent at runtime.
 * startDevApplication gets an instance from the tooling's static getIns and calls its onCreate
 * with the application. isProdEnv asks the tooling for the current environment and assumes
 * production when no answer can be read.
 */
package com.sankuai.youxuan.util.dev;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DevToolHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5351652183068927609L);
    }

    // 通过反射启动调试工具，类不存在时忽略
    public static void startDevApplication(Application application){
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4556837)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4556837);
            return;
        }
        // ClassNotFoundException, a missing method, or an exception thrown inside either call
        // (wrapped as InvocationTargetException) all land in the empty catch. The app then starts
        // without the tooling.
        try {
            Class<?> devApplicationClass = Class.forName("com.meituan.grocery.gh.dev.bridge.DevApplication");
            // getIns is invoked statically (null receiver) with no arguments, and its result is
            // the receiver for onCreate below.
            Object devApplication = devApplicationClass.getDeclaredMethod("getIns").invoke(null);
            devApplicationClass.getDeclaredMethod("onCreate", Application.class).invoke(devApplication, application);
        } catch (Exception ignored) {

        }
    }

    public static boolean isProdEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15792243)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15792243)).booleanValue();
        } else if (!com.sankuai.youxuan.util.AppUtils.isDebug()) {
            return true;
        } else {
            try {
                // If the tooling method returns null, unboxing throws inside the try, and the
                // catch below still answers true.
                return ((Boolean) Class.forName("com.meituan.grocery.gh.dev.utils.OneKeyUtil").getDeclaredMethod("isProdEnv").invoke(null)).booleanValue();
            } catch (Exception e) {
                return true;
            }
        }
    }

    public static void initDevApp(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12731004)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12731004);
            return;
        }
        startDevApplication(application);
    }

}
