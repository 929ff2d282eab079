/*
 * A broadcast receiver that only logs the message string extra of each broadcast it handles;
 * nothing else is done with the content.
 */
package com.sankuai.youxuan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.AppLogger;

public class PassThroughPushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag;

    static {
        com.meituan.android.paladin.Paladin.record(1002647121159848954L);
    }

    /**
     * The tag field is assigned only when the patch hook does not take over the constructor, so a
     * patched constructor leaves tag null.
     */
    public PassThroughPushReceiver() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PassThroughPushReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 1411792)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1411792);
        } else {
            tag = "yxsupplierPushReceiver";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objects = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = PassThroughPushReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 4224313)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4224313);
        } else {
            // getStringExtra returns null when the extra is absent, and string concatenation then
            // logs the text null instead of throwing.
            String message = intent.getStringExtra("message");
            AppLogger.d("yxsupplierPushReceiver", "receive message:" + message);
        }
    }
}
