/*
 * Combines several StateObservables into one state that is ENABLED only when every child is
 * ENABLED. Widgets are wrapped through add or addTextView. Then subscribe hooks one shared
 * StateListener into each child, so any change in a child calls refresh, which recomputes the
 * combined state and pushes it to the single stored observer. addView subscribes a
 * ViewStateConsumer so that a view's enabled flag follows the combined state.
 */
package com.meituan.epassport.base.staterx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CompositeStateObservable implements StateObservable {

    public List<StateObservable> observables;
    public boolean subscribed;
    public StateObserver observer;

    public CompositeStateObservable() {
        this(3);
    }

    public CompositeStateObservable(int capacity) {
        observables = new ArrayList<>(capacity);
    }

    /**
     * The CheckBox check must come before TextView because CheckBox is a TextView subclass.
     * Outside debug builds, a widget of any other type is silently skipped.
     */
    public CompositeStateObservable add(Object widget) {
        if (widget instanceof StateObservable) {
            observables.add((StateObservable) widget);
        } else if (widget instanceof CheckBox) {
            observables.add(new CheckBoxStateObservable((CheckBox) widget));
        } else if (widget instanceof TextView) {
            observables.add(new TextViewStateObservable((TextView) widget));
        } else if (EPassportSdkManager.isDebug()) {
            throw new IllegalArgumentException("only instance of IStateObservable, CheckBox or TextView are supported here, current instance is " + widget.getClass());
        }
        return this;
    }

    public CompositeStateObservable addTextView(TextView textView) {
        observables.add(new TextViewStateObservable(textView));
        return this;
    }

    @Override
    public void subscribe(StateObserver stateObserver) {
        if (observables.size() == 0) {
            if (EPassportSdkManager.isDebug()) throw new IllegalStateException("no observables are registered");
        }

        // Each child reports its current state while subscribing, but refresh ignores these
        // reports until subscribed is set, so on the first subscribe the observer first hears the
        // state through onInitState.
        StateListener listener = new StateListener();
        for (StateObservable observable : observables) {
            observable.subscribe(listener);
        }
        observer = stateObserver;
        observer.onInitState(getState());
        subscribed = true;
    }

    // Pushes the combined state to the observer once subscribed.
    public final void refresh() {
        if (subscribed) {
            observer.onStateChanged(getState());
        }
    }

    @Override
    public State getState() {
        if (observables.size() == 0) {
            if (EPassportSdkManager.isDebug()) throw new IllegalStateException("no observables are registered");
        }

        // Returns on the first DISABLED child. With no children, outside debug builds, the result
        // is ENABLED.
        for (StateObservable observable : observables) {
            if (observable.getState() == State.DISABLED) {
                return State.DISABLED;
            }
        }
        return State.ENABLED;
    }

    /**
     * Each call subscribes again and replaces the stored observer, so only the view passed most
     * recently follows the state.
     */
    public void addView(View view) {
        final ViewStateConsumer consumer = new ViewStateConsumer(view);
        subscribe(consumer);
    }

    public class StateListener implements StateObserver {

        @Override
        public void onStateChanged(State state) {
            refresh();
        }

        @Override
        public void onInitState(State state) {

        }
    }
}
