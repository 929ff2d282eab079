/*
 * Callback for State values: an initial one and later changes.
 */
package com.meituan.epassport.base.staterx;

public interface StateObserver {
    void onStateChanged(State state);
    void onInitState(State state);
}
