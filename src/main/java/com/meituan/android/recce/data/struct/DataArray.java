/*
 * Wraps a java.util.List as a ReadableArray with int reads, value equality and list-style text
 * such as "[1, 2]". The three constructors set items differently: an empty growable list, a
 * fixed-size view over a varargs array, or a growable copy of a given list. of and ofArray are
 * static shortcuts to the last two.
 */
package com.meituan.android.recce.data.struct;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataArray implements ReadableArray {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(8178207942299058400L);
    }

    public List items;

    public DataArray() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2762731)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2762731);
            return;
        }
        items = new ArrayList();
    }

    public DataArray(Object... array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, 8487485)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, 8487485);
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the array: later writes to the array
        // show through, and adding to or removing from items throws UnsupportedOperationException.
        items = Arrays.asList(array);
    }


    public DataArray(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 3698876)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 3698876);
            return;
        }
        // Copies the list, so later changes to the argument do not reach this array.
        items = new ArrayList(list);
    }

    public static DataArray of(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 6562623)) {
            return (DataArray) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 6562623);
        }
        return new DataArray(list);
    }

    public static DataArray ofArray(Object... array) {
        // The array is cast to Object so it becomes one entry of the argument array instead of
        // being spread into it.
        if (PatchProxy.isSupport(new Object[]{(Object) array}, null, changeQuickRedirect, 11831234)) {
            return (DataArray) PatchProxy.accessDispatch(new Object[]{(Object) array}, null, changeQuickRedirect, 11831234);
        }
        return new DataArray(array);
    }

    @Override
    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4981295)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4981295);
        }
        return items.size();
    }

    @Override
    public int getInt(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 4987805)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 4987805);
        }
        // Values are narrowed by intValue, so 3.7 gives 3; a non-Number element throws
        // ClassCastException, and a bad index throws IndexOutOfBoundsException.
        return ((Number) items.get(index)).intValue();
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 477238)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 477238);
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DataArray array = (DataArray) o;
        // Equality goes by class and then by List.equals, so ofArray(1, 2) equals of(a list
        // holding 1 and 2), even though one wraps a fixed-size list and the other an ArrayList.
        return items != null ? items.equals(array.items) : array.items == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16647729)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16647729);
        }
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6041396)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6041396);
        }
        return items.toString();
    }
}
