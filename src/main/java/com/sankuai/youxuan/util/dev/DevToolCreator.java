/*
 * In debug builds only, this reads whether the production environment is selected, logs it, and
 * starts the debug tooling through DevToolHelper. It then passes 2 (non-production) or 1
 * (production) to Constant.b. In other builds init does nothing.
 */
package com.sankuai.youxuan.util.dev;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.youxuan.util.AppLogger;

/**
 * dev相关
 */
public class DevToolCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(138562071504924441L);
    }

    public void init(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11220718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11220718);
        } else if (com.sankuai.youxuan.util.AppUtils.isDebug()) {
            // The environment is read before the debug tooling starts, and the same value drives
            // both the log line and the Constant.b argument.
            boolean isProductEnv = DevToolHelper.isProdEnv();
            AppLogger.log("DevToolCreator", "init defaultEnv " + isProductEnv);
            DevToolHelper.initDevApp(application);
            Constant.b(!isProductEnv ? 2 : 1);
        }
    }
}
