package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceInternalPackages;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.RecceBridgeHandler;
import com.meituan.android.recce.host.binary.BinWriter;
import com.meituan.android.recce.bridge.RecceBridgeRegistry;
import com.meituan.android.recce.bridge.RecceCustomApi;
import com.meituan.android.recce.lifecycle.BundleLifecycleMonitor;
import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule.RecceOfflineSource;
import com.meituan.android.recce.offline.RecceOfflineFile;
import com.meituan.android.recce.offline.LoadCallback;
import com.meituan.android.recce.offline.OfflineResourceLoader;
import com.meituan.android.recce.offline.OfflineFileLocator;
import com.meituan.android.recce.reporter.ReportParams;
import com.meituan.android.recce.reporter.ReportUtils;
import com.meituan.android.recce.so.RecceSoManager;
import com.meituan.android.recce.utils.RecceLog;
import com.meituan.android.recce.utils.RecceBundleUtils;
import com.meituan.android.recce.utils.RecceEnvUtils;
import com.meituan.android.recce.views.annotation.Benchmark;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.rn.core.RecceChoreographer;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.rn.pkg.RecceCorePackage;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.android.recce.views.base.rn.queue.RecceMessageQueueThread;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfiguration;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfigurationImpl;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfigurationSpec;
import com.meituan.android.recce.views.base.rn.root.IRecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.base.rn.viewmanager.ViewManagerOnDemandReccePackage;
import com.meituan.android.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("checkstyle:all")
public class RecceInstanceContext extends ContextWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8139620427555084240L);
    }

    public WeakReference<IRecceRootView> rootView;
    public RecceContext businessContext;
    public HostInterface host;
    @Nullable
    public RecceInnerExceptionDispatcher exceptionDispatcher;
    public RecceBridgeHandler bridgeHandler;
    public ReportParams reporter; //上报参数
    public RecceUIManagerModule uiManagerModule;
    @Nullable
    public LayoutInflater inflater;
    public List<ReccePackage> packages;
    public CopyOnWriteArraySet<RecceLifecycleEventListener> lifecycleListeners =
            new CopyOnWriteArraySet<>();
    @Nullable
    public RecceMessageQueueThread uiQueueThread;
    @Nullable
    public RecceMessageQueueThread nativeModulesQueueThread;
    public LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
    public volatile boolean destroyed = false;
    public volatile boolean bundleRunning = false;

    /**
     * The order of the steps matters. Packages must exist before the UI manager module reads them,
     * and the exception dispatcher is passed to the bridge handler, the UI manager and the queue
     * setup. A native-library init failure is reported but does not abort construction.
     */
    public RecceInstanceContext(Context context, RecceContext businessContext) {
        super(context);
        Object[] args = {context, businessContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13927430)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13927430);
            return;
        }

        this.businessContext = businessContext;
        this.reporter = new ReportParams();
        this.exceptionDispatcher = new RecceInnerExceptionDispatcher(this.businessContext);
        this.packages = createPackages(this.businessContext);
        this.bridgeHandler = createBridgeHandler(this.businessContext, this.reporter, this.exceptionDispatcher);
        this.uiManagerModule = createUIManagerModule(this.businessContext, this.packages);
        // This uses the default queue spec. initQueueThreads throws if it is called a second time.
        initQueueThreads(RecceQueueConfigurationImpl.create(RecceQueueConfigurationSpec.createDefault(), this.exceptionDispatcher));

        try {
            // A failure here is caught and reported, so construction always finishes even when
            // native libraries cannot be initialised.
            SoLoader.init(businessContext.getContext(), false);
        } catch (Throwable throwable) {
            Logan.w("RecceInstanceManager: initReactEnv SoLoader.init exception " +
                    RecceLog.getStackTrace(throwable), 3, new String[]{"Recce-Android"});

            RecceInnerExceptionDispatcher exceptionDispatcher =
                    this.exceptionDispatcher;

            if (exceptionDispatcher != null) {
                exceptionDispatcher.handleException(RecceException.INIT_SO_FAILED, throwable);
            }
        }

        // 初始化Choreographer
        if (RecceEnvUtils.isChoreographerEnabled()) {
            RecceChoreographer.initialize();
        }
    }

    public void loadInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11387667)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11387667);
            return;
        }
        // A destroyed instance never starts loading again.
        if (this.destroyed) {
            return;
        }

        Assertions.assertNotNull(this.businessContext, "RecceBusinessContextCompat must be attached");

        // The result is discarded. This call only touches the run data before loading starts.
        this.businessContext.getHostRunData();

        this.loadResources(new RunBundleCallback(this));
    }

    public void runBundle(final HostRunData hostRunData, @Nullable final RecceOfflineSource source) {
        Object[] args = {hostRunData, source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8443484)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8443484);
            return;
        }
        // A null run data is also what RunBundleCallback passes on when the business context has
        // none, so this guard covers that path.
        if (this.destroyed || hostRunData == null) {
            return;
        }

        try {
            BundleLifecycleMonitor lifecycleManager =
                    this.businessContext.getLifecycleManager();

            lifecycleManager.startBundle(hostRunData.getBundleVersion(),
                    hostRunData.getBundleName(), source);

            // A debug source replaces any existing host. The old one is dropped before a new
            // HostImplement is built, so two hosts never stay live.
            if (this.host != null
                    && source == RecceOfflineSource.DEBUG) {

                this.host.drop();
                this.host = null;
            }

            this.businessContext.getProcessMonitor()
                    .record(RecceProcessMonitor.Process.RECCE_BIZ_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
            this.businessContext.getProcessMonitor()
                    .record(RecceProcessMonitor.Process.RECCE_FOUNDATION_END, RecceProcessMonitor.ProcessStatus.SUCCESS);

            // The path comes from the run data that OfflineResourceCallback updated with setPath
            // once the resource was ready. This only works if the loads completed first.
            this.host = new HostImplement(this.uiManagerModule, this.bridgeHandler,
                    this.businessContext.getHostRunData().getPath());
            this.businessContext.getProcessMonitor()
                    .record(RecceProcessMonitor.Process.RECCE_WASM_START, RecceProcessMonitor.ProcessStatus.SUCCESS);


            lifecycleManager.startWasm();

            // This runs after the host has been created, because runStartWithData does nothing
            // while host is null.
            this.runStartWithData(hostRunData.getComponent(), hostRunData.getBusinessData(),
                    hostRunData.getRootViewURL(), hostRunData.getSavedInstanceState());

            // Set only after runStart returns without throwing. If an exception is caught below,
            // bundleRunning stays false, and addLifecycleListener will not replay onHostResume.
            this.bundleRunning = true;

            this.businessContext.getProcessMonitor()
                    .record(RecceProcessMonitor.Process.RECCE_WASM_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
            lifecycleManager.endWasm();

            Logan.w("RecceCatalystInstanceImpl: runBundle", 3, new String[]{"Recce-Android"});
        } catch (Throwable throwable) {
            RecceInnerExceptionDispatcher exceptionDispatcher =
                    this.exceptionDispatcher;

            if (exceptionDispatcher != null) {
                exceptionDispatcher.handleException(RecceException.INIT_HOST_FAILED, throwable);
            }

            Logan.w("RecceCatalystInstanceImpl: runBundle " +
                    RecceLog.getStackTrace(throwable), 3, new String[]{"Recce-Android"});
        }
    }

    public final void loadResources(RunBundleCallback callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13372700)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13372700);
            return;
        }
        // Slot 0 holds the native-library result and slot 1 the bundle result. Both start as null,
        // which means "not reported yet". Whichever of onSoLoadFinished and onBundleLoadFinished
        // runs second sees the other slot filled and calls the callback, so it fires once with the
        // AND of both results.
        Boolean[] rets = new Boolean[2];
        // A one-element array used as a mutable cell shared by the two completion paths. Only the
        // bundle path writes it, and only when it finishes second.
        RecceOfflineSource[] offlineSources = new RecceOfflineSource[1];
        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_START,
                RecceProcessMonitor.ProcessStatus.SUCCESS);
        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_BUNDLE_START,
                RecceProcessMonitor.ProcessStatus.SUCCESS);

        // Both loads start back to back and may finish in either order. Nothing here waits on the
        // native load before starting the bundle load.
        this.loadSo(ArrayStateCallback.create(this, rets, callback, offlineSources));
        this.loadBundle(SourceStateCallback.create(this, rets, callback, offlineSources));
    }

    public static void onSoLoadFinished(RecceInstanceContext instance, Boolean[] rets, RunBundleCallback callback,
                                        RecceOfflineSource[] offlineSources, boolean result) {
        Object[] args = {instance, rets, callback, offlineSources, new Byte(result ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3769702)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3769702);
            return;
        }
        // This must be set before the check below. If the bundle result is already in, the
        // combined result then reads a non-null slot 0.
        rets[0] = result;

        RecceProcessMonitor.ProcessStatus status = result ? RecceProcessMonitor.ProcessStatus.SUCCESS :
                RecceProcessMonitor.ProcessStatus.FAIL;

        instance.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_END, status);

        // The bundle result is still missing, so this call only records its own result and leaves
        // firing the callback to onBundleLoadFinished.
        if (rets[1] != null && callback != null) {
            // Here the bundle finished first, so offlineSources[0] was already filled by
            // onBundleLoadFinished. If the bundle had failed, it is null.
            callback.onBundleLoaded(rets[0] && rets[1], offlineSources[0]);
        }
    }

    public static void onBundleLoadFinished(RecceInstanceContext instance, Boolean[] rets, RunBundleCallback callback,
                                            RecceOfflineSource[] offlineSources, boolean result, RecceOfflineSource offlineSource) {
        Object[] args = {instance, rets, callback, offlineSources, new Byte(result ? (byte) 1 : (byte) 0), offlineSource};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8883361)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8883361);
            return;
        }
        // This must be set before the check below, so the combined result reads a non-null slot 1
        // when the native-library path has already reported.
        rets[1] = result;

        RecceProcessMonitor.ProcessStatus status = result ? RecceProcessMonitor.ProcessStatus.SUCCESS :
                RecceProcessMonitor.ProcessStatus.FAIL;

        instance.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_BUNDLE_END, status);

        // The source is stored whichever path finishes first, so onSoLoadFinished can hand it on
        // when the native library finishes second.
        offlineSources[0] = offlineSource;
        if (rets[0] != null && callback != null) {
            callback.onBundleLoaded(rets[0] && rets[1], offlineSource);
        }
    }

    public final void loadBundle(BundleLoadCallback callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9990895)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9990895);
            return;
        }
        HostRunData hostRunData = this.businessContext.getHostRunData();

        // A first load goes through the bundle's own info. A rebuild reloads by name with the
        // version that is currently stored offline, which is "" when there is no run data.
        if (!hostRunData.isRebuild()) {
            OfflineResourceLoader.loadOffline(this.businessContext.getContext(), hostRunData.getBundleName(), hostRunData.getBundleInfo(),
                    new OfflineResourceCallback(this, callback));
        } else {
            OfflineResourceLoader.reloadOffline(this.businessContext.getContext(), hostRunData.getBundleName(), this.getOfflineVersion(),
                    new OfflineResourceCallback(this, callback));
        }
    }

    public final void loadSo(SoLoadCallback callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13110998)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13110998);
            return;
        }
        final long start = System.currentTimeMillis();

        reportSoLoadStart();

        RecceSoManager.load(SoStateCallback.create(this, start, callback));
    }

    public static void onSoLoadEnd(RecceInstanceContext instance, long start, @Nullable SoLoadCallback callback, boolean success,
                                   RecceSoManager.SoType soType, String message) {
        Object[] args = {instance, new Long(start), callback, new Byte(success ? (byte) 1 : (byte) 0), soType, message};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10713635)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10713635);
            return;
        }

        // On success the order is: report, notify the plugins, complete the callback, then update
        // the lifecycle monitor. On failure the callback completes before the unavailability is
        // reported.
        if (success) {
            // Duration is the wall-clock time since loadSo began. For example, start=1000 and
            // now=1250 report a duration of 250 ms.
            instance.reportSoLoadSuccess(soType, message, System.currentTimeMillis() - start);

            for (ReccePlugin plugin : instance.businessContext.getPlugins()) {
                plugin.onSoLoaded();
            }

            if (callback != null) {
                callback.onFinished(true);
            }

            instance.businessContext.getLifecycleManager().onSoLoaded();
        } else {
            if (callback != null) {
                callback.onFinished(false);
            }

            instance.reportSoUnavailable(message);
        }
    }

    /**
     * Holds the instance weakly, so a pending offline load does not keep a discarded instance
     * alive. If the instance has been collected, the callback is told the load failed.
     */
    public static class OfflineResourceCallback implements LoadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<RecceInstanceContext> contextRef;
        public BundleLoadCallback callback;

        public OfflineResourceCallback(RecceInstanceContext recceInstanceContext, BundleLoadCallback callback) {
            Object[] args = {recceInstanceContext, callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10342187)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10342187);
                return;
            }
            this.contextRef = new WeakReference<>(recceInstanceContext);
            this.callback = callback;
        }

        @Override
        public void onResourceReady(String path, String offlineVersion, RecceOfflineSource from) {
            Object[] args = {path, offlineVersion, from};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15146025)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15146025);
                return;
            }
            RecceInstanceContext recceInstanceContext = this.contextRef.get();
            // The instance has already been collected. The callback still gets exactly one failure
            // result, so the paired load can complete.
            if (recceInstanceContext == null) {
                if (callback != null) {
                    callback.onBundleLoaded(false, null);
                }
                return;
            }

            HostRunData runData = recceInstanceContext.getRunData();

            if (runData == null) {
                this.reportResourceError("hostRunData == null");
                if (callback != null) {
                    callback.onBundleLoaded(false, null);
                }
                return;
            }

            // The resolved version and path are written into the shared run data before success is
            // reported. runBundle later reads the path from there.
            runData.setBundleVersion(offlineVersion);
            runData.setPath(path);

            if (callback != null) {
                callback.onBundleLoaded(true, from);
            }
        }

        @Override
        public void onResourceError(String errorMessage) {
            Object[] args = {errorMessage};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11042724)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11042724);
                return;
            }
            Logan.w("ResourceReadyCallback: onResourceError errorMessage is " + errorMessage, 3, new String[]{"Recce-Android"});

            // The callback is notified before reporting. Reporting is skipped silently if the
            // instance is gone or its dispatcher has been cleared by destroy.
            if (callback != null) {
                callback.onBundleLoaded(false, null);
            }

            this.reportResourceError(errorMessage);
        }

        public final void reportResourceError(String errorMessage) {
            Object[] args = {errorMessage};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12489127)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12489127);
                return;
            }
            RecceInstanceContext recceInstanceContext = this.contextRef.get();
            if (recceInstanceContext == null) {
                return;
            }

            RecceInnerExceptionDispatcher exceptionDispatcher =
                    exceptionDispatcherOf(recceInstanceContext);

            if (exceptionDispatcher == null) {
                return;
            }

            exceptionDispatcher.handleException(RecceException.OFFLINE_RESOURCE_FAILED, new Throwable(errorMessage));
        }
    }

    public IRecceRootView getRootView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12352964)) {
            return (IRecceRootView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12352964);
        }
        // Returns null when no view has been set or when the view has been collected.
        return this.rootView != null ? this.rootView.get() : null;
    }

    public void setRootView(IRecceRootView rootView) {
        Object[] args = {rootView};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9282115)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9282115);
            return;
        }
        // Ignored after destroy, because the UI manager module has been nulled at that point.
        if (rootView == null
                || this.destroyed) {
            return;
        }

        this.rootView = new WeakReference<>(rootView);
        // The tag returned when the view is registered with the UI manager is written back onto
        // the view.
        rootView.setRootViewTag(this.uiManagerModule.addRootView(rootView.getRootViewGroup()));
    }

    public final void runStartWithData(String component, String businessData,
                                       String rntPath, String savedInstanceState) {
        Object[] args = {component, businessData, rntPath, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12673091)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12673091);
            return;
        }
        // Saved state is restored before runStart, so the host has it when it starts. An empty
        // string skips the restore.
        if (!TextUtils.isEmpty(savedInstanceState) && this.host != null) {
            final BinWriter writer = new BinWriter();
            writer.putString(savedInstanceState);
            this.host.restoreRecceInstanceState(writer.asBytes());
        }

        // The fields are written in a fixed order: path, business data, then component. A null is
        // written as "" so the sequence always holds three strings.
        final BinWriter writer = new BinWriter();
        writer.putString(rntPath == null ? "" : rntPath);
        writer.putString(businessData == null ? "" : businessData);
        writer.putString(component == null ? "" : component);//标识启动的component

        if (this.host != null) {
            this.host.runStart(writer.asBytes());
        }
    }

    public final void reportSoLoadStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15015175)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15015175);
            return;
        }
        // Returns without reporting when there is no business context.
        if (this.businessContext == null) {
            return;
        }

        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_START,
                RecceProcessMonitor.ProcessStatus.SUCCESS);
        HostRunData hostRunData = this.businessContext.getHostRunData();

        HashMap<String, Object> data = new HashMap<>();
        data.put("status", "start");
        data.put("cpu_abi", RecceSoManager.getCpuAbi());
        data.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        data.put("wasm_name", hostRunData.getBundleName());
        ReportUtils.reportWithTimestamp(this.businessContext, "recce_so_load", data);
    }

    public final void reportSoLoadSuccess(RecceSoManager.SoType soType, String message, long duration) {
        Object[] args = {soType, message, new Long(duration)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8819641)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8819641);
            return;
        }
        RecceContext recceContext = this.businessContext;
        if (recceContext == null) {
            return;
        }

        HostRunData hostRunData = recceContext.getHostRunData();
        HashMap<String, Object> data = new HashMap<>();
        data.put("status", "success");
        RecceSoManager.SoType soTypeObj = soType;
        // A null type is reported as UnKnown rather than failing on name().
        if (soTypeObj == null) {
            soTypeObj = RecceSoManager.SoType.UnKnown;
        }

        data.put("cpu_abi", RecceSoManager.getCpuAbi());
        data.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        data.put("soType", soTypeObj.name());
        data.put("wasm_name", hostRunData != null ? hostRunData.getBundleName() : "");
        data.put("duration", duration);
        data.put("message", message);
        ReportUtils.reportWithTimestamp(this.businessContext, "recce_so_load", data);
    }

    public final void reportSoUnavailable(String message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1171942)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1171942);
            return;
        }
        // After destroy the dispatcher is null, so nothing is reported.
        if (this.exceptionDispatcher == null) {
            return;
        }

        HostRunData hostRunData = this.businessContext.getHostRunData();
        HashMap<String, Object> data = new HashMap<>();
        data.put("cpu_abi", RecceSoManager.getCpuAbi());
        data.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        data.put("wasm_name", hostRunData.getBundleName());
        data.put("errorMessage", message);
        // The Throwable is new and carries no cause. The detail travels in the data map.
        this.exceptionDispatcher.handleException(RecceException.RECCE_SO_UN_AVAILABLE, new Throwable(), data);
    }

    public void reportBundleVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1767766)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1767766);
            return;
        }
        HostRunData data = this.getRunData();
        if (data == null) {
            return;
        }

        RecceBundleUtils.reportBundleVersion(this, data.getBundleName(), data.getBundleVersion());
    }

    @Benchmark(tagName="Recce.Java.runBundle")
    public void runBundleIfReady(HostRunData hostRunData, boolean success, @Nullable RecceOfflineSource source) {
        Object[] args = {hostRunData, new Byte(success ? (byte) 1 : (byte) 0), source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5668780)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5668780);
            return;
        }
        // A failed combined load stops here without any report of its own. The failures were
        // already reported by the individual load paths.
        if (!success) {
            return;
        }

        this.runBundle(hostRunData, source);
    }

    public void onHostPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6231697)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6231697);
            return;
        }
        // A pause moves the state back to BEFORE_RESUME. A listener added from now on will not be
        // replayed a resume.
        this.lifecycleState = LifecycleState.BEFORE_RESUME;

        // A listener that throws is reported and does not stop the others from being notified.
        // Iterating the copy-on-write set tolerates listeners being added during the loop.
        for (RecceLifecycleEventListener listener : this.lifecycleListeners) {
            try {
                listener.onHostPause();
            } catch (RuntimeException exception) {
                this.reportError(exception);
            }
        }
    }

    public void onHostResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7539295)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7539295);
            return;
        }
        this.lifecycleState = LifecycleState.RESUMED;

        for (RecceLifecycleEventListener listener : this.lifecycleListeners) {
            try {
                listener.onHostResume();
            } catch (RuntimeException exception) {
                this.reportError(exception);
            }
        }
    }

    public void addLifecycleListener(final RecceLifecycleEventListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10101192)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10101192);
            return;
        }
        this.lifecycleListeners.add(listener);
        // The listener is always stored. A resume is replayed only while a bundle is running and
        // the host is resumed.
        if (!this.isBundleRunning()) {
            return;
        }

        switch (this.lifecycleState) {
            case BEFORE_CREATE:
            case BEFORE_RESUME:
                return;
            case RESUMED:
                // The resume is posted to the UI queue rather than called directly, and requires a
                // UI queue thread.
                this.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked again when the task runs, because the listener may have
                        // been removed or the host paused between posting and running.
                        if (lifecycleListeners.contains(listener) &&
                                lifecycleState == LifecycleState.RESUMED) {
                            try {
                                listener.onHostResume();
                            } catch (RuntimeException exception) {
                                reportError(exception);
                            }
                        }
                    }
                });

                break;
            default:
                // Reached only if a LifecycleState value exists that this switch does not handle.
                throw new IllegalStateException("Unhandled lifecycle state.");
        }
    }

    public void runOnNativeModulesThread(Runnable runnable) {
        Object[] args = {runnable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7207537)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7207537);
            return;
        }
        // Fails the assertion if the queue threads were never initialised.
        Assertions.assertNotNull(this.nativeModulesQueueThread).runOnQueue(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        Object[] args = {runnable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 703160)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 703160);
            return;
        }
        Assertions.assertNotNull(this.uiQueueThread).runOnQueue(runnable);
    }

    public boolean isOnNativeModulesThread() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8357956)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8357956);
        }
        return Assertions.assertNotNull(this.nativeModulesQueueThread).isOnThread();
    }

    public void assertOnNativeModulesThread() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16546907)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16546907);
            return;
        }
        Assertions.assertNotNull(this.nativeModulesQueueThread).assertIsOnThread();
    }

    public void assertOnUIThread() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10030934)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10030934);
            return;
        }
        Assertions.assertNotNull(this.uiQueueThread).assertIsOnThread();
    }

    @Override
    public Object getSystemService(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2624258)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2624258);
        }
        // Layout inflation is redirected through a clone bound to this context, created once and
        // then reused. Every other service comes from the base context.
        if ("layout_inflater".equals(name)) {
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }

            return this.inflater;
        } else {
            return getBaseContext().getSystemService(name);
        }
    }

    public final void prepareOfflineFile(HostRunData hostRunData) {
        Object[] args = {hostRunData};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11696279)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11696279);
            return;
        }
        if (this.businessContext == null) {
            return;
        }

        Context context = this.businessContext.getContext();
        if (context == null) {
            return;
        }

        // This locates the file by bundle name and by the path recorded in the run data. Nothing
        // happens if no file is found.
        RecceOfflineFile offlineFile = OfflineFileLocator.locate(context.getApplicationContext(), hostRunData.getBundleName(), hostRunData.getPath());
        if (offlineFile != null) {
            offlineFile.load(context.getApplicationContext(), OfflineStateCallback.create(this, offlineFile, context));
        }
    }

    /**
     * The file path and hash are reported alongside the pass/fail result of the availability
     * check.
     */
    public static void reportOfflineFileCheck(RecceInstanceContext instance, RecceOfflineFile offlineFile, Context context, boolean success) {
        Object[] args = {instance, offlineFile, context, new Byte(success ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5928401)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5928401);
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("status", success ? "success" : "fail");
        data.put("wasm_version", offlineFile.getVersion());
        data.put("wasm_name", offlineFile.getName());
        data.put("file_path", offlineFile.getFilePath(context.getApplicationContext()));
        data.put("hash", offlineFile.getHash(context.getApplicationContext()));
        ReportUtils.reportWithTimestamp(instance.getBusinessContext(), "recce_offline_file_available_check", data);
    }

    public final RecceBridgeHandler createBridgeHandler(RecceContext context, ReportParams reporter,
                                                        RecceInnerExceptionDispatcher exceptionDispatcher) {
        Object[] args = {context, reporter, exceptionDispatcher};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11118835)) {
            return (RecceBridgeHandler) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11118835);
        }
        RecceBridgeRegistry registry = new RecceBridgeRegistry(this);
        InstanceBridgeHandler bridgeHandler = new InstanceBridgeHandler(this, context, registry, reporter, exceptionDispatcher);

        // The business package's APIs are registered first, then each plugin's APIs in order.
        // Duplicate names are handed to the registry as they are.
        ReccePackage rntPackage = context.getReccePackage();
        if (rntPackage != null) {
            Map<String, RecceCustomApi> customApis = rntPackage.getCustomApis();

            if (customApis != null) {
                for (Map.Entry<String, RecceCustomApi> entry : customApis.entrySet()) {
                    registry.register(entry.getKey(), entry.getValue());
                    RecceLog.debug("RecceContext", "createBridges: " + entry.getKey());
                }
            }
        }

        for (ReccePlugin plugin : context.getPlugins()) {
            Map<String, RecceCustomApi> customApis = plugin.getCustomApis();

            if (customApis != null) {
                for (Map.Entry<String, RecceCustomApi> entry : customApis.entrySet()) {
                    registry.register(entry.getKey(), entry.getValue());
                    RecceLog.debug("RecceContext", "createBridges: " + entry.getKey());
                }
            }
        }

        return bridgeHandler;
    }

    public final RecceUIManagerModule createUIManagerModule(RecceContext context, final List<ReccePackage> packages) {
        Object[] args = {context, packages};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9227680)) {
            return (RecceUIManagerModule) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9227680);
        }
        // In dev mode, view managers are created lazily by name through on-demand packages.
        // Otherwise they are all created up front and checked for duplicates.
        if (context.isDevMode()) {
            RecceUIManagerModule.ViewManagerResolver resolver =
                    new RecceUIManagerModule.ViewManagerResolver() {
                @Nullable
                @Override
                public RecceViewManager getViewManager(String viewManagerName) {
                    // The first on-demand package that returns a non-null manager wins. Packages
                    // that are not on-demand are skipped.
                    for (ReccePackage rntPackage : packages) {
                        if (!(rntPackage instanceof ViewManagerOnDemandReccePackage)) {
                            continue;
                        }

                        RecceViewManager viewManager =
                                ((ViewManagerOnDemandReccePackage) rntPackage)
                                        .createViewManager(RecceInstanceContext.this, viewManagerName);

                        if (viewManager != null) {
                            return viewManager;
                        }
                    }

                    return null;
                }

                @Override
                public List<String> getViewManagerNames() {
                    // Names are deduplicated across packages, and the order of the returned list
                    // is not fixed.
                    Set<String> names = new HashSet<>();
                    for (ReccePackage rntPackage : packages) {
                        if (rntPackage instanceof ViewManagerOnDemandReccePackage) {
                            List<String> viewManagerNames = ((ViewManagerOnDemandReccePackage) rntPackage).getViewManagerNames(RecceInstanceContext.this);

                            if (viewManagerNames != null) {
                                names.addAll(viewManagerNames);
                            }
                        }
                    }

                    return new ArrayList<>(names);
                }
            };

            return new RecceUIManagerModule(this, resolver, this.businessContext.getCacheSize(),
                    exceptionDispatcher);
        } else {
            return new RecceUIManagerModule(this, this.createViewManagers(),
                    this.businessContext.getCacheSize(), exceptionDispatcher);
        }
    }

    public final List<ReccePackage> createPackages(RecceContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13990845)) {
            return (List<ReccePackage>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13990845);
        }
        // The order is core package, then internal packages, then the business package.
        // createViewManagers follows this order, so an earlier package claims a name first.
        List<ReccePackage> packages = new ArrayList<>();
        packages.add(new RecceCorePackage());

        packages.addAll(RecceInternalPackages.getPackages());

        ReccePackage rntPackage = context.getReccePackage();
        if (rntPackage != null) {
            packages.add(rntPackage);
        }

        return packages;
    }

    @ThreadConfined("UI")
    public void destroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10677200)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10677200);
            return;
        }
        // Must run on the main thread. A repeat call returns early, so the teardown runs only
        // once.
        RecceEnvUtils.assertOnMainThread();
        if (this.destroyed) {
            return;
        }

        // These flags are set first, so that concurrent readers of the volatile fields stop using
        // the instance before its parts are released.
        this.destroyed = true;
        this.bundleRunning = false;
        if (this.host != null) {
            this.host.drop();
            this.host = null;
        }

        // Listeners get onHostPause as their teardown signal, and the state is reset so that later
        // additions are not replayed a resume.
        this.lifecycleState = LifecycleState.BEFORE_CREATE;

        for (RecceLifecycleEventListener listener : this.lifecycleListeners) {
            try {
                listener.onHostPause();
            } catch (RuntimeException exception) {
                this.reportError(exception);
            }
        }

        if (this.uiManagerModule != null) {
            this.uiManagerModule.destroy();
            this.uiManagerModule = null;
        }

        // Once these are null, reportError and reportSoUnavailable do nothing, and getters return
        // null.
        this.exceptionDispatcher = null;
        this.bridgeHandler = null;
        this.reporter = null;
    }

    @Nullable
    public Activity getCurrentActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5234273)) {
            return (Activity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5234273);
        }
        Context context = this.getBaseContext();
        // Non-null only when the base context is itself an Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    @Nullable
    public HostInterface getHostInterface() {
        return this.host;
    }

    @Nullable
    public HostRunData getRunData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6864899)) {
            return (HostRunData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6864899);
        }
        return this.businessContext != null ? this.businessContext.getHostRunData() : null;
    }

    @Nullable
    public RecceInnerExceptionDispatcher getExceptionDispatcher() {
        return this.exceptionDispatcher;
    }

    /**
     * Returns "" when there is no run data.
     */
    public final String getOfflineVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14881485)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14881485);
        }
        HostRunData data = this.getRunData();
        if (data == null) {
            return "";
        }

        return RecceBundleUtils.getOfflineVersion(this, data.getBundleName());
    }

    @Nullable
    public RecceContext getBusinessContext() {
        return this.businessContext;
    }

    @Nullable
    public RecceUIManagerModule getUIManagerModule() {
        return this.uiManagerModule;
    }

    @Nullable
    public ReportParams getReporter() {
        return this.reporter;
    }

    public boolean isBundleRunning() {
        return this.bundleRunning;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public void reportError(Exception exception) {
        Object[] args = {exception};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15765025)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15765025);
            return;
        }
        // Errors after destroy are dropped.
        if (!this.destroyed
                && this.exceptionDispatcher != null) {
            this.exceptionDispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, exception);
        }
    }

    public final List<RecceViewManager> createViewManagers() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4214679)) {
            return (List<RecceViewManager>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4214679);
        }
        List<RecceViewManager> nativeModules = new ArrayList<>();
        Set<String> viewManagerSet = new HashSet<>();
        // A view manager name must be unique across all packages and plugins. The first duplicate
        // throws IllegalStateException and names the package or plugin that re-registered it.
        for (ReccePackage rPackage : this.packages) {
            List<RecceViewManager> viewManagers = rPackage.registerViewManagers(this);

            // A package may return null or an empty list, but a plugin's list is iterated without
            // a null check.
            if (viewManagers != null && viewManagers.size() != 0) {
                for (RecceViewManager viewManager : viewManagers) {
                    if (viewManagerSet.contains(viewManager.getName())) {
                        throw new IllegalStateException("ViewManager has already contained for " + viewManager.getName()
                                + " of " + rPackage.getClass().toString());
                    }

                    viewManagerSet.add(viewManager.getName());
                }

                nativeModules.addAll(viewManagers);
            }
        }

        RecceContext businessContext = this.businessContext;
        if (businessContext != null) {
            for (ReccePlugin plugin : businessContext.getPlugins()) {
                List<RecceViewManager> viewManagers = plugin.createViewManagers(this);

                for (RecceViewManager viewManager : viewManagers) {
                    if (viewManagerSet.contains(viewManager.getName())) {
                        throw new IllegalStateException("ViewManager has already contained for " + viewManager.getName()
                                + " of " + plugin.getClass().toString());
                    }

                    viewManagerSet.add(viewManager.getName());
                    new StringBuilder().append("viewManager: ").append(viewManager.getName());
                }

                nativeModules.addAll(viewManagers);
            }
        }

        return nativeModules;
    }

    public void initQueueThreads(RecceQueueConfiguration queueConfig) {
        Object[] args = {queueConfig};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8912926)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8912926);
            return;
        }
        // The queue threads can be set only once per instance.
        if (this.uiQueueThread != null
                || this.nativeModulesQueueThread != null) {

            throw new IllegalStateException("Message queue threads already initialized");
        }

        this.uiQueueThread = queueConfig.getUIQueueThread();
        this.nativeModulesQueueThread = queueConfig.getNativeModulesQueueThread();
    }

    public static CopyOnWriteArraySet getLifecycleListeners(RecceInstanceContext instance) {
        return instance.lifecycleListeners;
    }

    public static LifecycleState getLifecycleState(RecceInstanceContext instance) {
        return instance.lifecycleState;
    }

    public static void prepareOfflineFileFor(RecceInstanceContext instance, HostRunData hostRunData) {
        instance.prepareOfflineFile(hostRunData);
    }

    public static RecceInnerExceptionDispatcher exceptionDispatcherOf(RecceInstanceContext instance) {
        return instance.exceptionDispatcher;
    }

    public final class InstanceBridgeHandler extends RecceBridgeHandler {
        public ChangeQuickRedirect changeQuickRedirect;

        public InstanceBridgeHandler(RecceInstanceContext instanceContext, RecceContext businessContext, RecceBridgeRegistry registry, ReportParams params, RecceInnerExceptionDispatcher exceptionDispatcher) {
            super(instanceContext, businessContext, registry, params, exceptionDispatcher);
            Object[] args = {RecceInstanceContext.this, instanceContext, businessContext, registry, params, exceptionDispatcher};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15958545)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15958545);
            }
        }

        @Override
        public void unhandledPanic(String panicInfo) {
            Object[] args = {panicInfo};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7718832)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7718832);
                return;
            }
            super.unhandledPanic(panicInfo);
            // After an unhandled panic, the offline file for the current bundle is checked again
            // and the result is reported.
            RecceInstanceContext.prepareOfflineFileFor(RecceInstanceContext.this, RecceInstanceContext.this.getRunData());
        }
    }

    /**
     * Bridges the combined load result to runBundleIfReady. The instance is held weakly, so the
     * result is dropped if it has been collected.
     */
    public static class RunBundleCallback implements BundleLoadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<RecceInstanceContext> contextRef;

        public RunBundleCallback(RecceInstanceContext recceInstanceContext) {
            Object[] args = {recceInstanceContext};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16576069)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16576069);
                return;
            }
            this.contextRef = new WeakReference<>(recceInstanceContext);
        }

        @Override
        public void onBundleLoaded(boolean ready, @Nullable RecceOfflineSource source) {
            Object[] args = {new Byte(ready ? (byte) 1 : (byte) 0), source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16423518)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16423518);
                return;
            }
            new StringBuilder().append("success ").append(ready).append(" thread ").append(Thread.currentThread());
            RecceInstanceContext recceInstanceContext = this.contextRef.get();
            if (recceInstanceContext == null) {
                return;
            }

            // Uses the run data as it is now, which the offline callback has already updated with
            // the resolved version and path.
            recceInstanceContext.runBundleIfReady(recceInstanceContext.getRunData(), ready, source);
        }
    }

    public interface BundleLoadCallback {
        void onBundleLoaded(boolean z, @Nullable RecceOfflineSource recceOfflineSource);
    }

    public interface SoLoadCallback {
        void onFinished(boolean z);
    }

}
