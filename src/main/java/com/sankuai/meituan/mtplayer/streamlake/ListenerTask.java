/*
 * Runnable that, on whatever thread runs it, reads the owner's debug bundle and hands it with this
 * task to the main thread for delivery to the listener.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.sankuai.meituan.player.vodlibrary.PlayerListener;

public class ListenerTask implements Runnable {
    public final StreamLakeAsyncPlayer owner;
    public final PlayerListener listener;

    public ListenerTask(StreamLakeAsyncPlayer owner, PlayerListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Bundle bundle = owner.getDebugBundle();
        owner.runOnMainThread(new ListenerCallbackTask(this,bundle));
    }
}
