/*
 * Read-only access to a sequence: its length and its int elements by index.
 */
package com.meituan.android.recce.data.struct;

public interface ReadableArray {
    int size();

    int getInt(int i);
}
