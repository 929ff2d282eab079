/*
 * Receives a tagged request's outcome: the typed result, or the failure exception.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;

public interface RequestCallback<T> {
    void onSuccess(int tag, T t);

    void onFail(int tag, NeoRequestException e);
}
