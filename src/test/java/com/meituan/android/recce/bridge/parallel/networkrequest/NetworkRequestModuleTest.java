/*
 * Robolectric tests of NetworkRequestModule.networkRequest against a local RecceStandinServer,
 * whose address goes into the recce.baseUrl property before each test. A value is stored through
 * the neo/kv/put path and read back through neo/kv/get, once with a bare path and once with the
 * full URL. A 404 reply and an empty path both reach onFail. The call helper idles the main looper
 * until an Answer has recorded a success or a failure as a string.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.recce.bridge.RecceCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.recce.RecceStandinServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestModuleTest {
    private RecceStandinServer server;
    private final NetworkRequestModule module = new NetworkRequestModule();

    @Before
    public void setUp() throws Exception {
        server = new RecceStandinServer();
        // Set before any call so the bare paths below have a base; server.url() is expected to end
        // with a slash, since the first test appends a path to it directly.
        System.setProperty("recce.baseUrl", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void networkRequestPostsTheParamsAndAnswersTheBody() throws Exception {
        JsonObject put = JsonParser.parseString("{\"key\":\"order-7\",\"value\":{\"amount\":42}}").getAsJsonObject();
        Answer stored = call("neo/kv/put", put, JsonParser.parseString("{\"timeout\":5}").getAsJsonObject());
        // The put echoes the key with a stored flag; the get below returns the value as a JSON
        // string, so its inner quotes arrive escaped.
        assertEquals("{\"key\":\"order-7\",\"stored\":true}", stored.success);

        Answer read = call(server.url() + "neo/kv/get", JsonParser.parseString("{\"key\":\"order-7\"}").getAsJsonObject(), null);
        assertEquals("{\"key\":\"order-7\",\"value\":\"{\\\"amount\\\":42}\"}", read.success);
    }

    @Test
    public void networkRequestFailsForAnErrorStatusOrAnEmptyPath() throws Exception {
        // A key that was never put makes the server reply 404, which arrives at onFail as the
        // status line rather than as a success with an empty body.
        Answer missing = call("neo/kv/get", JsonParser.parseString("{\"key\":\"never-put\"}").getAsJsonObject(), null);
        assertEquals("HTTP 404 Not Found", missing.fail);

        Answer empty = new Answer();
        // The empty path fails before networkRequest returns, so this call skips the polling
        // helper and asserts at once.
        module.networkRequest("", null, null, empty);
        assertEquals("request path is null", empty.fail);
    }

    private Answer call(String path, JsonObject params, JsonObject config) throws InterruptedException {
        Answer answer = new Answer();
        module.networkRequest(path, params, config, answer);
        // Polls for at most 500 rounds of looper idle plus a 10 ms sleep, about 5 seconds, and
        // stops as soon as either field is set.
        for (int i = 0; i < 500 && answer.success == null && answer.fail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", answer.success != null || answer.fail != null);
        return answer;
    }

    /**
     * Fields are volatile because a callback may write them on another thread while the test
     * thread polls them.
     */
    static class Answer implements RecceCallback {
        volatile String success;
        volatile String fail;

        @Override
        public void onSuccess(Object result) {
            // String.valueOf turns the result into the JSON text the tests compare; a null result
            // would be stored as "null" and still count as an answer.
            success = String.valueOf(result);
        }

        @Override
        public void onFail(String message) {
            fail = message;
        }
    }
}
