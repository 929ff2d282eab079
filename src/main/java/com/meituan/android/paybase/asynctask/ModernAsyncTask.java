/*
 * Two flags drive a run. started lets executeOnExecutor pass once. cancelled is read twice: before
 * doInBackground, and again on the main thread before choosing the callback. So a cancel at any
 * point before the posted callback runs yields onCancelled instead of onPostExecute.
 */
package com.meituan.android.paybase.asynctask;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask of the pay base that runs on the executor it is given: doInBackground on that
 * executor, onPreExecute before and onPostExecute (or onCancelled) after it on the main thread.
 * A task runs once.
 */
public abstract class ModernAsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1327616470233370157L);
    }

    /**
     * Bound to the main looper, so results are always delivered on the main thread, whatever
     * executor ran the work.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean cancelled = new AtomicBoolean();

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel() {
        // Returns true only for the first call; later calls return false and change nothing.
        return cancelled.compareAndSet(false, true);
    }

    @SafeVarargs
    public final ModernAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // A second call throws, even after the first run has finished.
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("a task runs only once");
        }
        // Runs synchronously on the thread that calls executeOnExecutor, before the work is handed
        // to the executor.
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Cancelled before the executor starts: doInBackground is skipped and the result
                // is null.
                final Result result = cancelled.get() ? null : doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here because cancel may have come during doInBackground;
                        // its result is then dropped.
                        if (cancelled.get()) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }
}
