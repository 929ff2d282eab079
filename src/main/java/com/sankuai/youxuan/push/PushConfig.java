/*
 * Subclass of i that supplies push settings: a device identifier, BaseConfig.mac, the launcher
 * icon and a color resource id, the app name, a fixed callback address and an l() flag that is
 * always false. The context passed to the constructor is kept for the identifier and resource
 * lookups. b() has the only involved path, because it may pause a background thread to wait for an
 * identifier.
 */
package com.sankuai.youxuan.push;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.i;
import com.meituan.android.base.BaseConfig;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.unionid.UnionIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.vss.yxsupplier.R;

import java.util.Arrays;

public class PushConfig extends i {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by b() and f(); it is set only when the constructor's patch hook does not take over.
     */
    public Context context;

    static {
        com.meituan.android.paladin.Paladin.record(-3693307775469416880L);
    }

    public PushConfig(Context context) {
        Object[] objects = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 7855569)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 7855569);
        } else {
            this.context = context;
        }
    }

    /**
     * In the main process, returns Statistics.getUnionId() directly. In other processes, reads the
     * local copy from UnionIdHandler and, if that is empty, reads it once more after a pause of
     * 1500 ms.
     */
    @Override
    public String b() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 4557420)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4557420);
        }
        String unionId = "";
        try {
            if (ProcessUtils.isMainProcess(context)) {
                return Statistics.getUnionId();
            }
            unionId = UnionIdHandler.getSingleInstance(context).getUnionIdFromLocal();
            if (TextUtils.isEmpty(unionId)) {
                if (Looper.getMainLooper() != Looper.myLooper()){// 如果在主线程里那么就不sleep了
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
                // 重新取一次
                unionId = UnionIdHandler.getSingleInstance(context).getUnionIdFromLocal();
            }
            // An empty or null result is turned into the empty string, so null from the handler
            // never reaches the caller.
            return TextUtils.isEmpty(unionId) ? "" : unionId;
        } catch (Exception e) {
            // the stack trace is only formatted, not logged
            Arrays.toString(e.getStackTrace());
        }
        // Reached only after an exception, and returns whatever the local reads had produced by
        // then, which is empty unless the first read succeeded.
        return unionId;
    }

    /**
     * Like l(), this method has no patch hook; it reads BaseConfig.mac at call time, so a value
     * set later is seen by later calls.
     */
    @Override
    public String c() {
        return BaseConfig.mac;
    }

    /**
     * Returns the same launcher icon resource id as h().
     */
    @Override
    public int d() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 15300619)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 15300619)).intValue();
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Returns a color resource id, not a color value, so a caller has to resolve it through
     * resources.
     */
    @Override
    public int e() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 12454513)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 12454513)).intValue();
        }
        return R.color.yxpush_icon_background;
    }

    /**
     * Resolved through the stored context on each call, so the result follows the current resource
     * configuration.
     */
    @Override
    public String f() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 9405687)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 9405687);
        }
        return context.getString(R.string.app_name);
    }

    /**
     * Returns a fixed address string that does not depend on context or state.
     */
    @Override
    public String g() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 10450682)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10450682);
        }

        return "http://push-callback.example/api/c/activity/push/callback";
    }

    /**
     * Returns the same launcher icon resource id as d().
     */
    @Override
    public int h() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = PushConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 13617075)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 13617075)).intValue();
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Always false here; DebugPushConfig overrides only this method to read a stored flag.
     */
    @Override
    public boolean l() {
        return false;
    }
}
