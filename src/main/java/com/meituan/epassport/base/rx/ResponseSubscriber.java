package com.meituan.epassport.base.rx;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscriber;

/**
 * Subscriber for one-shot requests: the answer arrives in onNext, failures in onError, and
 * completion needs no handling.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2827639864224178543L);
    }

    /**
     * Left empty so subclasses write only onNext and onError; onError remains abstract and must be
     * implemented.
     */
    @Override
    public void onCompleted() {
    }
}
