/*
 * Routes activity-start failures reported through ErrorReporter to PayPageManager, but only for
 * the SDK's common pay activity. getInstance returns a lazily created singleton. reportError
 * filters each report before passing its bundle on to handleStartActivityError.
 */
package com.meituan.android.bizpaysdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.meituan.android.bizpaysdk.delegate.ErrorReporter;
import com.meituan.android.bizpaysdk.ui.MTBizPayCommonActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StartActivityErrorHandler implements ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static StartActivityErrorHandler instance;

    static {
        com.meituan.android.paladin.Paladin.record(-8676990987860381512L);
    }

    public static StartActivityErrorHandler getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2711176)) {
            return (StartActivityErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2711176);
        }
        // Creation is double-checked under the class lock. The first caller builds the instance,
        // and later calls return that same one.
        if (instance == null) {
            synchronized (StartActivityErrorHandler.class) {
                if (instance == null) {
                    instance = new StartActivityErrorHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void reportError(Context context, String str, Throwable th, Bundle bundle) {
        Object[] objArr = {context, str, th, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13783412)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13783412);
        } else if (context != null && context.getClass().getName().contains(MTBizPayCommonActivity.class.getName()) && th != null && th.getMessage() != null && th.getMessage().contains("StartActivity Error") && bundle != null) {
            PayPageManager.getInstance().handleStartActivityError(bundle);
        }
    }
}
