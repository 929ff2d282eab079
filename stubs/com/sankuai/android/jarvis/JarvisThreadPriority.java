// Stand-in for Meituan's Jarvis thread priorities: each maps to a java.lang.Thread priority.
package com.sankuai.android.jarvis;

public enum JarvisThreadPriority {
    PRIORITY_LOW(Thread.MIN_PRIORITY),
    PRIORITY_NORMAL(Thread.NORM_PRIORITY),
    PRIORITY_HIGH(Thread.MAX_PRIORITY);

    final int threadPriority;

    JarvisThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
