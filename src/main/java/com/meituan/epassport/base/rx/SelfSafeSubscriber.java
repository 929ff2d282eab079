/*
 * Wraps a downstream Subscriber in RxJava's SafeSubscriber, but sends onNext straight to the
 * downstream instead of through the parent. Items that arrive after onCompleted are dropped. An
 * exception from the downstream's onNext is always logged. In debug builds it is printed and
 * rethrown. Otherwise it goes to Exceptions.throwOrReport, which rethrows fatal errors and reports
 * others to this subscriber's onError.
 */
package com.meituan.epassport.base.rx;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.observers.SafeSubscriber;

public class SelfSafeSubscriber<T> extends SafeSubscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Subscriber<? super T> downstream;
    public boolean completed;

    static {
        Paladin.record(-6663769622495819335L);
    }

    public SelfSafeSubscriber(Subscriber<? super T> downstream2) {
        super(downstream2);
        Object[] params = {downstream2};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 6007715)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 6007715);
            return;
        }
        this.downstream = downstream2;
    }

    @Override
    public void onCompleted() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8888483)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8888483);
            return;
        }
        // The flag is set only after super.onCompleted() returns, so an onNext made re-entrantly
        // during completion is still forwarded.
        super.onCompleted();
        this.completed = true;
    }

    @Override
    public void onNext(T t) {
        Object[] params = {t};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16340776)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16340776);
            return;
        }
        try {
            // This guard makes onNext after completion a silent no-op instead of a call on a
            // finished downstream.
            if (!this.completed) {
                this.downstream.onNext(t);
            }
        } catch (Throwable e) {
            LogUtils.logException("SelfSafeSubscriber", e);
            if (EPassportSdkManager.isDebug()) {
                e.printStackTrace();
                throw e;
            }
            // In release builds, a non-fatal downstream failure becomes an onError on this
            // subscriber instead of crashing the emitting thread.
            Exceptions.throwOrReport(e, this);
        }
    }
}
