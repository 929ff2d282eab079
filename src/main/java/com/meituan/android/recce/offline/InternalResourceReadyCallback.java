/*
 * Wraps a caller's LoadCallback so it receives at most one outcome, on the main thread, and can
 * optionally report that outcome. Errors are counted and joined until maxErrorCount is reached,
 * while a ready result is passed on at once; whichever comes first sets callback to null, so later
 * outcomes are not delivered. notifyError and notifyReady call the target directly when already on
 * the main looper, and otherwise post a ResourceFailRunnable or ResourceReadyRunnable to
 * mainHandler. When reportEnabled is set, the delivered outcome and any cancel also go to
 * OfflineReportLogger and to a registered OfflineResourceLoader observer.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule.RecceOfflineSource;

import java.util.concurrent.atomic.AtomicInteger;

public class InternalResourceReadyCallback implements LoadCallback {
    static {
        com.meituan.android.paladin.Paladin.record(7499835966292006719L);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    public String businessId;

    /**
     * Volatile, and set to null after the first delivered outcome; null marks the request as
     * finished.
     */
    public volatile LoadCallback callback;

    public RecceOfflineManagerType type;

    /**
     * Defaults to false, so nothing is reported unless setReportEnabled(true) is called before the
     * outcome arrives.
     */
    public boolean reportEnabled;

    public AtomicInteger errorCount = new AtomicInteger(0);

    public StringBuffer errorMessages = new StringBuffer();

    /**
     * Taken when the instance is created and sent with loadTime to reportReady.
     */
    public long startTime = System.currentTimeMillis();

    public long loadTime;

    public int maxErrorCount = 2;

    public InternalResourceReadyCallback(Context context, String businessId, LoadCallback callback, long loadTime, RecceOfflineManagerType type) {
        this.loadTime = loadTime;
        // Only the application context is kept, not the one passed in.
        this.context = context.getApplicationContext();
        this.businessId = businessId;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public synchronized void onResourceError(String error) {
        // With the default maxErrorCount of 2, a first error "a" gives count 1 and leaves "a|" in
        // the buffer; a second error "b" gives count 2 and delivers "a|b". After callback is null,
        // further errors only append.
        int count = errorCount.incrementAndGet();
        synchronized (this) {
            // Errors are collected until maxErrorCount is reached, then reported once.
            if (callback == null || count < maxErrorCount) {
                errorMessages.append(error);
                errorMessages.append("|");
            } else {
                errorMessages.append(error);
                notifyError(callback, errorMessages.toString());
                callback = null;
                if (reportEnabled) {
                    OfflineReportLogger.reportError(context, businessId, errorMessages.toString(), type);
                    OfflineResourceLoader.LoadObserver observer = OfflineResourceLoader.getObserver();
                    if (observer != null) {
                        observer.onError(businessId, errorMessages.toString());
                    }
                }
            }
        }
    }

    @Override
    public synchronized void onResourceReady(String path, String version, RecceOfflineSource source) {
        synchronized (this) {
            if (callback != null) {
                // Delivers only if no error or earlier ready result has used up the callback; the
                // observer is told the result is preset when source equals PRESET.
                notifyReady(callback, path, version, source);
                callback = null;
                if (reportEnabled) {
                    OfflineReportLogger.reportReady(context, businessId, version, loadTime, startTime, type);
                    OfflineResourceLoader.LoadObserver observer = OfflineResourceLoader.getObserver();
                    if (observer != null) {
                        observer.onReady(businessId, version, source == RecceOfflineSource.PRESET);
                    }
                }
            }
        }
    }

    public final void notifyError(LoadCallback callback, String error) {
        if (callback == null) {
            return;
        }

        if (isMainThread()) {
            callback.onResourceError(error);
        } else {
            mainHandler.post(ResourceFailRunnable.create(callback, error));
        }
    }

    public final void notifyReady(LoadCallback callback,
                                  String path,
                                  String version,
                                  RecceOfflineSource source) {
        if (callback == null) {
            return;
        }

        if (isMainThread()) {
            callback.onResourceReady(path, version, source);
        } else {
            mainHandler.post(ResourceReadyRunnable.create(callback, path, version, source));
        }
    }

    /**
     * Only reports the cancellation; callback stays set, so a later ready or error can still be
     * delivered.
     */
    public void cancel(){
        if (reportEnabled) {
            OfflineReportLogger.reportCancel(context, businessId, type);
            OfflineResourceLoader.LoadObserver observer = OfflineResourceLoader.getObserver();
            if (observer != null) {
                observer.onCancel(businessId);
            }
        }
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static void deliverError(LoadCallback callback, String error) {
        callback.onResourceError(error);
    }

    public static void deliverReady(LoadCallback callback,
                                    String path,
                                    String version,
                                    RecceOfflineSource source) {
        callback.onResourceReady(path, version, source);
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Takes effect for errors that arrive after the call; a value of 1 or less delivers on the
     * first error.
     */
    public void setMaxErrorCount(int maxErrorCount) {
        this.maxErrorCount = maxErrorCount;
    }
}
