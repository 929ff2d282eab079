/*
 * Returns a new empty CompositeStateObservable with default capacity three.
 */
package com.meituan.epassport.base.staterx;

public class StateObservableFactory {

    public static CompositeStateObservable create() {
        return new CompositeStateObservable();
    }
}
