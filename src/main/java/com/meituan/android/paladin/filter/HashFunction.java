package com.meituan.android.paladin.filter;

/**
 * Makes hashers; hashObject hashes one object through its funnel.
 */
public interface HashFunction {
    /**
     * A hasher to feed values one by one, as an alternative to hashObject.
     */
    Hasher newHasher();

    <T> HashCode hashObject(T object, Funnel<? super T> funnel);
}
