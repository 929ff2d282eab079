// Stand-in for aurora's startup task base class (outside code, obfuscated name g = AuroraTask).
// run() hands the scheduler's application to b(application).
package com.meituan.android.aurora;

import android.app.Application;

import java.util.Collections;
import java.util.List;

public abstract class g implements Runnable {
    public final String name;
    public int type;

    public g(String name) {
        this.name = name;
    }

    public g(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public abstract void b(Application application);

    /** Names of the tasks this one depends on. */
    public List<String> c() {
        return Collections.emptyList();
    }

    /** Whether the task runs on the main thread. */
    public boolean d() {
        return false;
    }

    @Override
    public void run() {
        b(b_2.f().getApplication());
    }
}
