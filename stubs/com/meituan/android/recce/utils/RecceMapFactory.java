// Stand-in for the Recce runtime's RecceMapFactory.
package com.meituan.android.recce.utils;

import java.util.HashMap;
import java.util.Map;

public class RecceMapFactory {
    public static <K, V> Map<K, V> create() {
        return new HashMap<>();
    }
}
