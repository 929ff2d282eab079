/*
 * Engine for StreamLake VOD playback that names its native libraries, starts the Kwai media player
 * SDK once for the class, and routes the SDK's log output into LiveCoreLog. initSdk is static and
 * guarded by the class-wide initialized flag. initialize stores the application context and
 * callback and registers a LiveLogConfig observer. When that config changes with Kwai log
 * reporting on, the observer calls installLogListener, which the logListenerSet flag turns into a
 * no-op after its first run. release delegates to releaseResources, which does nothing outside the
 * patch hook.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import android.content.Context;
import android.support.annotation.Nullable;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaPlayerLogListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.BaseLiveEngine;
import com.sankuai.meituan.mtlive.core.EngineCallback;
import com.sankuai.meituan.mtlive.core.log.LiveCoreLog;
import com.sankuai.meituan.mtlive.core.log.LiveLogConfig;

public class StreamLakeVodEngine extends BaseLiveEngine {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is set to true before KSMediaPlayerConfig.init runs, so an exception from init still
     * leaves it true and later calls will not retry. It is volatile so the unlocked first check in
     * initSdk sees writes made by other threads.
     */
    public static volatile boolean initialized;
    /**
     * Once this is true, installLogListener returns immediately. Nothing in this class resets it.
     */
    public static volatile boolean logListenerSet;
    public Context appContext;
    public EngineCallback callback;
    public String[] requiredLibraries;

    static {
        Paladin.record(-2246357928653998829L);
        StreamLakeVodEngine.initialized = false;
        StreamLakeVodEngine.logListenerSet = false;
    }

    public StreamLakeVodEngine() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2044013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2044013);
        }
        else {
            // getRequiredLibraries returns this array. If the patch branch runs instead, the field
            // stays null.
            this.requiredLibraries = new String[] { "cpu-info", "kwaiplayer_aio" };
        }
    }

    public static void initSdk(final Context context) {
        final Object[] array = { context };
        final ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 16636195)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 16636195);
        }
        else {
            // Double-checked so the SDK is initialised only once
            if (StreamLakeVodEngine.initialized) {
                return;
            }
            // The flag is checked a second time under the class lock because another thread may
            // have finished initialisation between the first check and entering the lock.
            synchronized (StreamLakeVodEngine.class) {
                if (StreamLakeVodEngine.initialized) {
                    return;
                }
                StreamLakeVodEngine.initialized = true;
                // The SDK receives the application context rather than the caller's context. A
                // null context throws here, after the flag is already set.
                KSMediaPlayerConfig.init(context.getApplicationContext(), "MEITUAN", "");
                final int maxScopeBytes = com.sankuai.meituan.player.vodlibrary.VodConfig.getMaxScopeBytes();
                // A non-positive value leaves the SDK default in place. For example, 0 skips the
                // call, while 1048576 is passed through.
                if (maxScopeBytes > 0) {
                    KSMediaPlayerConfig.setMaxScopeBytes(maxScopeBytes);
                }
            }
        }
    }

    @Override
    public void initialize(final Context appContext, final EngineCallback callback) {
        final Object[] array = { appContext, callback };
        final ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 4940760)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 4940760);
        }
        else {
            super.initialize(appContext, callback);
            // appContext must be non-null. super.initialize receives the context as passed, while
            // this field keeps its application context.
            this.appContext = appContext.getApplicationContext();
            this.callback = callback;
            // An observer is added on every initialize call. No log listener is installed at
            // initialize itself, only after a later config change reports Kwai log reporting as
            // enabled.
            LiveLogConfig.getInstance().observeConfig(new LiveLogConfig.LogConfigListener() {
                @Override
                public void onConfigChanged() {
                    if (LiveLogConfig.getInstance().isKsReportLogan()) {
                        refreshLogListener(StreamLakeVodEngine.this);
                    }
                }
            });
        }
    }

    public final void installLogListener() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 3502555)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 3502555);
        }
        else {
            if (StreamLakeVodEngine.logListenerSet) {
                return;
            }
            StreamLakeVodEngine.logListenerSet = true;
            KSMediaPlayerConfig.setLogListener(new KSMediaPlayerLogListener() {
                @Override
                public void v(final String tag, final String message, @Nullable final Throwable throwable) {
                    // The threshold is read on every call, so changes to the report level take
                    // effect without reinstalling the listener. The throwable is dropped; only the
                    // tag and message are written, with a one-letter level.
                    if (LogLevel.VERBOSE >= LiveLogConfig.getInstance().getKsReportLogLevel()) {
                        LiveCoreLog.writeLog("v", tag, message);
                    }
                }
                
                @Override
                public void d(final String tag, final String message, @Nullable final Throwable throwable) {
                    if (LogLevel.DEBUG >= LiveLogConfig.getInstance().getKsReportLogLevel()) {
                        LiveCoreLog.writeLog("d", tag, message);
                    }
                }
                
                @Override
                public void i(final String tag, final String message, @Nullable final Throwable throwable) {
                    if (LogLevel.INFO >= LiveLogConfig.getInstance().getKsReportLogLevel()) {
                        LiveCoreLog.writeLog("i", tag, message);
                    }
                }
                
                @Override
                public void w(final String tag, final String message, @Nullable final Throwable throwable) {
                    if (LogLevel.WARN >= LiveLogConfig.getInstance().getKsReportLogLevel()) {
                        LiveCoreLog.writeLog("w", tag, message);
                    }
                }
                
                @Override
                public void e(final String tag, final String message, @Nullable final Throwable throwable) {
                    if (LogLevel.ERROR >= LiveLogConfig.getInstance().getKsReportLogLevel()) {
                        LiveCoreLog.writeLog("e", tag, message);
                    }
                }
            });
        }
    }

    /**
     * This static helper is what the anonymous observer in initialize uses to reach the engine
     * instance.
     */
    public static void refreshLogListener(StreamLakeVodEngine engine) {
        engine.installLogListener();
    }

    @Override
    public void release() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 10147241)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 10147241);
        }
        else {
            this.releaseResources();
        }
    }

    @Override
    public String[] getRequiredLibraries() {
        // The internal array itself is returned, so a caller that changes it changes what later
        // calls see.
        return this.requiredLibraries;
    }

    public final void releaseResources() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = StreamLakeVodEngine.changeQuickRedirect;
        // Apart from patch dispatch, no release work happens: appContext, callback and the SDK log
        // listener all stay in place.
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 7254359)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 7254359);
        }
    }
}
