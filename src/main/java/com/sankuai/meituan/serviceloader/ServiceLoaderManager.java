/*
 * Keeps a static registry that maps a service interface's fully qualified name to a table of keys
 * and implementation class names, and creates instances of those classes on request. ensureLoaded
 * fills the registry once, under the class lock, from the fixed tables in loadServiceMap and
 * loadFallbackTypes, then marks it loaded. Every lookup path calls it first, so lookups work
 * without init, although init is where the error listener and application context are set.
 * findImplementations narrows a service's table to one key, and loadServicesWithArgs turns each
 * class name into an instance through InstanceFactory, using the loader from getClassLoader.
 * Failures go to reportError, which forwards them to the listener when one is set, and every
 * method except isLoaded first offers its call to PatchProxy.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * All state is static, so there is a single registry per class loader that loads this class,
 * shared by every caller in that loader.
 */
public class ServiceLoaderManager {
    static {
        // Runs once during class initialization, before any static method below can execute.
        Paladin.record(4235261025051436772L);
    }

    /**
     * Within this class it is written only by ensureLoaded, only to true, and only after both maps
     * are non-null. It is volatile so isLoaded on another thread sees the write without taking the
     * class lock, and nothing here resets it.
     */
    public volatile static boolean loaded = false;
    /**
     * The outer key is a service interface's name as produced by Class.getName. The inner map goes
     * from a key, the bizType matched in findImplementations, to an implementation class name. In
     * this class it is set only by loadServiceMap and ensureLoaded, and after ensureLoaded it is
     * never null.
     */
    public volatile static Map<String, Map<String/* key */, String /*className*/>> implementations;
    /**
     * Filled by loadFallbackTypes with a class name mapped to a Class object; ensureLoaded
     * replaces null with an immutable empty map.
     */
    public volatile static Map<String,Object> fallbackTypes ;
    /**
     * Set by init only when a non-null listener is passed, so a later init with null keeps the
     * earlier listener; reportError reads it.
     */
    public static ErrorListener errorListener;
    /**
     * Holds the application context stored by setContext; getClassLoader uses its loader and falls
     * back to this class's loader while the field is null.
     */
    public static Context appContext;
    /**
     * Each method except isLoaded reads it into a local and hands it to PatchProxy.isSupport,
     * together with that method's arguments and a fixed int id per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ExecutorService executor = null;

    /**
     * Receives each Throwable passed to reportError while it is registered: load failures wrapped
     * by ensureLoaded and instance-creation failures from loadServicesWithArgs.
     */
    public interface ErrorListener{
        void onError(Throwable throwable);
    }


    /**
     * Reads the volatile flag without the lock, so it can return false while another thread is
     * inside ensureLoaded; it never starts loading itself.
     */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Synchronized on the class, so concurrent first callers load only once: the second caller
     * waits, then sees loaded and returns. Errors from either loader are wrapped and reported, not
     * thrown, and loaded becomes true regardless, so a failed load is never retried and lookups
     * then see whatever was stored, or empty maps.
     */
    public static synchronized void ensureLoaded() {
        // Hot-patch dispatch: a loaded patch replaces this method body.
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch check succeeds, the patched body runs instead and this method neither
        // loads nor sets loaded.
        if (PatchProxy.isSupport(params, null, redirect, 8903988)) {
            PatchProxy.accessDispatch(params, null, redirect, 8903988);
            return;
        }
        // Fast path for every call after the first. findImplementations reaches it on each lookup,
        // still taking the class lock to get here.
        if (loaded) {
            return;
        }

        // The service map is built first and the fallback types second. If loadServiceMap throws,
        // loadFallbackTypes is skipped and fallbackTypes, normally still null, becomes an empty
        // map below.
        try {
            loadServiceMap();
            loadFallbackTypes();
        } catch (Throwable e) {
            // Catching Throwable means nothing thrown by the loaders escapes ensureLoaded; the
            // original is kept as the cause for the listener.
            reportError(new RuntimeException("ServiceLoader fail to load meta info.", e));
        }
        // Establishes the invariant later code relies on: after this method both maps are
        // non-null, so findImplementations can call implementations.get with no null check.
        if (implementations == null) {
            implementations = Collections.emptyMap();
        }
        if(fallbackTypes == null){
            fallbackTypes = Collections.emptyMap();
        }
        // Set last, after both null guards. By volatile ordering, a thread that sees true through
        // isLoaded also sees the non-null maps written before it.
        loaded = true;
    }

    /**
     * Returns the key-to-class-name table for one service name, narrowed by bizType. Example: if
     * service S holds {a: A, b: B}, a bizType of null or "" gives that whole map, "a" gives an
     * immutable {a: A}, and "c" gives an immutable empty map. An unknown service or an empty table
     * also gives an empty map. The whole-table case returns the stored map itself, not a copy,
     * unlike getAllImplementations.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> findImplementations(String service, String bizType) {
        Object[] params = {service, bizType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A dispatched call returns the patch's result cast to the map type and skips ensureLoaded
        // entirely.
        if (PatchProxy.isSupport(params, null, redirect, 2082707)) {
            return (Map<String, String>) PatchProxy.accessDispatch(params, null, redirect, 2082707);
        }
        // Loads lazily, so a lookup before init still sees the full registry.
        ensureLoaded();

        // Exact string match on the interface name; a null service finds nothing because no null
        // key is stored.
        Map<String, String> rs = implementations.get(service);
        if (rs == null || rs.isEmpty()) {
            return Collections.emptyMap();
        }

        // TextUtils.isEmpty treats null and the empty string alike, so both mean all
        // implementations of the service.
        if (TextUtils.isEmpty(bizType)) {
            return rs;
        }

        // A key that is present but maps to an empty class name is treated the same as a missing
        // key.
        String fixedClassName = rs.get(bizType);
        if (TextUtils.isEmpty(fixedClassName)) {
            return Collections.emptyMap();
        }
        // Immutable one-entry map keyed by the requested bizType, so callers iterate it exactly
        // like the full table.
        return Collections.singletonMap(bizType, fixedClassName);
    }

    /**
     * 初始化ServiceLoader
     * 
     * @param context
     * @param listener
     */
    public static void init(Context context, ErrorListener listener){
        Object[] params = {context, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4803324)) {
            PatchProxy.accessDispatch(params, null, redirect, 4803324);
            return;
        }
        // The listener is set before loading so that a failure reported by ensureLoaded reaches
        // it; a null listener leaves any earlier one in place.
        if (listener != null) {
            errorListener = listener;
        }
        // The load itself only builds string tables, but getClassLoader later uses this context's
        // loader when creating instances.
        setContext(context);
        // Does nothing if loading already happened, for example through an earlier lookup, so a
        // late init only sets the listener and context.
        ensureLoaded();
    }

    /**
     * <p>
     * 获取接口的所有实现，创建实例并返回实例列表。
     * </p>
     * 
     * @param service
     * @param bizType 获取的下标
     * @return 创建的实例对象列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadServices(Class<T> service, String bizType) {
        Object[] params = {service, bizType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 1588820)) {
            return (List<T>) PatchProxy.accessDispatch(params, null, redirect, 1588820);
        }
        // The null literal is taken as the varargs array itself, not as a one-element array
        // holding null, so loadServicesWithArgs gets args == null and passes it unchanged to
        // InstanceFactory.
        return loadServicesWithArgs(service, bizType, null);
    }

    /**
     * <p>
     * 拿到相应的class对应的实例
     * </p>
     * 
     * @param service
     * @param bizType 获取的下标
     * @param args args parameters to construct
     * @return 构造后的实例对象
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadServicesWithArgs(Class<T> service, String bizType, Object ... args) {
        Object[] params = {service, bizType, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4950916)) {
            return (List<T>) PatchProxy.accessDispatch(params, null, redirect, 4950916);
        }
        // A null service class returns an immutable empty list before any loading happens.
        if (service == null) {
            return Collections.emptyList();
        }
        // Class.getName gives the binary name, so a nested interface would be looked up in its
        // Outer$Inner form.
        Map<String, String> implementationsMap = findImplementations(service.getName(), bizType);
        // Covers an unknown service, an empty table and a bizType with no entry. All three return
        // the same immutable empty list, and adding to it throws UnsupportedOperationException.
        if (implementationsMap.isEmpty()) {
            return Collections.emptyList();
        }

        // Sized to the number of entries, but the list can end up shorter because empty names and
        // failed creations are skipped. Its order follows HashMap iteration order, not the order
        // the entries were registered.
        List<T> rst = new ArrayList<>(implementationsMap.size());
        // Fetched once for the whole loop: the application context's loader if setContext has
        // stored one, otherwise this class's own loader.
        ClassLoader classLoader = getClassLoader();
        for (Map.Entry<String, String> e : implementationsMap.entrySet()) {
            String implClassName = e.getValue();
            if (TextUtils.isEmpty(implClassName)) {
                // Do not create instance bye empty className.
                continue;
            }
            // The same args array is passed for every entry, so with several implementations each
            // constructor call receives the same argument objects.
            Object o = InstanceFactory.createInstance(classLoader, implClassName, args);
            // A null result is reported with both the key and the class name, and the entry is
            // skipped. The remaining implementations are still created and returned.
            if (o == null) {
                reportError(new Exception("serviceloader fail to create instance for key=" + e.getKey() + " className="
                    + implClassName));
                continue;
            }
            // Because of erasure this cast performs no runtime check, so an object of another type
            // would fail only where the caller uses the element.
            T t = (T) o;
            rst.add(t);
        }

        return rst;
    }


    public static void reportError(Throwable t){
        Object[] params = {t};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11012617)) {
            PatchProxy.accessDispatch(params, null, redirect, 11012617);
            return;
        }
        // Read once into a local so the null check and the call use the same listener even if init
        // replaces it in between. With no listener the error is dropped: nothing is logged or
        // thrown.
        ErrorListener listener = ServiceLoaderManager.errorListener;
        if(listener != null){
             listener.onError(t);
        }
    }

    /**
     * Returns a two-level copy: a new outer HashMap and a new inner HashMap per service, so
     * callers can change the result without touching the registry. The class-name strings are
     * shared, being immutable. An empty registry gives an empty mutable map. Example: a registry
     * {S: {a: A}} yields a fresh {S: {a: A}}.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> getAllImplementations() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 5693302)) {
            return (Map<String, Map<String, String>>) PatchProxy.accessDispatch(params, null, redirect, 5693302);
        }
        ensureLoaded();
        Map<String, Map<String, String>> rst = new HashMap<>();
        if (implementations != null && !implementations.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> e : implementations.entrySet()) {
                Map<String, String> m = new HashMap<>();
                // A service whose table is null still appears in the result, with an empty map as
                // its value.
                if (e.getValue() != null) {
                    m.putAll(e.getValue());
                }
                rst.put(e.getKey(), m);
            }
        }
        return rst;
    }

    public static void setContext(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3164752)) {
            PatchProxy.accessDispatch(params, null, redirect, 3164752);
            return;
        }
        // Only the application context is kept, not the passed context itself, so the static field
        // holds the longest-lived context. A null context, or one whose getApplicationContext
        // returns null, leaves the previous value in place.
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static ClassLoader getClassLoader() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4426100)) {
            return (ClassLoader) PatchProxy.accessDispatch(params, null, redirect, 4426100);
        }
        // Read once into a local so a concurrent setContext cannot make the null check and the use
        // disagree.
        Context context = appContext;
        if (context == null) {
            // Before any context has been stored, falls back to the loader that loaded this class.
            return ServiceLoaderManager.class.getClassLoader();
        }

        return context.getClassLoader();
    }

    /**
     * Rebuilds the registry from fixed tables: one inner map per service interface, each stored
     * under that interface's fully qualified name. Keys only need to be unique within one service.
     * The same key, such as logan or ffp.record, appears under different services without
     * conflict, while a repeated put inside one table would keep only the last class name.
     */
    public static  void loadServiceMap() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11050223)) {
            PatchProxy.accessDispatch(params, null, redirect, 11050223);
            return;
        }
        // A new map replaces any previous registry, so calling this directly discards the entries
        // of an earlier load rather than merging with them.
        implementations = new HashMap<String, Map<String, String>>(46);

        // Table for BaseJsHandler. loadServices on that interface with no bizType creates one
        // instance per entry here, while a bizType such as yoda.yodaInfo creates only that one.
        Map<String, String> classNameMap = new HashMap<String, String>(45);
        classNameMap.put("ffp.addCustomTags", "com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
        classNameMap.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");
        classNameMap.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
        classNameMap.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");
        classNameMap.put("grocery.recordStep", "com.sankuai.youxuan.perf.betterlink.bridge.StepRecordHandler");
        classNameMap.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
        classNameMap.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");
        classNameMap.put("map.preloadMap", "com.meituan.msi.lib.map.api.knb.MapPreloadJSHandler");
        classNameMap.put("meituan.bindQQ", "com.meituan.passport.oauthlogin.jsbridge.QQBindJSHandler");
        classNameMap.put("meituan.bindWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatBindJSHandler");
        classNameMap.put("meituan.changeUserWithDeleUser", "com.meituan.passport.changeuser.DeleteUserJSHandler");
        classNameMap.put("meituan.changeUserWithGetList", "com.meituan.passport.changeuser.GetUserListJSHandler");
        classNameMap.put("meituan.changeUserWithLogin", "com.meituan.passport.changeuser.UserLoginJSHandler");
        classNameMap.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
        classNameMap.put("meituan.loginByWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatLoginJSHandler");
        classNameMap.put("meituan.otherLoginType", "com.meituan.passport.otherlogintype.OtherTypeLoginJsHandler");
        classNameMap.put("meituan.showChinaOperatorLoginDialog", "com.meituan.passport.onekeylogin.jsbridge.ShowOperatorLoginDialog");
        classNameMap.put("meituan.updateUserInfo", "com.meituan.passport.jsbridge.UpdateUserInfo");
        classNameMap.put("meituan.uploadPortrait", "com.meituan.passport.jsbridge.uploadportrait.UploadPortraitJSHandler");
        classNameMap.put("mlive.liveNetFlowInfoReport", "com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler");
        classNameMap.put("privacy.getHistories", "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
        classNameMap.put("speechAsr.endRecognize", "com.meituan.ai.speech.sdk.knb.JsStopRecogHandler");
        classNameMap.put("speechAsr.getSpeechSDKInfo", "com.meituan.ai.speech.sdk.knb.JsSDKInfoHandler");
        classNameMap.put("speechAsr.init", "com.meituan.ai.speech.sdk.knb.JsInitSpeechRecognizerHandler");
        classNameMap.put("speechAsr.startRecognize", "com.meituan.ai.speech.sdk.knb.JsStartRecogHandler");
        classNameMap.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
        classNameMap.put("uuid.getoaid", "com.meituan.android.common.unionid.oneid.OaidJsHandler");
        classNameMap.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
        classNameMap.put("yoda.resizeDialogVerifySize", "com.meituan.android.yoda.bridge.knb.PopWindowResizeJsHandler");
        classNameMap.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
        classNameMap.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
        classNameMap.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
        classNameMap.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
        // Each table is fully built first and registered afterwards; a throw while filling it
        // would leave this service out of the registry.
        implementations.put("com.dianping.titans.js.jshandler.BaseJsHandler", classNameMap);

        // Single-entry tables like this one answer exactly one key; any other bizType for this
        // service gives an empty result.
        Map<String, String> classNameMap2 = new HashMap<String, String>(2);
        classNameMap2.put("logan", "com.dianping.networklog.LoganCIPSBusinessCleaner");
        implementations.put("com.meituan.android.cipstorage.CIPSBusinessCleaner", classNameMap2);

        Map<String, String> classNameMap3 = new HashMap<String, String>(2);
        classNameMap3.put("ffp.knb.o", "com.meituan.android.common.weaver.impl.knb.KNBBlankPluginO");
        implementations.put("com.meituan.android.common.weaver.interfaces.blank.IKNBBlankPluginO", classNameMap3);

        Map<String, String> classNameMap4 = new HashMap<String, String>(2);
        classNameMap4.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
        implementations.put("com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage", classNameMap4);

        Map<String, String> classNameMap5 = new HashMap<String, String>(2);
        classNameMap5.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
        implementations.put("com.meituan.android.httpdns.IConfigInit", classNameMap5);

        Map<String, String> classNameMap6 = new HashMap<String, String>(2);
        classNameMap6.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");

        implementations.put("com.meituan.android.httpdns.IDnsListener", classNameMap6);

        // Seven plugins registered under ReccePlugin; a lookup with no bizType instantiates all of
        // them, in HashMap order.
        Map<String, String> classNameMap7 = new HashMap<String, String>(10);
        classNameMap7.put("PayPlugin", "com.meituan.android.recce.pay.ReccePayPlugin");
        classNameMap7.put("RecceBridgePlugin", "com.meituan.android.recce.common.bridge.RecceBridgePlugin");
        classNameMap7.put("RecceOfflinePlugin", "com.meituan.android.recce.offline.RecceOfflinePlugin");
        classNameMap7.put("RecceParallelBridgePlugin", "com.meituan.android.recce.bridge.parallel.RecceParallelBridgePlugin");
        classNameMap7.put("RecceSoPlugin", "com.meituan.android.recce.so.RecceSoPlugin");
        classNameMap7.put("RecceStatisticsPlugin", "com.meituan.android.recce.statistics.RecceStatisticsPlugin");
        classNameMap7.put("StatisticsPlugin", "com.meituan.android.recce.reporter.StatisticsPlugin");
        implementations.put("com.meituan.android.recce.ReccePlugin", classNameMap7);

        // The key ffp is reused from the IFFPTopPage table above; the two never collide because
        // lookups are scoped by service name first.
        Map<String, String> classNameMap8 = new HashMap<String, String>(2);
        classNameMap8.put("ffp", "com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");

        implementations.put("com.meituan.metrics.MetricsFFPProvider", classNameMap8);

        Map<String, String> classNameMap9 = new HashMap<String, String>(2);
        classNameMap9.put("mp_white_screen_check_reporter", "com.meituan.android.common.weaver.impl.msc.BlankListener");

        implementations.put("com.meituan.msc.common.lib.IWhiteScreenCheckReporter", classNameMap9);

        Map<String, String> classNameMap10 = new HashMap<String, String>(2);
        classNameMap10.put("mscPreloadBiz", "com.meituan.msc.modules.preload.MSCPreloadBizImpl");

        implementations.put("com.meituan.msc.common.lib.preload.IMSCPreloadBiz", classNameMap10);

        Map<String, String> classNameMap11 = new HashMap<String, String>(2);
        classNameMap11.put("MeituanMSCInitializer", "com.sankuai.youxuan.msc.MSCYouxuanHelper");

        implementations.put("com.meituan.msc.extern.MSCHostInitializer", classNameMap11);

        Map<String, String> classNameMap12 = new HashMap<String, String>(2);
        classNameMap12.put("msc_navigation_start_time_reporter", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");

        implementations.put("com.meituan.msc.lib.interfaces.IMSCNavigationReporter", classNameMap12);

        Map<String, String> classNameMap13 = new HashMap<String, String>(2);
        classNameMap13.put("youxuan", "com.sankuai.youxuan.msc.YXMSCLaunchListener");

        implementations.put("com.meituan.msc.lib.interfaces.MSCLaunchListener", classNameMap13);

        Map<String, String> classNameMap14 = new HashMap<String, String>(2);
        classNameMap14.put("msc_location_loader_creator", "com.meituan.msc.modules.api.location.MSCLocationLoader");

        implementations.put("com.meituan.msc.modules.api.location.MSCLocationLoaderCreator", classNameMap14);

        // Largest table, registered under IMsiApi. Entries resolve independently: if
        // InstanceFactory returns null for one class name, loadServicesWithArgs reports it and
        // still returns the other instances from this table.
        Map<String, String> classNameMap15 = new HashMap<String, String>(231);
        classNameMap15.put("CipherApi", "com.meituan.msi.api.cipher.CipherApi");
        classNameMap15.put("FileSystemManager", "com.meituan.msi.api.file.FileApi");
        classNameMap15.put("IClearAppAllStorage", "com.meituan.msi.addapter.storage.IClearAppAllStorage");
        classNameMap15.put("IGetDiskInfo", "com.meituan.msi.api.diskinfo.IGetDiskInfo");
        classNameMap15.put("IJumpToLauncher", "com.meituan.msi.api.jumptolauncher.IJumpToLauncher");
        classNameMap15.put("IMSIFingerprintInterface", "com.meituan.msi.addapter.fingerprint.IMSIFingerprint");
        classNameMap15.put("IMSIModal", "com.meituan.msi.api.dialog.IModalApi");
        classNameMap15.put("IMsiJumptolinkInterface", "com.meituan.msi.api.router.IJumpToLink");
        classNameMap15.put("IMsiLocationApiInterface", "com.meituan.msi.api.location.IMsiLocationApi");
        classNameMap15.put("IMsiOpenLinkApi", "com.meituan.msi.api.schema.IOpenLinkApi");
        classNameMap15.put("IMsiOpenLocationInterface", "com.meituan.msi.addapter.location.IMsiOpenLocation");
        classNameMap15.put("IMsiOpenPOILocationInterface", "com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation");
        classNameMap15.put("IMsiScanCode", "com.meituan.msi.api.scancode.IMsiScanCode");
        classNameMap15.put("IMsiScanImage", "com.meituan.msi.api.scanimage.IMsiScanImage");
        classNameMap15.put("IMsiStartLocationUpdateInterface", "com.meituan.msi.api.location.IMsiStartLocationUpdate");
        classNameMap15.put("IShare", "com.meituan.msi.addapter.share.IShare");
        classNameMap15.put("MSIIAddPrintJob", "com.meituan.msi.api.print.job.IAddPrintJob");
        classNameMap15.put("MSIICreatePrinter", "com.meituan.msi.api.print.printer.ICreatePrinter");
        classNameMap15.put("MSIIDeletePrinter", "com.meituan.msi.api.print.printer.IDeletePrinter");
        classNameMap15.put("MSIIGetPrintJobStatus", "com.meituan.msi.api.print.job.IGetPrintJobStatus");
        classNameMap15.put("MSIIGetPrinterInfo", "com.meituan.msi.api.print.printer.IGetPrinterInfo");
        classNameMap15.put("MSIIGetPrinterStatus", "com.meituan.msi.api.print.status.IGetPrinterStatus");
        classNameMap15.put("MSIIPrintJobDispatcher", "com.meituan.msi.api.print.job.IPrintJobDispatcher");
        classNameMap15.put("MSIIPrinterJobEvent", "com.meituan.msi.api.print.job.IPrinterJobEvent");
        classNameMap15.put("MSIIPrinterStatusDispatcher", "com.meituan.msi.api.print.status.IPrinterStatusDispatcher");
        classNameMap15.put("MSIIPrinterStatusEvent", "com.meituan.msi.api.print.status.IPrinterStatusEvent");
        classNameMap15.put("MSIISearchPrinter", "com.meituan.msi.api.print.printer.ISearchPrinter");
        classNameMap15.put("MSIIUpdatePrinter", "com.meituan.msi.api.print.printer.IUpdatePrinter");
        classNameMap15.put("MSIWebRenderCameraView", "com.meituan.msi.api.component.camera.WebRenderCameraView");
        classNameMap15.put("MsiPrivateApi", "com.meituan.msi.api.msiprivate.MsiFeConfigApi");
        classNameMap15.put("PageResult", "com.meituan.msi.api.result.PageResultApi");
        classNameMap15.put("PathConvertApi", "com.meituan.msi.api.convert.PathConvertApi");
        classNameMap15.put("Record", "com.meituan.msi.api.record.RecordApi");
        classNameMap15.put("accelerometer", "com.meituan.msi.api.accelerometer.AccelerometerApi");
        classNameMap15.put("accessibility", "com.meituan.msi.api.accessibility.AccessibilityApi");
        classNameMap15.put("actionsheet", "com.meituan.msi.api.dialog.ActionSheetApi");
        classNameMap15.put("addPhoneContact", "com.meituan.msi.api.contact.AddPhoneContactApi");
        classNameMap15.put("addPinShortcutApi", "com.meituan.msi.api.shortcut.ShortcutApi");
        classNameMap15.put("address", "com.meituan.msi.api.address.ChooseAddress");
        classNameMap15.put("alita", "com.meituan.msi.api.Alita.AlitaApi");
        classNameMap15.put("audio", "com.meituan.msi.api.audio.AudioApi");
        classNameMap15.put("audioDevice", "com.meituan.msi.api.audio.AudioDeviceChangeApi");
        classNameMap15.put("authorize", "com.meituan.msi.api.authorize.AuthorizeApi");
        classNameMap15.put("batterOptimizations", "com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi");
        classNameMap15.put("batteryinfo", "com.meituan.msi.api.batteryinfo.GetBatteryInfoApi");
        classNameMap15.put("calendar", "com.meituan.msi.api.calendar.CalendarApi");
        classNameMap15.put("canIUse", "com.meituan.msi.api.caniuse.CanIUseApi");
        classNameMap15.put("captureScreen", "com.meituan.msi.api.capturescreen.CaptureScreenApi");
        classNameMap15.put("chooseContact", "com.meituan.msi.api.contact.ChooseContactApi");
        classNameMap15.put("chooseLocation_default_impl", "com.meituan.msi.api.location.ChooseLocationApi");
        classNameMap15.put("clipboard", "com.meituan.msi.api.clipboard.ClipboardApi");
        classNameMap15.put("compass", "com.meituan.msi.api.compass.CompassApi");
        classNameMap15.put("component_canvas", "com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
        // The same class name may be registered under several services and keys, as this one is
        // again under IMsiComponent; each entry is resolved on its own.
        classNameMap15.put("component_video", "com.meituan.android.msi_video.VideoPlayerApi");
        classNameMap15.put("component_video_new_bridge", "com.meituan.android.msi_video.MsiVideoBridge");
        classNameMap15.put("customSampling", "com.meituan.msi.api.report.CustomSamplingApi");
        classNameMap15.put("devicemotion", "com.meituan.msi.api.devicemotion.DeviceMotionApi");
        classNameMap15.put("download_new", "com.sankuai.meituan.kernel.net.msi.DownloadApi");
        classNameMap15.put("fingerprintData", "com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi");
        classNameMap15.put("fspRecord", "com.meituan.android.common.weaver.impl.msi.MSIBridge");
        classNameMap15.put("gyroscope", "com.meituan.msi.api.gyroscope.GyroscopeApi");
        classNameMap15.put("headSet", "com.meituan.msi.api.audio.HeadsetApi");
        classNameMap15.put("hornApi", "com.meituan.msi.api.horn.HornApi");
        classNameMap15.put("image", "com.meituan.msi.api.image.ImageApi");
        classNameMap15.put("isAppsInstalled", "com.meituan.msi.api.appsinstalled.IsAppsInstalledApi");
        classNameMap15.put("jumpLauncher", "com.sankuai.youxuan.msi.jumplauncher.JumpToLauncher");
        classNameMap15.put("jumptolink", "com.meituan.msi.api.router.JumpToLink");
        classNameMap15.put("location", "com.meituan.msi.api.location.LocationApi");
        // The same key appears in the CIPSBusinessCleaner table; a lookup under IMsiApi never sees
        // that other entry.
        classNameMap15.put("logan", "com.meituan.msi.api.Logan.LoganAPI");
        classNameMap15.put("lx", "com.meituan.lx.MsiLx");
        classNameMap15.put("mapComponent", "com.meituan.msi.lib.map.api.BaseMapApi");
        classNameMap15.put("media", "com.meituan.msi.api.video.MediaAPI");
        classNameMap15.put("modal", "com.meituan.msi.api.dialog.ModalApi");
        classNameMap15.put("mscEmbed", "com.meituan.msc.modules.api.msi.embed.MSCMsiEmbedApi");
        classNameMap15.put("mscRouteMapping", "com.meituan.msc.modules.api.RouteMappingModule");
        classNameMap15.put("msc_FileProtocolApi", "com.meituan.msc.modules.api.msi.api.FileApi");
        classNameMap15.put("msc_appInfo", "com.meituan.msc.modules.api.msi.api.AppInfoApi");
        classNameMap15.put("msc_background", "com.meituan.msc.modules.api.msi.api.BackgroundApi");
        classNameMap15.put("msc_component_cover_image_view", "com.meituan.msc.modules.api.msi.components.CoverImageApi");
        classNameMap15.put("msc_component_cover_scroll_view", "com.meituan.msc.modules.api.msi.components.CoverScrollViewApi");
        classNameMap15.put("msc_component_cover_view", "com.meituan.msc.modules.api.msi.components.CoverTextViewApi");
        classNameMap15.put("msc_component_web_view", "com.meituan.msc.modules.api.msi.webview.WebViewComponentApi");
        classNameMap15.put("msc_font_face", "com.meituan.msc.modules.api.msi.api.FontApi");
        classNameMap15.put("msc_initialCache", "com.meituan.msc.modules.api.msi.api.InitialCacheApi");
        classNameMap15.put("msc_keyboardApi", "com.meituan.msc.modules.api.msi.api.KeyboardApi");
        classNameMap15.put("msc_menu_button", "com.meituan.msc.modules.api.MenuButton.MenuButtonApi");
        classNameMap15.put("msc_miniprogram", "com.meituan.msc.modules.api.msi.navigation.MiniProgramApi");
        classNameMap15.put("msc_navigation", "com.meituan.msc.modules.api.msi.navigation.NavigationApi");
        classNameMap15.put("msc_navigation_bar", "com.meituan.msc.modules.api.msi.api.NavigationBarApi");
        classNameMap15.put("msc_pageApi", "com.meituan.msc.modules.api.msi.api.BeforeUnloadApi");
        classNameMap15.put("msc_pageScrollTo", "com.meituan.msc.modules.api.msi.api.ui.PageScrollApi");
        classNameMap15.put("msc_preload", "com.meituan.msc.modules.api.msi.preload.PreloadApi");
        classNameMap15.put("msc_pullDownRefresh", "com.meituan.msc.modules.api.msi.api.PullDownRefreshApi");
        classNameMap15.put("msc_reportBizTagsApi", "com.meituan.msc.modules.api.msi.api.ReportBizTagsApi");
        classNameMap15.put("msc_requestPrefetch", "com.meituan.msc.modules.api.network.RequestPrefetchApi");
        classNameMap15.put("msc_sharemenu", "com.meituan.msc.modules.api.msi.api.ShareMenuApi");
        classNameMap15.put("msc_tabbar", "com.meituan.msc.modules.api.msi.tabbar.TabBarApi");
        classNameMap15.put("msc_transition", "com.meituan.msc.modules.api.msi.api.TransitionApi");
        classNameMap15.put("msc_updateManagerApi", "com.meituan.msc.modules.api.msi.api.UpdateManagerApi");
        classNameMap15.put("msi-keyboard", "com.meituan.msi.api.keyboard.KeyboardApi");
        classNameMap15.put("msiSendSMS", "com.meituan.msi.api.sendmessage.SendSMSApi");
        classNameMap15.put("msi_AppStatusApi", "com.meituan.msi.api.appstatus.AppStatusApi");
        classNameMap15.put("msi_IChooseLocation", "com.meituan.msi.addapter.location.IChooseLocation");
        classNameMap15.put("msi_IGetCityById", "com.meituan.msi.addapter.city.IGetCityById");
        classNameMap15.put("msi_IGetCityByIdSync", "com.meituan.msi.addapter.city.IGetCityByIdSync");
        classNameMap15.put("msi_IPickCity", "com.meituan.msi.addapter.pickcity.IPickCity");
        classNameMap15.put("msi_component_camera_api", "com.meituan.msi.api.component.camera.CameraApi");
        classNameMap15.put("msi_component_input", "com.meituan.msi.api.component.input.InputApi");
        classNameMap15.put("msi_component_textArea", "com.meituan.msi.api.component.textaera.TextAreaApi");
        classNameMap15.put("msi_cropImage", "com.meituan.msi.api.cropimage.ICropImage");
        classNameMap15.put("msi_impl_default_business_account", "com.meituan.msi.api.impl.bizaccount.BizAccountApi");
        classNameMap15.put("msi_impl_default_sso", "com.meituan.msi.api.impl.sso.SSOApi");
        classNameMap15.put("msi_impl_default_swimlane_get_swimlane", "com.meituan.msi.api.impl.swimlane.GetSwimlaneApi");
        classNameMap15.put("msi_interface_account_get_current_account_type", "com.meituan.msi.api.account.IGetCurrentAccountTypeApi");
        classNameMap15.put("msi_interface_business_account_biz_check_session", "com.meituan.msi.api.bizaccount.IBizCheckSessionApi");
        classNameMap15.put("msi_interface_business_account_biz_login", "com.meituan.msi.api.bizaccount.IBizLoginApi");
        classNameMap15.put("msi_interface_business_account_biz_logout", "com.meituan.msi.api.bizaccount.IBizLogoutApi");
        classNameMap15.put("msi_interface_business_account_get_biz_user_info", "com.meituan.msi.api.bizaccount.IGetBizUserInfoApi");
        classNameMap15.put("msi_interface_common_toast_api", "com.meituan.msi.api.toast.IToastApi");
        classNameMap15.put("msi_interface_sso_get_sso_account_list", "com.meituan.msi.api.sso.IGetSsoAccountListApi");
        classNameMap15.put("msi_interface_sso_get_sso_user_info", "com.meituan.msi.api.sso.IGetSsoUserInfoApi");
        classNameMap15.put("msi_interface_sso_refresh_sso_id", "com.meituan.msi.api.sso.IRefreshSsoIdApi");
        classNameMap15.put("msi_interface_sso_sso_login", "com.meituan.msi.api.sso.ISsoLoginApi");
        classNameMap15.put("msi_interface_sso_sso_logout", "com.meituan.msi.api.sso.ISsoLogoutApi");
        classNameMap15.put("msi_interface_sso_switch_sso_account", "com.meituan.msi.api.sso.ISwitchSsoAccountApi");
        classNameMap15.put("msi_interface_swimlane_get_swimlane", "com.meituan.msi.api.swimlane.IGetSwimlaneApi");
        classNameMap15.put("msi_picker", "com.meituan.msi.api.component.picker.PickerApi");
        classNameMap15.put("msi_process", "com.meituan.msi.api.process.ProcessApi");
        classNameMap15.put("msi_publish_sub_event", "com.meituan.msi.api.event.PublishSubApi");
        classNameMap15.put("msi_step", "com.meituan.android.msi.step.StepApi");
        classNameMap15.put("mtGetLocationFingerprint", "com.meituan.msi.location.api.LocationFingerprintApi");
        classNameMap15.put("mt_scanCode", "com.meituan.msi.api.scancode.IScanCode");
        classNameMap15.put("mt_scanImage", "com.meituan.msi.api.scanimage.ScanImage");
        classNameMap15.put("mtfingerprint", "com.meituan.msi.addapter.fingerprint.IGetRiskControlFingerprint");
        classNameMap15.put("network", "com.meituan.msi.api.network.NetworkTypeApi");
        // Keys may contain dots, but they are matched as whole strings with no prefix or hierarchy
        // lookup, so a bizType of network does not match network.ip.
        classNameMap15.put("network.ip", "com.meituan.msi.api.network.GetIPAddressAPI");
        classNameMap15.put("network.status", "com.meituan.msi.api.network.GetNetworkStatusAPI");
        classNameMap15.put("openwxminiprogram", "com.meituan.msi.api.router.OpenWxMiniProgram");
        classNameMap15.put("phoneCall", "com.meituan.msi.api.phonecall.MakePhoneCallApi");
        classNameMap15.put("report", "com.meituan.msi.api.report.ReportApi");
        classNameMap15.put("reportMsi", "com.meituan.msi.api.report.ReportMSIMetricsApi");
        classNameMap15.put("request_new", "com.sankuai.meituan.kernel.net.msi.RequestApi");
        classNameMap15.put("retail.getPrivacyHistories", "com.sankuai.youxuan.msi.privacyhistories.PrivacyHistories");
        classNameMap15.put("retail.getTemperature", "com.sankuai.youxuan.msi.temperature.TemperatureReporter");
        classNameMap15.put("schema", "com.meituan.msi.api.schema.OpenLinkApi");
        classNameMap15.put("screen", "com.meituan.msi.api.screen.ScreenApi");
        classNameMap15.put("setting", "com.meituan.msi.api.setting.SettingApi");
        classNameMap15.put("share_default_impl", "com.meituan.msi.addapter.share.IMTShare");
        classNameMap15.put("sharedStorage", "com.meituan.msi.api.sharedstorage.SharedStorageApi");
        classNameMap15.put("sniffer", "com.meituan.msi.api.sniffer.SnifferApi");
        classNameMap15.put("sound", "com.meituan.msi.api.audio.SoundApi");
        classNameMap15.put("speech_asr", "com.meituan.ai.speech.asr.msi.ASRMsiExtendApi");
        classNameMap15.put("statusBar", "com.meituan.msi.api.systemui.statusbar.StatusBarApi");
        classNameMap15.put("storage", "com.meituan.msi.api.storage.StorageApi");
        classNameMap15.put("systemInfo", "com.meituan.msi.api.systeminfo.SystemInfoApi");
        classNameMap15.put("time", "com.meituan.msi.api.time.TimeApi");
        classNameMap15.put("toast", "com.meituan.msi.api.toast.ToastApi");
        classNameMap15.put("tte_base_biz_adaptor", "com.sankuai.meituan.tte.msi.BaseBizAdaptorImpl");
        classNameMap15.put("upload_new", "com.sankuai.meituan.kernel.net.msi.UploadApi");
        classNameMap15.put("vibrate", "com.meituan.msi.api.vibrate.VibrateApi");
        classNameMap15.put("video", "com.meituan.msi.api.video.VideoApi");
        classNameMap15.put("webSocket_new", "com.sankuai.meituan.kernel.net.msi.WebSocketApi");
        classNameMap15.put("wifi", "com.meituan.msi.api.wifi.WifiApi");
        classNameMap15.put("wxAccount", "com.meituan.msi.api.wxauthinfo.IUnbindWxAccount");
        classNameMap15.put("yoda", "com.meituan.msi.yoda.YodaAPI");
        classNameMap15.put("yx_cityinfo", "com.youxuan.msi.cityinfo.CityInfoApi");
        classNameMap15.put("yx_ep_login", "com.sankuai.youxuan.msi.eploginApi.EpLoginCustomApi");
        classNameMap15.put("yx_fingerprint", "com.youxuan.msi.fingerprint.FingerPrintApi");
        classNameMap15.put("yx_openLocation", "com.youxuan.msi.location.OpenLocationApi");
        classNameMap15.put("yx_requestpayment", "com.youxuan.msi.payment.RequestPaymentApi");
        classNameMap15.put("yx_scanCode", "com.youxuan.msi.scancode.ScanCodeApi");
        classNameMap15.put("yx_share", "com.youxuan.msi.share.MTShareApi");
        classNameMap15.put("yx_updatehost", "com.youxuan.msi.update.UpdateAppApi");
        implementations.put("com.meituan.msi.api.IMsiApi", classNameMap15);

        Map<String, String> classNameMap16 = new HashMap<String, String>(2);
        classNameMap16.put("msi_location_loader_creator", "com.meituan.msi.location.MSILocationLoader");

        implementations.put("com.meituan.msi.api.location.MsiLocationLoaderCreator", classNameMap16);

        // Six components under IMsiComponent; each key names one class that can be requested on
        // its own.
        Map<String, String> classNameMap17 = new HashMap<String, String>(9);
        classNameMap17.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
        classNameMap17.put("MSIInput", "com.meituan.msi.api.component.input.Input");
        classNameMap17.put("MSINativeRenderCameraView", "com.meituan.msi.api.component.camera.NativeRenderCameraView");
        classNameMap17.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
        classNameMap17.put("MSIVideo_New", "com.meituan.android.msi_video.MsiNativeVideo");
        classNameMap17.put("msi_web_view_video", "com.meituan.android.msi_video.VideoPlayerApi");
        implementations.put("com.meituan.msi.component.IMsiComponent", classNameMap17);

        Map<String, String> classNameMap18 = new HashMap<String, String>(2);

        classNameMap18.put("msi_init", "com.sankuai.youxuan.msi.MSIAsyncInitModule");

        implementations.put("com.meituan.msi.init.MsiModuleInit", classNameMap18);

        Map<String, String> classNameMap19 = new HashMap<String, String>(2);
        classNameMap19.put("wbrReportApi", "com.youxuan.msi.impl.ReportApiCallDefault");

        implementations.put("com.meituan.msi.metrics.IReportApiCall", classNameMap19);

        // Key matching is case-sensitive, so OnAppStatusChangeEvent and onScreenCapture must be
        // requested exactly as written here.
        Map<String, String> classNameMap20 = new HashMap<String, String>(6);
        classNameMap20.put("OnAppStatusChangeEvent", "com.meituan.msi.module.OnAppStatusChangeEvent");
        classNameMap20.put("onAudioVolumeStatusChangeEvent", "com.meituan.msi.module.OnAudioVolumeStatusChangeEvent");
        classNameMap20.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
        classNameMap20.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");

        implementations.put("com.meituan.msi.module.ApiModule", classNameMap20);

        Map<String, String> classNameMap21 = new HashMap<String, String>(2);
        classNameMap21.put("passport.check.logout.service", "com.meituan.passport.moduleinterface.CheckLogoutServiceProviderImpl");

        implementations.put("com.meituan.passport.api.CheckLogoutServiceProvider", classNameMap21);

        Map<String, String> classNameMap22 = new HashMap<String, String>(2);
        classNameMap22.put("passport.status.debug", "com.meituan.passport.moduleinterface.PassportProviderImpl");

        implementations.put("com.meituan.passport.api.IPassportProvider", classNameMap22);

        Map<String, String> classNameMap23 = new HashMap<String, String>(2);
        classNameMap23.put("passport.operatorlogin.dialog", "com.meituan.passport.onekeylogin.moduleinterface.OperatorLoginDialogProviderImpl");

        implementations.put("com.meituan.passport.api.OperatorLoginDialogProvider", classNameMap23);

        Map<String, String> classNameMap24 = new HashMap<String, String>(2);
        classNameMap24.put("passport.exchange.report", "com.meituan.passport.moduleinterface.ReportExChangeLoginImpl");

        implementations.put("com.meituan.passport.api.ReportExChangeLoginProvider", classNameMap24);

        Map<String, String> classNameMap25 = new HashMap<String, String>(2);
        classNameMap25.put("passport.oauthlogin", "com.meituan.passport.oauthlogin.moduleinterface.OAuthModuleInterface");

        implementations.put("com.meituan.passport.interfaces.OAuthProvider", classNameMap25);

        Map<String, String> classNameMap26 = new HashMap<String, String>(2);
        classNameMap26.put("passport.operatorlogin", "com.meituan.passport.onekeylogin.moduleinterface.OperatorModuleInterface");

        implementations.put("com.meituan.passport.interfaces.OperatorProvider", classNameMap26);

        Map<String, String> classNameMap27 = new HashMap<String, String>(2);
        classNameMap27.put("knb_init", "com.sankuai.youxuan.knb.UXKNBInit");

        implementations.put("com.sankuai.meituan.android.knb.KNBInitCallback", classNameMap27);

        // Two keys under IPreDownload: no bizType instantiates both, while a bizType of msc or
        // titansx selects one.
        Map<String, String> classNameMap28 = new HashMap<String, String>(3);
        classNameMap28.put("msc", "com.meituan.android.mercury.msc.adaptor.core.MSCAdaptorPreload");
        classNameMap28.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");

        implementations.put("com.sankuai.meituan.ipredownload.IPreDownload", classNameMap28);

        Map<String, String> classNameMap29 = new HashMap<String, String>(2);
        classNameMap29.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");

        implementations.put("com.sankuai.meituan.ipredownload.IPreDownloadDDD", classNameMap29);

        Map<String, String> classNameMap30 = new HashMap<String, String>(2);
        classNameMap30.put("cronet_brotli_service", "com.meituan.cronet.nativec.BrotliServiceImpl");

        implementations.put("com.sankuai.meituan.kernel.net.IBrotliService", classNameMap30);

        Map<String, String> classNameMap31 = new HashMap<String, String>(2);
        // This class name is also the single key in fallbackTypes, which ensureLoaded builds right
        // after this table.
        classNameMap31.put("kernel", "com.sankuai.meituan.kernel.net.impl.INetFactoryImpl");

        implementations.put("com.sankuai.meituan.kernel.net.INetFactory", classNameMap31);

        Map<String, String> classNameMap32 = new HashMap<String, String>(2);
        classNameMap32.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        implementations.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", classNameMap32);

        // Table for AbsJsHandler, a second handler interface whose keys partly overlap the
        // BaseJsHandler table, such as ffp.record. Because the outer lookup is by interface name,
        // each interface keeps its own handler class for that key.
        Map<String, String> classNameMap33 = new HashMap<String, String>(41);
        classNameMap33.put("addTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler");
        classNameMap33.put("basic.webview.setHtmlTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler");
        classNameMap33.put("checkVersion", "com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler");
        classNameMap33.put("closeWindow", "com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler");
        classNameMap33.put("dismissLoadingView", "com.sankuai.titans.jsbridges.base.uiextensions.DismissLoadingViewJsHandler");
        classNameMap33.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
        classNameMap33.put("getPageState", "com.sankuai.titans.jsbridges.base.uiextensions.GetPageStateJsHandler");
        classNameMap33.put("getSafeArea", "com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler");
        classNameMap33.put("handleBackPressed", "com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler");
        classNameMap33.put("postMessage", "com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler");
        classNameMap33.put("publish", "com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler");
        classNameMap33.put("ready", "com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler");
        classNameMap33.put("removeTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.RemoveTitleBarElementJsHandler");
        classNameMap33.put("replaceTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.ReplaceTitleBarElementJsHandler");
        classNameMap33.put("resetTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.ResetTitleBarJsHandler");
        classNameMap33.put("setBackgroundColor", "com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler");
        classNameMap33.put("setImageTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetImageTitleJsHandler");
        classNameMap33.put("setLLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler");
        classNameMap33.put("setLRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLRButtonJsHandler");
        classNameMap33.put("setNavigationBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarJsHandler");
        classNameMap33.put("setNavigationBarHidden", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarHiddenJsHandler");
        classNameMap33.put("setRLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRLButtonJsHandler");
        classNameMap33.put("setRRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRRButtonJsHandler");
        classNameMap33.put("setSearchBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetSearchBarJsHandler");
        classNameMap33.put("setStatusBarStyle", "com.sankuai.titans.jsbridges.base.uiextensions.SetStatusBarStyleJsHandler");
        classNameMap33.put("setTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler");
        classNameMap33.put("setTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler");
        classNameMap33.put("setTitleBarAction", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler");
        classNameMap33.put("subscribe", "com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler");
        classNameMap33.put("unsubscribe", "com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler");
        implementations.put("com.sankuai.titans.protocol.jsbridge.AbsJsHandler", classNameMap33);

        Map<String, String> classNameMap34 = new HashMap<String, String>(2);
        classNameMap34.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");

        implementations.put("com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate", classNameMap34);

    }

    /**
     * Replaces fallbackTypes with a new map holding one entry: an implementation class name from
     * the INetFactory table, mapped to the Class object Void.class. ensureLoaded calls it after
     * loadServiceMap, and only if that call returned normally.
     */
    public static void loadFallbackTypes() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7456399)) {
            PatchProxy.accessDispatch(params, null, redirect, 7456399);
            return;
        }

        // Values are typed Object, so an entry can hold any marker. This map is mutable, unlike
        // the empty map ensureLoaded substitutes for null.
        fallbackTypes = new HashMap<String, Object>(2);
        fallbackTypes.put("com.sankuai.meituan.kernel.net.impl.INetFactoryImpl", Void.class);

    }
}
