/*
 * A listener that queues the host's answers; next() parses the first one to arrive and fails after
 * about five seconds without one.
 */
package com.meituan.msi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Collects the host's answers; next() waits for one, running the main looper meanwhile. */
public class Responses implements MsiHost.ResponseListener {
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Override
    public void onResponse(String response) {
        answers.add(response);
    }

    public JSONObject next() throws InterruptedException, JSONException {
        // Each round idles the main looper so posted callbacks can deliver an answer, then polls
        // the queue for 20 ms.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers.poll(20, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return new JSONObject(answer);
            }
        }
        throw new AssertionError("no answer");
    }

    /**
     * The looper is idled first so that answers already posted are counted before reporting empty.
     */
    public boolean isEmpty() {
        shadowOf(Looper.getMainLooper()).idle();
        return answers.isEmpty();
    }
}
