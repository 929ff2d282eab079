// Stand-in for Meituan's locator (outside code, obfuscated name h): hands each fix to its
// listeners (and to the privacy location manager). No location provider is part of this build,
// so fixes come only through deliver().
package com.meituan.android.common.locate;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final List<MtLocationInfo.MtLocationInfoListener> listeners = new ArrayList<>();
    private MtLocationInfo last;

    /** Adds a listener; with sendLast it gets the last fix at once, if there is one. */
    public synchronized void addListener(MtLocationInfo.MtLocationInfoListener listener, boolean sendLast) {
        listeners.add(listener);
        if (sendLast && last != null) {
            listener.onLocationGot(last);
        }
    }

    public void deliver(MtLocationInfo info) {
        List<MtLocationInfo.MtLocationInfoListener> copy;
        synchronized (this) {
            last = info;
            com.meituan.android.privacy.locate.f.a().update(info == null ? null : info.location);
            copy = new ArrayList<>(listeners);
        }
        for (MtLocationInfo.MtLocationInfoListener listener : copy) {
            listener.onLocationGot(info);
        }
    }
}
