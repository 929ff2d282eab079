/*
 * Shows the launch screen that holds the app until the privacy policy is accepted. onCreate
 * applies window layout flags, stores the first-launch timestamp once, and then either shows the
 * privacy dialog or forwards straight to MainMSCActivity. The "showPolicyDialog" flag in the
 * "homepage_passport" storage channel is shared with SplashInstrumentation. It stays true until
 * the user accepts, and it is cleared before navigating so the main screen is not redirected back
 * here. Each method declared on SplashActivity first offers its call to PatchProxy and skips its
 * own body when isSupport returns true.
 */
package com.sankuai.youxuan.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.AppBootstrap;
import com.sankuai.youxuan.MainMSCActivity;
import com.sankuai.youxuan.privacydialog.PermissionCallback;
import com.sankuai.youxuan.privacydialog.PrivacyDialogHelper;

public class SplashActivity extends AppCompatActivity {
    /**
     * Passed as the redirect argument to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2654119661167384831L);
    }

    /**
     * Static, so it can be applied to any activity. It does nothing when the activity or its
     * window is null, below API 23, or on the devices that isSpecialBrandAndroid6 excludes.
     */
    public static void applyImmersiveFlags(@Nullable Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 9406493)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 9406493);
            return;
        }
        if (!isSpecialBrandAndroid6() && Build.VERSION.SDK_INT >= 23 && activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            // layout fullscreen and stable layout flags
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1280);
        }
    }

    /**
     * True only on API 23, and only when Build.BRAND exactly matches one of two brand strings. The
     * comparison is case-sensitive, so a differently cased brand gives false. On API 24 it returns
     * false before the brand is read.
     */
    public static boolean isSpecialBrandAndroid6() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8097105)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8097105)).booleanValue();
        }
        if (Build.VERSION.SDK_INT != 23) {
            return false;
        }
        String str = Build.BRAND;
        return str.equals("Xiaomi") || str.equals("Meizu");
    }

    /**
     * Called directly when consent was already stored, and from the dialog callback after consent.
     */
    public final void navigateToMain() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16015751)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16015751);
            return;
        }
        // setPackage limits the intent to this app's own package. finish() runs only if
        // startActivity did not throw, and any exception is swallowed, so a failed start leaves
        // the splash on screen.
        try {
            Intent intent = new Intent();
            intent.setClass(this, MainMSCActivity.class);
            intent.setPackage(getPackageName());
            startActivity(intent);
            finish();
            // Zero for both animation resources turns off the enter and exit transition of the
            // switch.
            overridePendingTransition(0, 0);
        } catch (Exception unused) {
        }
    }

    /**
     * Writes the current time under "first_time" in the "comment_control" channel only when the
     * key is absent. The value therefore keeps the first launch that reached this activity, and
     * later launches leave it unchanged.
     */
    public final void recordFirstTime() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1718524)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1718524);
            return;
        }
        CIPStorageCenter instance = CIPStorageCenter.instance(this, "comment_control", 2);
        if (instance.isExist("first_time")) {
            return;
        }
        instance.setLong("first_time", System.currentTimeMillis());
    }

    public final void showPrivacyDialogIfNeeded() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12899928)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12899928);
            return;
        }
        final CIPStorageCenter instance = CIPStorageCenter.instance(this, "homepage_passport", 2);
        // Defaults to true, so a fresh install shows the dialog; if the flag is already false
        // the splash goes straight on to the main screen.
        if (instance.getBoolean("showPolicyDialog", true)) {
            com.meituan.android.aurora.b_2.f().a();
            PrivacyDialogHelper.showPrivacyDialog(this, new PermissionCallback() {
                @Override
                public void onResult(boolean permissionsGiven) {
                    // On acceptance the flag is cleared first, so SplashInstrumentation reads
                    // false when MainMSCActivity is created and does not reroute it. Bootstrap
                    // init then runs before start, and navigation comes last.
                    if (permissionsGiven) {
                        instance.setBoolean("showPolicyDialog", false);
                        AppBootstrap.getInstance().initAfterPrivacyConsent();
                        AppBootstrap.getInstance().startAfterPrivacyConsent();
                        SplashActivity.this.navigateToMain();
                    } else {
                        // Refusal leaves the flag true and only closes the splash, so the dialog
                        // appears again on the next launch.
                        SplashActivity.this.finish();
                    }
                }
            });
        } else {
            navigateToMain();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 5546533)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 5546533);
            return;
        }
        // The three steps run in this order after super.onCreate. The dialog step comes last
        // because it may start another activity and finish this one.
        super.onCreate(bundle);
        applyImmersiveFlags(this);
        recordFirstTime();
        showPrivacyDialogIfNeeded();
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3159439)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3159439);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 930022)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 930022);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        ChangeQuickRedirect changeQuickRedirect = SplashActivity.changeQuickRedirect;
        // The boolean is handed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16086950)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16086950);
            return;
        }
        super.onWindowFocusChanged(z);
    }

}
