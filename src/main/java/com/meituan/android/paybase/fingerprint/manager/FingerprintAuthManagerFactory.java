/*
 * Gets the most recently created activity, takes its application context and asks it for the
 * fingerprint system service, then passes that service with the caller's callback, process and
 * scene to a new FingerprintAuthManager. Callers must check for a null result before starting
 * authentication.
 */
package com.meituan.android.paybase.fingerprint.manager;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Makes the authentication manager on the system's fingerprint service, reached through the pay
 * screen created last; null when there is none.
 */
public final class FingerprintAuthManagerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8305227069960569131L);
    }

    private FingerprintAuthManagerFactory() {
    }

    public static FingerprintAuthManager create(FingerprintAuthCallback callback, int process, String scene) {
        Activity activity = ActivityUtils.getLastCreated();
        if (activity == null) {
            return null;
        }
        Context context = activity.getApplicationContext();
        // getSystemService can return null on a device without a fingerprint service; that value
        // is passed on to the manager as it is.
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return new FingerprintAuthManager(manager, callback, process, scene);
    }
}
