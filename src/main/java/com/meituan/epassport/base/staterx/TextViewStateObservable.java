/*
 * Adapts a TextView to a StateObservable, where empty text means DISABLED and any text means
 * ENABLED. The constructor adds a TextWatcher whose afterTextChanged pushes the new state to the
 * stored observer once one is subscribed. subscribe replaces that observer and sends it the
 * current state immediately.
 */
package com.meituan.epassport.base.staterx;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewStateObservable implements StateObservable {

    public TextView textView;
    public StateObserver observer;

    public TextViewStateObservable(TextView textView) {
        this.textView = textView;
        bindListener();
    }

    @Override
    public void subscribe(StateObserver observable) {
        observer = observable;
        observer.onStateChanged(getState());
    }

    public final void bindListener() {
        // addTextChangedListener adds to the existing watchers instead of replacing them, so
        // calling bindListener again registers a second watcher, and each edit is then reported
        // twice.
        textView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (observer != null)
                    observer.onStateChanged(TextUtils.isEmpty(s) ? State.DISABLED : State.ENABLED);
            }
        });
    }

    @Override
    public State getState() {
        return TextUtils.isEmpty(textView.getText()) ? State.DISABLED : State.ENABLED;
    }
}
