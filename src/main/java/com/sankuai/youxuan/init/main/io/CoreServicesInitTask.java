/*
 * Sets up uuid event reporting and a uuid provider, configures and installs the EPassport SDK, and
 * subscribes to the Horn key weixin_enable. b passes t.a a factory whose a() returns
 * initUuid(application). initUuid wires two GetUUID callbacks into a local holder, which passes
 * the first uuid on to its queued listeners and also answers getUUID directly. All of b runs
 * inside one try block, so if any step throws, the exception is printed and every later step is
 * skipped.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDEventLogProvider;
import com.meituan.uuid.UUIDListener;
import com.sankuai.android.spawn.utils.AnalyseUtils;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.epassport.LoginThemeConfig;
import com.sankuai.youxuan.push.DebugPushConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreServicesInitTask extends com.meituan.android.aurora.g {
    static {
        com.meituan.android.paladin.Paladin.record(5319286934325190296L);
    }

    public CoreServicesInitTask(String name) {
        super(name);
    }

    /**
     * Set to the application at the start of b and passed to EPassportSdkManager.install.
     */
    public Context context;

    public final com.meituan.android.base.common.util.net.a_2 initUuid(final Application application) {
        // init uuid
        GetUUID.init(new UUIDEventLogProvider() {
            // Tag shared by both analytics reports below.
            public final String tag = "UUIDEventLog";

            @Override
            public void throwableReport(Throwable throwable) {

            }

            @Override
            public void getUUIDReturnReport(String uuid) {
                // Analytics failures are caught here, so they never propagate into the uuid
                // library's callback.
                try {
                    AnalyseUtils.mge("system", tag, "getUUID uuid:" + uuid);
                } catch (Exception e) {
                    Arrays.toString(e.getStackTrace());
                }
            }

            @Override
            public void commonInfoReport(String s) {
                try {
                    AnalyseUtils.mge("system", tag, "common info:" + s);
                } catch (Exception e) {
                    Arrays.toString(e.getStackTrace());
                }
            }
        });
        final GetUUID uuidManager = GetUUID.getInstance();
        // Answers getUUID synchronously and keeps listeners until the first uuid arrives. The
        // listener list also serves as the lock that guards notified.
        class UuidHolder implements com.meituan.android.base.common.util.net.a_2 {
            public List<com.meituan.android.base.common.util.net.a_2.a_3> listeners;
            /**
             * Changed only while holding the listeners lock. Once it is true, addListener drops
             * new listeners and later notifications only clear the list.
             */
            public volatile boolean notified;

            public UuidHolder() {
                listeners = new ArrayList<>();
                notified = false;
            }

            // Delivers the first uuid to the queued listeners only once
            public final void notifyListeners(String uuid) {
                synchronized (listeners) {
                    // Both GetUUID callbacks below may call this method; whichever comes second
                    // finds notified true and only clears the list. Null listeners are skipped.
                    if (notified) {
                        listeners.clear();
                        return;
                    }
                    notified = true;
                    for (com.meituan.android.base.common.util.net.a_2.a_3 listener : listeners) {
                        if (listener != null) {
                            listener.a(uuid);
                        }
                    }
                    listeners.clear();
                }

            }

            /**
             * A listener added after notification is dropped without ever being called. Here the
             * single listener is added right after construction, before either GetUUID callback is
             * registered.
             */
            public void addListener(com.meituan.android.base.common.util.net.a_2.a_3 listener) {
                synchronized (listeners) {
                    if (notified) {
                        return;
                    }
                    listeners.add(listener);
                }
            }

            @Override
            public String getUUID() {
                // Prefers the cached DeviceInfo.tokenValue and asks GetUUID synchronously only
                // when that is empty, storing a new non-empty result through setTokenValue.
                // Exceptions are swallowed and a null uuid becomes an empty string, so callers
                // never receive null.
                String uuid = DeviceInfo.tokenValue;
                if (TextUtils.isEmpty(uuid)) {
                    try {
                        uuid = uuidManager.getUUID(application);
                        if (!TextUtils.isEmpty(uuid) && !TextUtils.equals(uuid, DeviceInfo.tokenValue)) {
                            DeviceInfo.setTokenValue(uuid);
                        }
                    } catch (Exception e) {

                    }
                }
                return uuid == null ? "" : uuid;
            }
        }
        final UuidHolder holder = new UuidHolder();
        holder.addListener(new com.meituan.android.base.common.util.net.a_2.a_3() {
            @Override
            public void a(String uuid) {
                // Receives the first uuid passed on by notifyListeners.
                com.dianping.sharkpush.b_2.m(uuid);
            }
        });
        // Two paths can deliver the uuid: this registered listener and the callback passed to
        // getUUID below. Each one unregisters itself, passes the uuid to the holder and caches it
        // in DeviceInfo.tokenValue. Empty values are ignored, which leaves this registered
        // listener in place for a later call.
        uuidManager.registerUUIDListener(new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                if (!TextUtils.isEmpty(uuid)) {
                    uuidManager.unregisterUUIDListener(this);
                    holder.notifyListeners(uuid);
                    DeviceInfo.tokenValue = uuid;
                }
            }
        });
        uuidManager.getUUID(application, new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                if (!TextUtils.isEmpty(uuid)) {
                    uuidManager.unregisterUUIDListener(this);
                    holder.notifyListeners(uuid);
                    DeviceInfo.tokenValue = uuid;
                }
            }
        });

        // May be returned before any uuid has arrived; its getUUID still works by reading
        // tokenValue or asking GetUUID directly.
        return holder;
    }

    @Override
    public void b(final Application application) {
        try {
        this.context = application;
        com.meituan.android.singleton.t.a(new com.meituan.android.singleton.k<com.meituan.android.base.common.util.net.a_2>() {
            @Override
            public com.meituan.android.base.common.util.net.a_2 a() {
                return initUuid(application);
            }
        });
        // The flag picks the EPassport environment, 1 when true and 4 otherwise; debug mode and
        // shark are enabled in both branches.
        Boolean msiDebug = new DebugPushConfig(application).l();
        if (msiDebug) {
            EPassportSdkManager.setEnv(1);
            EPassportSdkManager.setDebug(true);
            EPassportSdkManager.enableShark();
        } else {
            EPassportSdkManager.setEnv(4);
            EPassportSdkManager.setDebug(true);
            EPassportSdkManager.enableShark();
        }

        com.meituan.epassport.base.theme.ThemeConfig2 themeConfig = LoginThemeConfig.buildLoginTheme();

        // The required-params object supplies fixed values: a package-style identifier, the
        // numbers 402 and 23, the app version from DeviceInfo.versionName and a fixed display
        // text. Every other getter returns null, 0 or false.
        EPassportSdkManager.install(context, themeConfig, new com.meituan.epassport.base.AbstractRequiredParams() {
            @Override
            public String a() {
                return "com.example.supplier";
            }

            @Override
            public String c() {
                return null;
            }

            @Override
            public String getUUID() {
                return null;
            }

            @Override
            public String e() {
                return null;
            }

            @Override
            public String g() {
                return null;
            }

            @Override
            public String i() {
                return null;
            }

            @Override
            public int h() {
                return 402;
            }

            @Override
            public String j() {
                return null;
            }

            @Override
            public String n() {
                return "优选商家端ep测试登录";
            }

            @Override
            public String getAppVersion() {
                return DeviceInfo.versionName;
            }

            @Override
            public String getChannel() {
                return null;
            }

            @Override
            public String m() {
                return null;
            }

            @Override
            public String o() {
                return null;
            }

            @Override
            public String p() {
                return null;
            }

            @Override
            public int l() {
                return 0;
            }

            @Override
            public int f() {
                return 23;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean k() {
                return false;
            }
        });
        com.meituan.epassport.manage.ManageModule.install();

        // The callback acts only when its flag is true and the payload is non-empty. The payload
        // must be JSON with a numeric enable field, and only the value 1 triggers c_2.a(true,
        // false). For example, {"enable":1} triggers it, {"enable":0} does nothing, and a missing
        // field prints a JSONException.
        Horn.register("weixin_enable", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if(b && !TextUtils.isEmpty(s)) {
                    System.out.println("test:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int value = jsonObject.getInt("enable");
                        System.out.println("wx_enable:" + value);
                        if(value == 1) {
                            com.meituan.epassport.thirdparty.c_2.a(true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the inherited c() result unchanged.
     */
    @Override
    public List<String> c() {
        return super.c();
    }
}
