/*
 * Reports an error with context, level string, Throwable and a Bundle.
 */
package com.meituan.android.bizpaysdk.delegate;

import android.content.Context;
import android.os.Bundle;

public interface ErrorReporter {
    void reportError(Context context, String level, Throwable version, Bundle errorMap);
}
