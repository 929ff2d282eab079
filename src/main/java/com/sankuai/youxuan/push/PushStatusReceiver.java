/*
 * A broadcast receiver that logs the action of every broadcast it handles. For the RECEIVE_STATUS
 * action, it reads the int extra status, logs it too, and calls g.o(context) when the value is 3
 * or 4.
 */
package com.sankuai.youxuan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.AppLogger;

public class PushStatusReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag;

    static {
        com.meituan.android.paladin.Paladin.record(2727570852394954897L);
    }

    public PushStatusReceiver() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushStatusReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 3554305)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 3554305);
        } else {
            tag = "PushStatusReceiver";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objects = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = PushStatusReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 14336984)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 14336984);
        } else {
            // getAction may return null; the constant-first equals below then simply fails instead
            // of throwing.
            String action = intent.getAction();

            AppLogger.log("PushStatusReceiver", "PushStatusReceiver#onReceive action:" + action);
            if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
                // A missing status extra defaults to 1, which is neither 3 nor 4, so such a
                // broadcast is only logged.
                int status = intent.getIntExtra("status", 1);
                AppLogger.log("PushStatusReceiver", "PushStatusReceiver#onReceive status:" + status);
                if (status == 3 || status == 4) {
                    g.o(context);
                }
            }
        }
    }
}
