package com.meituan.android.recce.context;

/**
 * Host lifecycle as seen by a Recce instance; a listener added while RESUMED is replayed a resume.
 */
public enum LifecycleState {
    /**
     * The constants follow the host's lifecycle, earliest first.
     */
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
