/*
 * Robolectric tests of RecceOfflineLoader. They cover a whitelisted bundle served first from the
 * network source and then from cache, a missing version that ends in a timeout, and a missing
 * bundle that fails at once. They also cover a prefetch through prepareBusinessAsync, md5-checked
 * installResource and the setup call that registers RecceOfflinePackage. setUp writes one config
 * with three businesses: cashier-a with a long timeOut, cashier-b whose whitelisted 9.9.9 is never
 * written and whose timeOut is short, and cashier-c with prefetch enabled. Result records what the
 * LoadCallback receives and on which thread. await drives the main looper and can optionally move
 * its clock so that timeouts fire.
 */
package com.meituan.android.recce.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.met.mercury.load.core.DDResource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecceOfflineLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File source;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File horn = tmp.newFolder("horn");
        source = tmp.newFolder("ddd-source");
        System.setProperty("horn.configDir", horn.getPath());
        System.setProperty("mercury.sourceDir", source.getPath());
        System.setProperty("mercury.cacheDir", tmp.newFolder("ddd-cache").getPath());
        write(new File(horn, "recce_offline_config.json"),
                "{\"cashier-a\":{\"whiteList\":[\"1.2.0\"],\"timeOut\":60000},"
                        + "\"cashier-b\":{\"whiteList\":[\"9.9.9\"],\"timeOut\":300},"
                        + "\"cashier-c\":{\"whiteList\":[\"2.0.0\"],\"enablePrefetch\":true}}");
    }

    @Test
    public void loadResourceDownloadsTheWhitelistedBundleThenServesItFromTheCache() throws Exception {
        // Source files sit at jinrong_wasai/<business>/<version>, here matching cashier-a's
        // whitelisted 1.2.0.
        write(new File(source, "jinrong_wasai/cashier-a/1.2.0"), "bundle 1.2.0");
        Result first = new Result();
        RecceOfflineLoader.loadResource(app, "cashier-a", first);
        // The looper is idled without moving its clock, so cashier-a's timeOut of 60000 cannot
        // fire before the download answers.
        await(() -> first.done(), false);
        assertEquals(RecceOfflineManagerDivaRule.RecceOfflineSource.NET, first.source);
        assertEquals("1.2.0", first.version);
        assertEquals("bundle 1.2.0", read(new File(first.path)));
        // Result records the looper at call time, so this proves the success callback ran on the
        // main thread.
        assertTrue(first.onMainThread);

        // the second load is a cache hit answered at once
        Result second = new Result();
        // No await follows: the cache hit calls back before loadResource returns, with the path of
        // the file the first load installed.
        RecceOfflineLoader.loadResource(app, "cashier-a", second);
        assertEquals(RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE, second.source);
        assertEquals(first.path, second.path);
    }

    @Test
    public void missingBundleEndsInTimeoutWhenThereIsNoDefaultVersion() throws Exception {
        Result result = new Result();
        RecceOfflineLoader.loadResource(app, "cashier-b", result);
        // The clock moves 20 ms each round, which lets cashier-b's short timeOut elapse, since its
        // 9.9.9 bundle is never written.
        await(() -> result.done(), true);
        assertNull(result.path);
        // The error carries both the timeout tag and the tag for a missing default version; the
        // message argument shows the full error if either check fails.
        assertTrue(result.error, result.error.contains("recce_get_resource_timeout"));
        assertTrue(result.error, result.error.contains("default_version_null"));
    }

    @Test
    public void missingBundleFailsAtOnceWhenMercuryCachesOnlyAnotherBusiness() throws Exception {
        // Only cashier-x, a business the config does not name, is put in the mercury cache, so
        // cashier-a has neither a source file nor a cache entry.
        write(new File(System.getProperty("mercury.cacheDir"), "jinrong_wasai/cashier-x/1.0.0/cashier-x"), "other");
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler catches exceptions that escape any thread, so the test can show that
        // the failure reaches onResourceError and that nothing is thrown; finally restores the
        // previous handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.set(e));
        try {
            Result result = new Result();
            RecceOfflineLoader.loadResource(app, "cashier-a", result);
            // The clock is not advanced, so the error has to arrive without waiting out
            // cashier-a's timeOut.
            await(() -> result.done(), false);
            assertTrue(result.error, result.error.contains("recce_fetch_from_ddd_error"));
            assertNull(thrown.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void prepareBusinessAsyncPrefetchesTheWhitelistedVersion() throws Exception {
        write(new File(source, "jinrong_wasai/cashier-c/2.0.0"), "bundle 2.0.0");
        // getBean reads cashier-c's entry from the config written in setUp, where enablePrefetch
        // is true.
        RecceOfflineLoader.prepareBusinessAsync(app, BusinessConfigManager.getInstance().getBean("cashier-c"));
        // The target file is computed before the prefetch ends; await then waits until it exists
        // as a regular file.
        File installed = OfflineFileStore.fileOf(app, "cashier-c", "2.0.0").getFile(app);
        await(installed::isFile, false);
        assertEquals("bundle 2.0.0", read(installed));
    }

    @Test
    public void installResourceRefusesAFileWhoseMd5DoesNotMatch() throws Exception {
        File download = tmp.newFile("download");
        write(download, "bundle 3.0.0");
        AtomicReference<Boolean> refused = new AtomicReference<>();
        // The hash given is not the file's md5, and refused is read without waiting, so the
        // refusal must be reported before installResource returns and must write nothing.
        RecceOfflineLoader.installResource(app, new DDResource("cashier-d", "3.0.0", download.getPath(), "0123456789abcdef"), refused::set);
        assertFalse(refused.get());
        assertFalse(OfflineFileStore.fileOf(app, "cashier-d", "3.0.0").getFile(app).exists());

        AtomicReference<Boolean> installed = new AtomicReference<>();
        RecceOfflineLoader.installResource(app, new DDResource("cashier-d", "3.0.0", download.getPath(),
                RecceOfflineFile.md5(download)), installed::set);
        await(() -> installed.get() != null, false);
        assertTrue(installed.get());
        assertEquals("bundle 3.0.0", read(OfflineFileStore.fileOf(app, "cashier-d", "3.0.0").getFile(app)));
    }

    @Test
    public void recceSetupInitialisesTheOfflinePluginFromTheServiceLoader() {
        // The proxy returns null from every method of the interface it implements.
        com.meituan.android.recce.b_2.q(app, (com.meituan.android.recce.a_2) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.meituan.android.recce.a_2.class}, (proxy, method, args) -> null));
        boolean registered = false;
        for (Object p : com.meituan.android.recce.RecceInternalPackages.getPackages()) {
            // `|=` keeps the flag true once any registered package is a RecceOfflinePackage.
            registered |= p instanceof RecceOfflinePackage;
        }
        assertTrue(registered);
        assertTrue(RecceOfflineStorage.getOfflineRoot(app).isDirectory());
        com.meituan.android.recce.RecceInternalPackages.setConfig(null);
    }

    /**
     * Fields are volatile because callbacks may come from another thread while the test thread
     * polls them; done() counts either a path or an error as an answer.
     */
    static class Result implements LoadCallback {
        volatile String path;
        volatile String version;
        volatile RecceOfflineManagerDivaRule.RecceOfflineSource source;
        volatile String error;
        volatile boolean onMainThread;

        boolean done() {
            return path != null || error != null;
        }

        @Override
        public void onResourceReady(String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.version = version;
            this.source = source;
            // path is written last because done() polls it, so a poller that sees the path also
            // sees the volatile version and source written before it.
            this.path = path;
        }

        @Override
        public void onResourceError(String error) {
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            // error is written after the thread flag for the same reason: done() polls it.
            this.error = error;
        }
    }

    /** Runs the main looper until the condition holds; advanceClock also moves the clock on. */
    static void await(BooleanSupplier condition, boolean advanceClock) throws InterruptedException {
        // At most 500 rounds, each idling the looper or moving its clock by 20 ms, then sleeping
        // 10 ms of real time; with advanceClock the looper clock can move up to 10 seconds in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (advanceClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        // A final idle runs tasks posted by the last check before the condition is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
