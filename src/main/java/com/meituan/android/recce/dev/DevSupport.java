package com.meituan.android.recce.dev;

import android.view.View;

/**
 * Interface to manage Recce dev support features.
 */
public interface DevSupport {
    /**
     * Initialize DevSupport
     */
    void init();

    /**
     * Whether the dev support is enabled
     */
    boolean isEnabled();

    /**
     * Bind a view to {@link DevSupport}
     */
    void bindView(View view);

    /**
     * Invoke a method by name with params.
     * @param method name of the method to invoke.
     * @param params params passed to the method.
     * @return The return Object value.
     */
    Object invoke(String method, Object... params);
}
