/*
 * Read-only keyed access: checks whether a key exists and reads int values.
 */
package com.meituan.android.recce.data.struct;

import android.support.annotation.NonNull;

public interface ReadableMap {
    int getInt(@NonNull String key);

    boolean hasKey(@NonNull String key);
}
