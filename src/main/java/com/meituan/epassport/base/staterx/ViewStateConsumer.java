/*
 * Drives a View's enabled flag from a State: ENABLED enables the view and DISABLED disables it,
 * both for the initial value and for each later change.
 */
package com.meituan.epassport.base.staterx;

import android.support.annotation.NonNull;
import android.view.View;

public class ViewStateConsumer implements StateObserver {

    public View view;

    public ViewStateConsumer(@NonNull View view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(State state) {
        view.setEnabled(state == State.ENABLED);
    }

    @Override
    public void onInitState(State state) {
        view.setEnabled(state == State.ENABLED);
    }
}
