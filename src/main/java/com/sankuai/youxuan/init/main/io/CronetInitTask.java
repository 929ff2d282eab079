/*
 * Configures the Cronet network stack at startup and then routes OkHttp traffic through it. b
 * passes an anonymous config object whose getters supply the application context, the debug flag
 * from AppUtils, a built-in JSON configuration, a config name, the app id 587, the current city id
 * and a device UUID. A second call then installs a Cronet-based handler into the kernel network
 * tunnel. Both calls sit in one try block. c returns the single name "StoreTask".
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.youxuan.singleton.CitySingleton;
import com.sankuai.youxuan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CronetInitTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(8762264045850572405L);
    }

    public CronetInitTask(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 12733964)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 12733964);
            return;
        }
    }

    @Override
    public void b(final Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2732118)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2732118);
            return;
        }
        // Because both calls share this try, an exception in the config call also skips the tunnel
        // installation. The exception is discarded without logging, and startup goes on either
        // way.
        try {
            /* 初始化Cronet配置 */
            com.meituan.cronet.config.c_2.y(new com.meituan.cronet.config.b_2() {

                @Override
                public Context c() {
                    return application;
                }

                @Override
                public boolean g() {
                    return AppUtils.isDebug();
                }

                @Override
                public String d() {
                    // One fixed JSON document holding domain lists for HTTP DNS and preconnection,
                    // the apiWhiteList and apiBlackList patterns, and lists of negative error
                    // codes for changeHostRetry, fallbackRetry and delayRetry. It also holds
                    // numeric limits such as connectTimeout 26000 and retryLimitMilliseconds
                    // 33000. Editing it means keeping valid JSON inside a Java string with escaped
                    // quotes.
                    return "{\"DNS_Config\":{\"HTTPDNS_DOMAINS\":[\"ddplus.cdn.example\",\"ddplus-quic.cdn.example\",\"ddplus-backup.cdn.example\",\"dd.app.example\",\"s3plus.cdn.example\",\"s3.cdn.example\"]},\"Domains\":[\"https://ddplus.cdn.example\",\"https://dd.app.example\",\"https://s3plus.cdn.example\"],\"PreConnectNum\":[1,1,1],\"Quic_Hints\":[],\"Timer\":65,\"abList\":[],\"abTag\":\"\",\"apiBlackList\":[\"delivery.app.example/api/mp/cabinet/pickup/cabinet/*\",\"shuttleconfigapi.delivery.app.example/client/getConfig\",\"deliverycommonapi.delivery.app.example/pickup/cabinet/*\",\"wss.im.example/\",\"api-mall.app.example/client/report\",\"*/pike/\",\"wpush.app.example/websocket/*\",\"ridews.app.example/c\",\"shop.app.example/*\",\"monitor.review.example/api/log\"],\"apiForceHttpsWhiteList\":[],\"apiWhiteList\":[\"ddplus.cdn.example/*\",\"ddplus-quic.cdn.example/*\",\"ddplus-backup.cdn.example/*\",\"dd.app.example/*\",\"storage-test.corp.example/*\",\"s3plus.cdn.example/*\",\"s3.cdn.example/*\"],\"changeHostDomainList\":[\"p0.cdn.example\",\"p1.cdn.example\",\"img.cdn.example\"],\"changeHostRetryCodeList\":[-2,-7,-15,-21,-29,-100,-101,-102,-103,-105,-109,-324,-352,-354,-356],\"checkSameSchemeRedirect\":false,\"complexConnectTimeout\":26,\"complexConnectTimes\":10,\"connectTimeout\":26000,\"cronetInitPhase\":1,\"delayRetryCodeTimeMap\":{\"-105\":2000,\"-106\":5000,\"-21\":0,\"-7\":100},\"dnsPreFetchExpireTime\":20,\"domain_quic_list\":{},\"enable\":true,\"enableChangeHostRetry\":true,\"enableDelayRetry\":true,\"enableFallbackRetry\":true,\"enableRetry\":true,\"fallbackRetryCodeList\":[-2,-7,-101,-107,-113,-126,-167,-200,-201,-202,-213,-324,-337,-352,-354,-356],\"forbidRetryCodeList\":[],\"forceHttps\":true,\"forceHttps4Okhttp\":false,\"httpDnsRetryInterval\":400,\"httpdnsEnable\":true,\"loadSoAfterDynLoaderInit\":true,\"localDnsTimeout\":6000,\"maxBackgroundFailedTimes\":5,\"maxForegroundFailedTimes\":50,\"normalConnectInterval\":2000,\"nqeEnable\":true,\"nqeEstimatorPercentile\":50,\"parallelConnectDelayInterval\":100,\"picReadWriteTimeout\":100000,\"preConnectEnable\":true,\"process_name_list\":[\"com.sankuai.meituan:mscMiniApp0\",\"com.sankuai.meituan:miniApp0\",\"com.sankuai.meituan:miniApp1\",\"com.sankuai.meituan:miniApp2\",\"com.sankuai.meituan:miniApp3\"],\"quicEnable\":true,\"quic_ab_flag\":0,\"quic_domains\":[],\"quic_domains_map\":{},\"reportSampleRate\":100,\"retryLimitMilliseconds\":33000,\"sampleRate\":1000,\"soLoadRetryTimes\":10,\"temp_config\":{\"httpdnsFixCrashEnable\":true},\"timeoutEnable\":true,\"tls13Enable\":false,\"tls13_domains\":[\"p0.cdn.example\",\"p1.cdn.example\",\"img.cdn.example\"],\"totalApiTimeout\":100000,\"totalPicTimeout\":30000,\"useComplexConnect\":true,\"useParallelConnect\":true,\"usePresetCronet\":false}";
                }

                @Override
                public String e() {
                    return "yx-cronet-config";
                }

                @Override
                public int a() {
                    // Same numeric app id that BizPayInitTask returns as the string "587" and
                    // HertzMapIdTask sends as text; changing one without the others leaves the
                    // SDKs reporting different ids.
                    return 587;
                }

                @Override
                public long b() {
                    // The city controller is asked each time the config library calls this getter,
                    // not when the object is built. The value therefore follows the controller's
                    // city at that moment.
                    return CitySingleton.getCityController().getCityId();
                }

                @Override
                public String f() {
                    // Synchronous UUID lookup with the application as context and null as the
                    // second argument, evaluated each time the library asks rather than cached
                    // here.
                    return GetUUID.getInstance().getSyncUUID(application, null);
                }
            });
            /* 接管OkHttp3底层的请求 */
            com.sankuai.meituan.kernel.net.tunnel.a_2.b(new com.meituan.cronet.okhttp.a_2());
        } catch (Exception ignored) {

        }
    }

    @Override
    public List<String> c() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13394131)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13394131);
        }
        // A fresh ArrayList is built on each call and sized 1 to hold its only entry, "StoreTask";
        // adding another name means adding it here.
        List<String> dependencies = new ArrayList<>(1);
        dependencies.add("StoreTask");
        return dependencies;
    }
}
