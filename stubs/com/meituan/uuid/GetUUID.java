// Stand-in for Meituan's device UUID SDK: a random id made once per app install and kept in
// SharedPreferences. Listeners get the id on the main thread, after the call that asked for it.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    private static volatile UUIDEventLogProvider logProvider;
    private final List<UUIDListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** Sets where the SDK reports its events. */
    public static void init(UUIDEventLogProvider provider) {
        logProvider = provider;
    }

    public synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("uuid_standin", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The id at once; scene names the caller (unused here). */
    public String getSyncUUID(Context context, String scene) {
        return getUUID(context);
    }

    /** Delivers the id to the listener and to the registered listeners, on the main thread. */
    public void getUUID(final Context context, final UUIDListener listener) {
        final Context app = context.getApplicationContext();
        main.post(() -> {
            String uuid = getUUID(app);
            UUIDEventLogProvider provider = logProvider;
            if (provider != null) {
                provider.getUUIDReturnReport(uuid);
            }
            if (listener != null) {
                listener.notify(app, uuid);
            }
            for (UUIDListener l : listeners) {
                l.notify(app, uuid);
            }
        });
    }

    public void registerUUIDListener(UUIDListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterUUIDListener(UUIDListener listener) {
        listeners.remove(listener);
    }
}
