/*
 * Performs one-time SDK setup: it records the start time, installs a value provider on the cashier
 * bridge, registers the "pay.bizpay" JS handler, runs two stage hooks that are empty here, and
 * hands a second provider to com.meituan.android.recce.b_2.q. Both providers read from the config
 * delegate that MTBizPayManager.INSTANCE holds when they are created, and fall back to empty
 * strings when it is null. The initialized flag turns repeat init calls into no-ops, but it is set
 * only after every step returns, so a step that throws leaves it false and a later init runs all
 * steps again.
 */
package com.meituan.android.bizpaysdk.recce;

import android.content.Context;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.knbbridge.MTKNBRequestBizPaymentJsHandler;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.platform.horn.RecceHornConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecceInitializer {

    /**
     * Guards init; becomes true only after all setup steps in init have returned and is never
     * reset here.
     */
    public static boolean initialized;

    /**
     * Wall-clock time in milliseconds of the init call that ran the steps; written before they run
     * and left alone by later calls once initialized is true.
     */
    public static long initTime;

    public static void init(Context context) {
        // A patch for init replaces the whole body, including the initialized guard.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4847178)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4847178);
            return;
        }
        // Steps run in this fixed order; after one complete pass, a later call skips all of them,
        // so a config delegate changed afterwards is never captured by the providers.
        if (!initialized) {
            initTime = System.currentTimeMillis();
            initCashierBridge();
            registerJsHandlers();
            onInitStageOne();
            onInitStageTwo();
            initRecce(context);
            initialized = true;
        }
    }

    /**
     * Public and not guarded by initialized, so a direct call installs another provider built from
     * the delegate current at that call.
     */
    public static void initRecce(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 229848)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 229848);
            return;
        }
        // Captured once: the anonymous provider keeps this reference, so a delegate set on
        // MTBizPayManager later is not seen, and a null here makes every delegate-backed getter
        // return an empty string.
        final MTBizPayConfigDelegate configDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        com.meituan.android.recce.b_2.q(context, new com.meituan.android.recce.a_2() {
            @Override
            public String getAppName() {
                return configDelegate != null ? configDelegate.getAppName() : "";
            }

            @Override
            public String getAppFlavor() {
                return configDelegate != null ? configDelegate.getAppFlavor() : "";
            }

            @Override
            public String getAppChannel() {
                return configDelegate != null ? configDelegate.getAppChannel() : "";
            }

            @Override
            public String getAppVersion() {
                // Reports the delegate's NB app version, not getAppVersion.
                return configDelegate != null ? configDelegate.getNBAppVersion() : "";
            }

            @Override
            public String getNetworkType() {
                // Network type and the path list in b() come from RecceHornConfig on each call,
                // not from the delegate, so they do not depend on a delegate being present.
                return RecceHornConfig.getNetworkType();
            }

            @Override
            public String getUserId() {
                return configDelegate != null ? configDelegate.getUserId() : "";
            }

            @Override
            public String getUserToken() {
                return configDelegate != null ? configDelegate.getUserToken() : "";
            }

            // Returns the delegate's union id through the interface method a(), or an empty string
            // without a delegate.
            @Override
            public String a() {
                return configDelegate != null ? configDelegate.getUnionId() : "";
            }

            @Override
            public String getCityId() {
                return configDelegate != null ? configDelegate.getCityId() : "";
            }

            @Override
            public String getLatitude() {
                return configDelegate != null ? configDelegate.getLatitude() : "";
            }

            @Override
            public String getLongitude() {
                return configDelegate != null ? configDelegate.getLongitude() : "";
            }

            @Override
            public List<String> b() {
                return RecceHornConfig.getNoCookiesPaths();
            }
        });
    }

    /**
     * Public and not guarded by initialized, like initRecce; each call installs a new provider
     * through com.meituan.android.cashier.bridge.a_2.e, capturing the delegate present at that
     * moment.
     */
    public static void initCashierBridge() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1903925)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1903925);
            return;
        }
        final MTBizPayConfigDelegate configDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        // Only the WeChat key is handed to the cashier bridge; the other values are read but an empty string is returned
        com.meituan.android.cashier.bridge.a_2.e(new com.meituan.android.cashier.bridge.b_2() {
            @Override
            public String getAppVersion() {
                if (configDelegate != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("third getNBAppVersion = ");
                    sb.append(configDelegate.getNBAppVersion());
                    sb.append(" getAppVersion = ");
                    sb.append(configDelegate.getAppVersion());
                    configDelegate.getNBAppVersion();
                }
                return "";
            }

            @Override
            public String a() {
                if (configDelegate != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("third getUnionId = ");
                    sb.append(configDelegate.getUnionId());
                    configDelegate.getUnionId();
                }
                return "";
            }

            @Override
            public String getWechatKey() {
                if (configDelegate != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("third getWechatKey = ");
                    sb.append(configDelegate.getWechatKey());
                    // The returned key comes from a fresh getWechatKey call and is not
                    // null-checked, so a null from the delegate passes straight through.
                    return configDelegate.getWechatKey();
                }
                return "";
            }

            @Override
            public String getCityId() {
                if (configDelegate != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("third getCityId = ");
                    sb.append(configDelegate.getCityId());
                    configDelegate.getCityId();
                }
                return "";
            }
        });
    }

    public static void registerJsHandlers() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11531981)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11531981);
        } else {
            // Registers MTKNBRequestBizPaymentJsHandler under the name "pay.bizpay"; the second
            // argument is passed to JsHandlerFactory as an opaque string.
            JsHandlerFactory.registerJsHandler("pay.bizpay",
                    "qucWhhgCMaPT4/cjEfOSGu79e0lzwP1UPHAZgNeU1QybrnSfvMpTe21o7ZT80nE2qIfqkXsNvhf4S1MTmltNgA==",
                    MTKNBRequestBizPaymentJsHandler.class);
        }
    }

    /**
     * Empty hook called from init after handler registration; code added here runs once per full
     * init pass, before initRecce.
     */
    public static void onInitStageOne() {

    }

    /**
     * Empty hook called right after stage one and right before initRecce, on each full init pass.
     */
    public static void onInitStageTwo() {

    }

    static {
        Paladin.record(7814840879176624622L);
    }

    /**
     * Static patch hook read by the PatchProxy checks above; declaring it after the methods that
     * use it is legal for a static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
