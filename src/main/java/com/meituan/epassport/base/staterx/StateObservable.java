/*
 * Source of a State, read via getState or pushed to subscribers.
 */
package com.meituan.epassport.base.staterx;

public interface StateObservable {
    void subscribe(StateObserver observable);
    State getState();
}
