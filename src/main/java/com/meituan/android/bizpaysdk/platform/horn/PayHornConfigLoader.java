/*
 * Holds the pay SDK's Horn switches in one lazily created instance. init first restores the last
 * JSON saved in LocalConfigStore, so the getters have values before any network answer arrives. It
 * then fills the query map and registers hornCallback under the same key. Each callback either
 * saves and parses the new JSON, or, when the config is switched off, clears the model and blanks
 * the saved copy. The getters read the config field, which parseHornConfig replaces as a whole
 * with a fresh Gson result.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.MTBizPayHornConfig;
import com.meituan.android.bizpaysdk.model.MTBizPayType;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.LocalConfigStore;
import com.meituan.android.bizpaysdk.utils.LazyValue;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayHornConfigLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Builds the single instance on the first getValue; getInstance reads it through here.
     */
    public static LazyValue<PayHornConfigLoader> factory;

    public MTBizPayHornConfig config;
    public Map<String, Object> queryMap;
    public AtomicBoolean initialized;
    public HornCallback hornCallback;

    static {
        Paladin.record(1442785231155637499L);
        factory = new LazyValue<PayHornConfigLoader>() {
            @Override
            public PayHornConfigLoader create() {
                return new PayHornConfigLoader();
            }
        };
    }

    public PayHornConfigLoader() {
        // When PatchProxy claims this constructor, the dispatched code runs instead and none of
        // the fields below are assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1814755)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1814755);
            return;
        }
        // Starts from an empty model, so getters return its defaults until some JSON has been
        // parsed.
        config = new MTBizPayHornConfig();
        queryMap = new HashMap<>();
        initialized = new AtomicBoolean(false);

        hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String result) {
                try {
                    MTBizPayLogger.logToLogan("MTBizPayHorn#onChanged, enable={0}, result={1}", isExist, result);
                    if (isExist) {
                        // Saved before parsing, so a later init restores this same JSON even if
                        // the parse below throws.
                        LocalConfigStore.getInstance().putString("horn_biz_pay_sdk_config", result);
                        parseHornConfig(result);
                    } else {
                        //当屏蔽时，清空配置
                        config.clear();
                        // Blanking the saved copy stops the next init from restoring the
                        // switched-off config, because init skips an empty string.
                        LocalConfigStore.getInstance().putString("horn_biz_pay_sdk_config", "");
                    }
                } catch (Throwable ex) {
                    // Save and parse errors are logged here and do not propagate out of the
                    // callback.
                    MTBizPayLogger.logToCat("MTBizPayHorn#onChanged, ex:{0}", ex);
                }
            }
        };
    }

    public MTBizPayType getPayType() {
        return MTBizPayType.MT_BIZ_PAY_TYPE_COMMON;
    }

    //初始化
    public void init(Application context, boolean isAlpha) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isAlpha ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11854793)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(isAlpha ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11854793);
            return;
        }
        // Only the first call with a non-null context does the work. A null context returns before
        // initialized is set, so a later call can still run.
        if (initialized.get()) {
            return;
        }
        if (context == null) {
            return;
        }
        // Set before the work below, so even if either try block fails, later calls still return
        // early.
        initialized.set(true);
        try {
            //先读取本地缓存的配置
            String cacheConfig = LocalConfigStore.getInstance().getString("horn_biz_pay_sdk_config", "");
            if (!TextUtils.isEmpty(cacheConfig)) {
                parseHornConfig(cacheConfig);
            }
        } catch (Throwable ex) {
            MTBizPayLogger.logToCat("initHorn exception:{0}", ex);
        }
        try {
            initHornQueryMap();
            // queryMap is filled first because register passes it along with the key.
            Horn.debug(context, "horn_biz_pay_sdk_config", isAlpha);
            Horn.register("horn_biz_pay_sdk_config", hornCallback, queryMap);
        } catch (Throwable ex) {
            MTBizPayLogger.logToCat("MTBizPayHorn#initHorn, ex:{0}", ex);
        }
    }

    public final void initHornQueryMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8883926)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8883926);
            return;
        }
        try {
            // An exception stops filling at that entry. Entries already put stay in the map, and
            // registration in init still goes ahead with them.
            queryMap.put("cityId", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getCityId());
            queryMap.put("deviceModel", Build.MODEL);
            queryMap.put("osVersion", Build.VERSION.RELEASE);
            queryMap.put("deviceBrand", Build.BRAND);
            queryMap.put("deviceManufacturer", Build.MANUFACTURER);

            queryMap.put("appName", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBApp());
            queryMap.put("appVersion", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBAppVersion());
            queryMap.put("appId", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getAppId());
            queryMap.put("osVersion", Build.VERSION.RELEASE);
        } catch (Throwable ex) {
            MTBizPayLogger.logToCat("MTBizPayHorn#initHornQueryMap, ex:{0}", ex.getMessage());
        }
    }

    //sdk 重复点击限制
    public boolean isBlockReentry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10039905)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10039905);
        }
        // With no config object, reentry blocking defaults to on.
        return config != null ? config.isSdk_block_reentry_on() : true;
    }

    //判断是否符合正常的 error_code
    public boolean isNormalErrorCode(String error_code) {
        if (PatchProxy.isSupport(new Object[]{error_code}, this, changeQuickRedirect, 7246929)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{error_code}, this, changeQuickRedirect, 7246929);
        }
        // Membership is tested with indexOf on the configured codes; the result is false when
        // config is null.
        return config != null ? (config.getNormal_error_codes().indexOf(error_code) != -1) : false;
    }

    //收银台上报更多 logcat 日志,默认关闭
    public boolean isReportMoreLogcat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2358146)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2358146);
        }
        // Extra logcat reporting defaults to off when config is null.
        return config != null ? config.isSdk_report_more_logcat_on() : false;
    }

    public static PayHornConfigLoader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1631905)) {
            return (PayHornConfigLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1631905);
        }
        return factory.getValue();
    }

    public final void parseHornConfig(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 6278094)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 6278094);
            return;
        }
        // Empty input returns early and keeps the current config.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            // Replaces the whole model rather than merging into it, so values from an earlier
            // parse do not carry over.
            config = new Gson().fromJson(result, MTBizPayHornConfig.class);
        } catch (Throwable ex) {
            // On a parse failure the existing model is cleared instead of kept.
            config.clear();
            MTBizPayLogger.logToCat("MTBizPayHorn#parseHornConfig, ex:{0}", ex.getMessage());
        }
    }

}
