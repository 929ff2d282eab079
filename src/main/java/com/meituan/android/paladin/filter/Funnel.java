package com.meituan.android.paladin.filter;

/**
 * Writes the fields of an object into a sink.
 */
public interface Funnel<T> {
    /**
     * Equal objects should write the same values in the same order so they hash alike.
     */
    void funnel(T from, HashSink into);
}
