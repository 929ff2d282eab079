package com.kwai.video.ksmediaplayerkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Shared steps of the Kwai player tests. */
public final class KwaiTestSupport {
    private KwaiTestSupport() {
    }

    /** Starts the SDK as a host does; off the main thread the setup runs to its end in the call. */
    public static Application initSdk() throws Throwable {
        final Application app = RuntimeEnvironment.getApplication();
        // Runs on another thread and is joined, so the setup has finished when initSdk returns.
        offMainThread(() -> SecurityStatus.initialize(app, "test-app-key", "yxsupplier", false));
        return app;
    }

    /**
     * Runs task on a new thread and waits for it. A throwable escaping the task is rethrown here,
     * so it fails the calling test. join makes the handler's write to failure visible.
     */
    public static void offMainThread(Runnable task) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        Thread t = new Thread(task);
        t.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        t.start();
        t.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** What the platform's metadata reader reports for url (the engine reads duration and size there). */
    public static void describeMedia(String url, long durationMs, int width, int height) {
        // Robolectric matches metadata by this DataSource, so url must be the exact string the
        // player is given.
        DataSource source = DataSource.toDataSource(url, new HashMap<String, String>());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                String.valueOf(height));
    }

    /** Runs the main looper until the condition holds (the engine opens sources on a worker thread). */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s of wall-clock time. Each pass drains the main looper, checks the
        // condition, then sleeps 5 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("condition not reached in time");
    }
}
