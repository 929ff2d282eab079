package com.meituan.epassport.base;

/**
 * Lifecycle events a screen forwards to its presenters.
 */
public interface LifecycleListener {

    /**
     * Every method does nothing by default, so a presenter overrides only what it needs.
     */
    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onHiddenChanged(boolean hidden) {
    }

    // Presenters that drive a loading state of their own override this.
    default void setLoading(boolean loading) {
    }
}
