/*
 * Hash sink that can also produce a HashCode; putObject returns the hasher, so calls can be
 * chained.
 */
package com.meituan.android.paladin.filter;

public interface Hasher extends HashSink {
    HashCode hash();

    <T> Hasher putObject(T object, Funnel<? super T> funnel);
}
