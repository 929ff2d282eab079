package com.meituan.android.recce.reporter;

import java.util.Map;

/**
 * Parameters a business adds to every report of its bundle.
 */
public interface CommonParams {
    Map<String, Object> toMap();
}
