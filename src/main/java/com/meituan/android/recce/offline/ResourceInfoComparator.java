/*
 * Shared singleton comparator for RecceOfflineFile values that defers to
 * OfflineFileSorter.compareByInfo; arguments of any other type fail the cast with
 * ClassCastException.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class ResourceInfoComparator implements Comparator {

    public static final ResourceInfoComparator INSTANCE = new ResourceInfoComparator();

    private ResourceInfoComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return OfflineFileSorter.compareByInfo((RecceOfflineFile) o1, (RecceOfflineFile) o2);
    }
}
