/*
 * Warning and info message callbacks whose arguments are annotated as never null.
 */
package com.meituan.ssologin.view.api;

import android.support.annotation.NonNull;

public interface NonNullMessageView {
    void showWarning(@NonNull final String msg);
    void showInfo(@NonNull final String msg);
}
