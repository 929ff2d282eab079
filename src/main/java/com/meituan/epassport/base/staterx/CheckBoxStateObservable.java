/*
 * Adapts a CheckBox to a StateObservable, where checked maps to ENABLED and unchecked to DISABLED.
 * The constructor installs the change listener, and subscribe stores a single observer and sends
 * it the current state at once.
 */
package com.meituan.epassport.base.staterx;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxStateObservable implements StateObservable {

    public CheckBox checkBox;
    public StateObserver observer;

    public CheckBoxStateObservable(CheckBox checkBox) {
        this.checkBox = checkBox;
        bindListener();
    }

    private void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (observer != null) observer.onStateChanged(isChecked ? State.ENABLED : State.DISABLED);
    }

    @Override
    public void subscribe(StateObserver observable) {
        observer = observable;
        observer.onStateChanged(getState());
    }

    /**
     * setOnCheckedChangeListener replaces any listener already set on the box, and a later
     * subscribe replaces the stored observer.
     */
    public final void bindListener() {
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    public State getState() {
        return checkBox.isChecked() ? State.ENABLED : State.DISABLED;
    }
}
