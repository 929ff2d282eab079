package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.meituan.android.paladin.Paladin;

/**
 * Main-thread half of ListenerTask: hands the debug bundle read off the main thread to the
 * listener as net status. A null bundle (no engine player yet) is not passed on.
 */
public class ListenerCallbackTask implements Runnable {
    static {
        Paladin.record(-5017834120688370711L);
    }

    public final ListenerTask task;
    public final Bundle bundle;

    public ListenerCallbackTask(ListenerTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // listener is read when the task runs, so a listener cleared after the post receives
        // nothing.
        if (bundle != null && task.listener != null) {
            task.listener.onNetStatus(task.owner, bundle);
        }
    }
}
