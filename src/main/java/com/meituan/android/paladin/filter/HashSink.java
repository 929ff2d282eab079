package com.meituan.android.paladin.filter;

/**
 * Takes the primitive values a funnel writes.
 */
public interface HashSink {
    /**
     * Returns a sink so that calls can chain.
     */
    HashSink putInt(int value);
}
