/*
 * Intercepts activity creation to keep the app behind the privacy screen. On each newActivity call
 * it reads the same "showPolicyDialog" flag that SplashActivity clears. While the flag is true, a
 * request for any activity other than SplashActivity is rewritten to create
 * ArbiterLoadingActivity, carrying a SplashActivity intent with the request's query parameters as
 * "originIntent". A test build launched with the "isUITest" extra set to "YES" records consent and
 * runs bootstrap here instead, so its request goes through unchanged.
 */
package com.sankuai.youxuan.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.arbiter.hook.Utils;
import com.sankuai.meituan.router.ArbiterLoadingActivity;
import com.sankuai.meituan.router.e_2;
import com.sankuai.youxuan.AppBootstrap;
import com.sankuai.youxuan.util.AppUtils;

import java.util.Set;

public class SplashInstrumentation extends MTInstrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3334362804289872683L);
    }

    /**
     * Set at construction. It is used to open storage and as the package context for the rewritten
     * intents.
     */
    public Context context;

    public SplashInstrumentation(Context context) {
        ChangeQuickRedirect changeQuickRedirect = SplashInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3112511)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3112511);
        } else {
            this.context = context;
        }
    }

    @Override
    public Activity newActivity(final ClassLoader classLoader, String str, final Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        ChangeQuickRedirect changeQuickRedirect = SplashInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{classLoader, str, intent}, this, changeQuickRedirect, 2106285)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{classLoader, str, intent}, this, changeQuickRedirect, 2106285);
        }
        Utils.debugExecTimeBegin("SplashInstrumentation.newActivity");
        boolean z = false;
        // Set before any extra is read, so the extras bundle unparcels with the class loader
        // supplied for the new activity.
        intent.setExtrasClassLoader(classLoader);
        CIPStorageCenter instance = CIPStorageCenter.instance(context, "homepage_passport", 2);
        final boolean z2 = instance.getBoolean("showPolicyDialog", true);
        String stringExtra = intent.getStringExtra("isUITest");
        // z starts false and takes the flag's value only outside the UI-test case. For example,
        // flag true on a test build with "yes" clears the flag and keeps z false, while flag true
        // on a non-test build makes z true.
        if (z2 && AppUtils.isTestBuild() && "YES".equalsIgnoreCase(stringExtra)) {
            instance.setBoolean("showPolicyDialog", false);
            AppBootstrap.getInstance().initAfterPrivacyConsent();
            AppBootstrap.getInstance().startAfterPrivacyConsent();
        } else {
            z = z2;
        }
        // Until the privacy policy is accepted, route every other activity through the splash screen
        if (z && !SplashActivity.class.getName().equals(str)) {
            str = ArbiterLoadingActivity.class.getName();
            // Query parameters are copied name by name. getQueryParameter returns the first value
            // for a name, so "a=1&a=2" is copied as "a=1".
            Uri.Builder buildUpon = Uri.parse("yxsupplier://www.yxsupplier.com/splash").buildUpon();
            Uri data = intent.getData();
            if (data != null) {
                Set<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String str2 : queryParameterNames) {
                        buildUpon.appendQueryParameter(str2, data.getQueryParameter(str2));
                    }
                }
            }
            Intent intent2 = new Intent();
            intent2.setData(buildUpon.build());
            intent2.setClass(context, SplashActivity.class);
            e_2.j(context, intent);
            // The original intent object is retargeted, so the created ArbiterLoadingActivity sees
            // its existing extras plus the "componentChanged" marker and the SplashActivity
            // intent.
            intent.setClass(context, ArbiterLoadingActivity.class);
            intent.putExtra("componentChanged", true);
            intent.putExtra("originIntent", intent2);
        }
        // When the request was rewritten, str now names ArbiterLoadingActivity, so super creates
        // that class instead of the requested one.
        Activity newActivity = super.newActivity(classLoader, str, intent);
        Utils.debugExecTimeEnd("SplashInstrumentation.newActivity");
        return newActivity;
    }
}
