/*
 * Posts at most one pending main-thread action per key built from a ListenerId and a listener.
 * Each post is tagged with a fresh token object, and posting again for the same key first removes
 * the earlier queued message through that token, so only the latest action runs. A key is dropped
 * after its action runs, and removeListener or cancelAll withdraw actions that have not run yet.
 */
package com.kwai.video.waynelive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.kwai.video.waynelive.registry.ListenerId;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    private final Map<String, Object> pendingListeners = new HashMap<>();
    private final Handler mainHandler;

    public ListenerRegistry() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void cancelAll() {

        for (String key : pendingListeners.keySet()) {
            Object token = pendingListeners.get(key);
            if (token != null) {
                cancelCallbacks(token);
            }
        }

        pendingListeners.clear();
    }

    public <Listener> void removeListener(@NonNull ListenerId id, @NonNull Listener listener) {
        String key = buildKey(id, listener);
        cancelPending(key);
    }

    private void cancelPending(@NonNull String key) {

        Object token = pendingListeners.get(key);
        if (token != null) {
            cancelCallbacks(token);
            pendingListeners.remove(key);
        }
    }

    public <Listener> void postListenerAction(@NonNull ListenerId id, @NonNull Listener listener, @NonNull final Runnable action) {
        String key = buildKey(id, listener);
        // Cancelling first makes a repeat post replace the queued one: two posts for the same key
        // before the main thread reaches them run only the second action.
        cancelPending(key);

        final Object token = new Object();
        pendingListeners.put(key, token);

        Runnable actionToRun = () -> runAndRemove(action, key);

        postToMain(actionToRun, token);
    }

    private void runAndRemove(Runnable action, String key) {
        action.run();
        pendingListeners.remove(key);
    }

    private void postToMain(@NonNull Runnable action, @NonNull Object token) {
        Message message = Message.obtain(mainHandler, action);
        // removeCallbacksAndMessages(token) matches messages by their obj, so this tag is what
        // lets cancellation find exactly this post.
        message.obj = token;
        // A zero delay still queues the action on the main looper rather than running it inline,
        // even when posted from the main thread.
        mainHandler.sendMessageDelayed(message, 0L);
    }

    private void cancelCallbacks(@NonNull Object token) {

        mainHandler.removeCallbacksAndMessages(token);
    }

    @NonNull
    private <Listener> String buildKey(@NonNull ListenerId id, @NonNull Listener listener) {
        return id.name() + listener.hashCode();
    }
}
