package com.meituan.android.recce.reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * A business's report parameters, set on a RecceContext; they are added to every report of its
 * bundle.
 */
public interface RecceReporter extends CommonParams {

    HashMap<String, Object> getReportParams();

    /**
     * A null map from getReportParams counts as empty.
     */
    @Override
    default Map<String, Object> toMap() {
        HashMap<String, Object> params = getReportParams();
        // A non-null map is returned as is, not copied. A null gives a new empty map on each call.
        return params == null ? new HashMap<String, Object>() : params;
    }
}
