// Stand-in for an MSC page (outside code, obfuscated name n): an empty page container view that
// can be paused and resumed.
package com.meituan.msc.modules.page;

import android.content.Context;
import android.widget.FrameLayout;

public class n extends FrameLayout {
    public final String path;
    private boolean paused;

    public n(Context context, String path) {
        super(context);
        this.path = path;
    }

    /** Pauses the page; reason tells why. */
    public void m(int reason) {
        paused = true;
    }

    /** Resumes the page. */
    public void n() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
