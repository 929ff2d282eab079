/*
 * A broadcast receiver that, on the RECEIVE_TOKEN action, stores false under
 * yxsupplier_push_token_report and then calls PushTokenReporter.INSTANCE.reportPushToken.
 */
package com.sankuai.youxuan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.SharedStorageHelper;

public class PushTokenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1022827387722087765L);
    }

    /**
     * Other actions are ignored, and a null action counts as a mismatch because the constant
     * string is the one calling equals.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objects = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = PushTokenReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 8913592)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 8913592);
        } else if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            //立即上报token
            SharedStorageHelper.setBoolean2(context, "yxsupplier_push_token_report", Boolean.FALSE);
            PushTokenReporter.INSTANCE.reportPushToken(context);
        }
    }
}
