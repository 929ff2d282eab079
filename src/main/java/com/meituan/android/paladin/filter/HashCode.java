package com.meituan.android.paladin.filter;

/**
 * The result of a hash.
 */
public abstract class HashCode {
    /**
     * The hash as a 32-bit Java int.
     */
    public abstract int asInt();
}
