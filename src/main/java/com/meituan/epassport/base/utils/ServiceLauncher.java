/*
 * Opens the phone dialer for a number and reports whether that worked.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Calls the host's customer service: opens the dialer with its number; nothing without a number.
 */
public class ServiceLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1690344106530288791L);
    }

    /**
     * Returns false for a finishing or destroyed activity, an empty number, or no app to handle
     * the dial. It returns true only once the dialer has been started.
     */
    public static boolean launch(Activity activity, String phone) {
        if (ActivityUtils.isInvalid(activity) || TextUtils.isEmpty(phone)) {
            return false;
        }
        try {
            // ACTION_DIAL fills in the number without placing the call, so no call permission is
            // needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
