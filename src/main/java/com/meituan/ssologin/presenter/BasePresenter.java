package com.meituan.ssologin.presenter;

import com.meituan.robust.ChangeQuickRedirect;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the requests a presenter started; detach cancels those still running, so no result
 * reaches a closed screen.
 */
public class BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    static {
        com.meituan.android.paladin.Paladin.record(2713408867341098541L);
    }

    public void detach() {
        // This uses clear rather than dispose, so the container still accepts new requests if the
        // presenter is used again after detach.
        compositeDisposable.clear();
    }
}
