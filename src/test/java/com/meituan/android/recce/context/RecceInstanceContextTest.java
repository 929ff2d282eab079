package com.meituan.android.recce.context;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.recce.events.DevEvent;
import com.meituan.android.recce.events.EventRequest;
import com.meituan.android.recce.events.RecceEvent;
import com.meituan.android.recce.events.RecceEventDispatcher;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule.RecceOfflineSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecceInstanceContextTest {
    private static final String URL =
            "recce://bizpay/cashier?bundle_name=pay-page&component=Cashier&business_data=%7B%22order%22%3A7%7D";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File horn = tmp.newFolder("horn");
        File source = tmp.newFolder("ddd-source");
        System.setProperty("horn.configDir", horn.getPath());
        System.setProperty("mercury.sourceDir", source.getPath());
        System.setProperty("mercury.cacheDir", tmp.newFolder("ddd-cache").getPath());
        write(new File(horn, "recce_offline_config.json"), "{\"pay-page\":{\"whiteList\":[\"1.0.0\"],\"timeOut\":60000}}");
        write(new File(source, "jinrong_wasai/pay-page/1.0.0"), "wasm bundle 1.0.0");
    }

    @After
    public void tearDown() {
        HostImplement.setEventScript(null);
    }

    @Test
    public void loadInstanceLoadsTheBundleStartsTheHostAndEventsReachIt() throws Exception {
        RecceContext recceContext = RecceContext.builder(activity, URL, "bizpay").build();
        RecceInstanceContext instance = new RecceInstanceContext(activity, recceContext);
        instance.loadInstance();
        await(instance::isBundleRunning);

        HostImplement host = (HostImplement) instance.getHostInterface();
        assertEquals("wasm bundle 1.0.0", new String(host.getBundle(), StandardCharsets.UTF_8));
        assertEquals("1.0.0", recceContext.getHostRunData().getBundleVersion());
        assertArrayEquals(new String[]{URL, "{\"order\":7}", "Cashier"}, host.getStartData());

        RecceEventDispatcher dispatcher = new RecceEventDispatcher(instance);
        dispatcher.dispatchToHost(new DevEvent("pay_result", "ok"));
        dispatcher.dispatchToViewWithEvent(RecceEvent.createView(7, "tap", "x"));
        assertTrue(host.getEvents().contains("pay_result:ok"));
        assertTrue(host.getEvents().toString(), host.getEvents().contains("166/7:{\"name\":\"tap\",\"data\":\"x\"}"));

        // from a background thread the call waits for the main thread to answer
        HostImplement.setEventScript((h, code, name, data) -> name + "=" + (Integer.parseInt(data) * code));
        ExecutorService background = Executors.newSingleThreadExecutor();
        Future<RecceEventResult> answer = background.submit(() -> dispatcher.sendRecceEventSync(new EventRequest(3, "amount", "14")));
        await(answer::isDone);
        background.shutdown();
        assertEquals("amount=42", answer.get().getResult());
    }

    @Test
    public void bundleLoadedBeforeTheNativeLibraryStillHandsOnItsSource() {
        RecceInstanceContext instance = new RecceInstanceContext(activity, RecceContext.builder(activity, URL, "bizpay").build());
        RecceOfflineSource[] handedOn = new RecceOfflineSource[1];
        RecceInstanceContext.RunBundleCallback callback = new RecceInstanceContext.RunBundleCallback(instance) {
            @Override
            public void onBundleLoaded(boolean ready, RecceOfflineSource source) {
                handedOn[0] = source;
            }
        };
        Boolean[] rets = new Boolean[2];
        RecceOfflineSource[] sources = new RecceOfflineSource[1];
        RecceInstanceContext.onBundleLoadFinished(instance, rets, callback, sources, true, RecceOfflineSource.DEBUG);
        RecceInstanceContext.onSoLoadFinished(instance, rets, callback, sources, true);
        assertEquals(RecceOfflineSource.DEBUG, handedOn[0]);
    }

    @Test
    public void eventsWithoutARunningBundleGetAPanicResult() {
        RecceEventResult result = new RecceEventDispatcher(null).sendRecceEventSync(new EventRequest(1, "amount", "1"));
        assertNull(result.getResult());
        assertEquals(RecceException.EVENT_DISPATCH_PANIC, result.exception);
    }

    @Test
    public void builderRefusesAUrlThatIsNotARecceUrl() {
        try {
            RecceContext.builder(activity, "https://pay.example/cashier", "bizpay").build();
            fail("built a context for a web url");
        } catch (AssertionError expected) {
            assertEquals("url must start with recce", expected.getMessage());
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
