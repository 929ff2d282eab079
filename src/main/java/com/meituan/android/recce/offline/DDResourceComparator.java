/*
 * Shared singleton comparator that orders DDResource objects by delegating to
 * OfflineFileSorter.compareDDResources; as a raw Comparator it casts both arguments, so any other
 * element type throws ClassCastException.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.Comparator;

public final class DDResourceComparator implements Comparator {

    public static final DDResourceComparator INSTANCE = new DDResourceComparator();

    private DDResourceComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return OfflineFileSorter.compareDDResources((DDResource) o1, (DDResource) o2);
    }
}
