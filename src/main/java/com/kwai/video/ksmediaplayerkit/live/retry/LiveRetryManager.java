/*
 * Counts the restarts of one live player and decides whether each may go ahead. The player side
 * feeds it through getPlayStateMonitor (rendering and buffering) and getErrorHandler (errors), and
 * it answers the player's fetchDataSource calls, so the error recorded last is the one reported
 * when retries run out. The counter, the last error and the released flag are plain fields shared
 * by these paths without locking. Only the listener reference is volatile.
 */
package com.kwai.video.ksmediaplayerkit.live.retry;

import android.support.annotation.NonNull;

import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.live.IKSLivePlayer;
import com.kwai.video.ksmediaplayerkit.live.KSLivePlayerBuilder;
import com.kwai.video.waynelive.LiveRestartReason;
import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;
import com.kwai.video.waynelive.datasource.LiveUrlDataSource;

import java.util.Collections;

/**
 * Restarts a live player after errors: as its data source fetcher it hands back the builder's
 * url up to mRetryCount times in a row; first rendering counts as success and resets the count.
 * When the retries run out the failure listener is told the last error.
 */
public class LiveRetryManager implements LiveDataSourceFetcher {
    private static final String TAG = "LiveRetryManager";

    public interface FailureListener {
        void onFailed(int errorType, int errorCode);
    }

    private final KSLivePlayerBuilder builder;
    /**
     * Each reader copies this into a local before the null check, so a release that clears it
     * between the check and the call cannot cause a NullPointerException.
     */
    private volatile IKSLivePlayer.RetryStateListener retryStateListener;
    private final PlayStateMonitor playStateMonitor = new PlayStateMonitor();
    private final ErrorHandler errorHandler = new ErrorHandler();
    /**
     * Restarts since the last rendering start; onRenderingStart sets it back to 0.
     */
    private int retryCount;
    /**
     * Set by ErrorHandler.onError; 0 until an error is recorded.
     */
    private int lastErrorType;
    private int lastErrorCode;
    private boolean released;

    /**
     * Public and replaceable. The default passes the last error on to the retry listener's
     * onRetryFailed.
     */
    public FailureListener failureListener = new FailureListener() {
        @Override
        public void onFailed(int errorType, int errorCode) {
            IKSLivePlayer.RetryStateListener l = retryStateListener;
            if (l != null) {
                l.onRetryFailed(errorType, errorCode);
            }
        }
    };

    public LiveRetryManager(KSLivePlayerBuilder builder) {
        this.builder = builder;
    }

    public class PlayStateMonitor {
        /**
         * Only read through isBuffering; the retry decision does not look at it.
         */
        private boolean buffering;

        /**
         * Success is signalled only when one or more restarts happened. A first start with a count
         * of 0 stays silent.
         */
        public void onRenderingStart() {
            if (retryCount > 0) {
                retryCount = 0;
                IKSLivePlayer.RetryStateListener l = retryStateListener;
                if (l != null) {
                    l.onRetrySucceed();
                }
            }
        }

        public void onBufferStart() {
            buffering = true;
        }

        public void onBufferEnd() {
            buffering = false;
        }

        public boolean isBuffering() {
            return buffering;
        }
    }

    public class ErrorHandler {
        /**
         * Only records the error; the restart itself comes through the player's later
         * fetchDataSource call.
         */
        public void onError(int errorType, int errorCode) {
            lastErrorType = errorType;
            lastErrorCode = errorCode;
        }
    }

    public PlayStateMonitor getPlayStateMonitor() {
        return playStateMonitor;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setRetryStateListener(IKSLivePlayer.RetryStateListener listener) {
        this.retryStateListener = listener;
    }

    @Override
    public void fetchDataSource(@NonNull LiveRestartReason reason, Callback callback) {
        // After release every fetch fails with "released", and no listener is told.
        if (released) {
            callback.onFailed("released");
            return;
        }
        // Example with mRetryCount 3: fetches one to three succeed with counts 1, 2 and 3. The
        // fourth fails with "retried 3 times" and passes the last error to failureListener. With a
        // limit of 0 or less, the first fetch fails without that notice.
        if (retryCount >= builder.mRetryCount) {
            callback.onFailed("retried " + retryCount + " times");
            if (builder.mRetryCount > 0 && failureListener != null) {
                failureListener.onFailed(lastErrorType, lastErrorCode);
            }
            return;
        }
        // The count goes up before onRetryStart, so the listener gets 1 on the first restart.
        retryCount++;
        KSMediaLogger.info(TAG, "retry " + retryCount + " after " + reason.name());
        IKSLivePlayer.RetryStateListener l = retryStateListener;
        if (l != null) {
            l.onRetryStart(retryCount);
        }
        // Returns a new single-url source built from the builder's current data source url; the
        // reason is only logged. builder.mDataSource must be set, or this throws
        // NullPointerException.
        callback.onSucceed(new LiveUrlDataSource(Collections.singletonList(builder.mDataSource.url)));
    }

    /**
     * Clearing the listener stops any more retry callbacks, and the flag makes later fetches fail.
     */
    public void release() {
        released = true;
        retryStateListener = null;
    }
}
