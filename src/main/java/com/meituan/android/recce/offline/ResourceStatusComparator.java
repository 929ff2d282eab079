/*
 * Singleton comparator that orders RecceOfflineFile values through
 * OfflineFileSorter.compareByStatus; the private constructor leaves INSTANCE as the only instance,
 * and arguments of other types throw ClassCastException.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class ResourceStatusComparator implements Comparator {

    public static final ResourceStatusComparator INSTANCE = new ResourceStatusComparator();

    private ResourceStatusComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return OfflineFileSorter.compareByStatus((RecceOfflineFile) o1, (RecceOfflineFile) o2);
    }

}
