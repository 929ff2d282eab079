// Stand-in for aurora's task base for tasks that may run off the main thread (obfuscated name r);
// here it runs like any task, in its turn.
package com.meituan.android.aurora;

public abstract class r extends g {
    public r(String name) {
        super(name);
    }
}
