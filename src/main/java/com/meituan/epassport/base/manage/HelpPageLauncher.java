/*
 * Opens a URL through a view Intent started from the SDK's context, and returns whether the Intent
 * was started.
 */
package com.meituan.epassport.base.manage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Opens the SDK's help page (a web page) in the browser; nothing happens without a page.
 */
public class HelpPageLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8392144101958317390L);
    }

    public static boolean open(String url) {
        Context context = EPassportSdkManager.getContext();
        // Returns false without starting anything when the SDK has no context yet or the URL is
        // null or empty.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context is a plain Context, not necessarily an Activity, and Android requires this
        // flag to start an activity from outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
