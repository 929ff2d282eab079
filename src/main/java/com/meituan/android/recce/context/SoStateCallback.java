/*
 * Listens for the end of a so load. It forwards the outcome, type and message to the static
 * RecceInstanceContext.onSoLoadEnd, together with the owner, the captured SoLoadCallback and a
 * timestamp. The timestamp is fixed when the listener is created, not when the load ends.
 */
package com.meituan.android.recce.context;

import com.meituan.android.recce.so.RecceSoManager;

public final class SoStateCallback implements RecceSoManager.SoLoadListener {
    public final long timestamp;
    public final RecceInstanceContext owner;
    public final RecceInstanceContext.SoLoadCallback handler;

    public SoStateCallback(
            RecceInstanceContext owner,
            long timestamp,
            RecceInstanceContext.SoLoadCallback handler) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.handler = handler;
    }

    public static RecceSoManager.SoLoadListener create(
            RecceInstanceContext owner,
            long timestamp,
            RecceInstanceContext.SoLoadCallback handler) {
        return new SoStateCallback(owner, timestamp, handler);
    }

    @Override
    public void onSoLoadEnd(boolean isSuccess, RecceSoManager.SoType type, String message) {
        RecceInstanceContext.onSoLoadEnd(owner, timestamp, handler, isSuccess, type, message);
    }
}
