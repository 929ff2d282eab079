/*
 * Wraps RxJava Observables so that, on each subscription, the current params and UUID are read
 * from ParamsManager's required params and passed to a caller-supplied combiner. applyParams uses
 * this to copy both values into ParamsManager's updater before the wrapped Observable starts.
 * emitParams and emitUuid are the one-shot sources behind combineWithParams. Each method first
 * lets PatchProxy dispatch to a replacement registered under its id.
 */
package com.meituan.epassport.base.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ParamsObservables {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3549983771638368698L);
    }

    /**
     * 合并当前参数与 UUID，交给 combineParams 生成 Observable，并将其展开返回
     */
    public static <R> Observable<R> combineWithParams(Func2<String, String, Observable<R>> combineParams) {
        Object[] os = {combineParams};
        ChangeQuickRedirect changeQuickRedirect = ParamsObservables.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5874968)) {
            return (Observable) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5874968);
        }
        // Observable.create defers both reads, so the values are fetched on each subscription, not
        // when this method is called.
        Observable<String> params = Observable.create(ParamsObservables::emitParams);
        Observable<String> uuid = Observable.create(ParamsObservables::emitUuid);
        // combineLatest calls combineParams only after both sources have emitted, and each emits
        // at most once, so it runs at most once per subscription; an error from either source
        // reaches the subscriber instead.
        return Observable.combineLatest(params,uuid,combineParams)
                .flatMap(new Func1<Observable<R>, Observable<R>>() {
                    @Override
                    public Observable<R> call(Observable<R> r) {
                        return r;
                    }
                });
    }

    public static void emitParams(Subscriber sub) {
        Object[] os = {sub};
        ChangeQuickRedirect changeQuickRedirect = ParamsObservables.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12155092)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12155092);
            return;
        }
        if (!sub.isUnsubscribed()) {
            try {
                String params = ParamsManager.INSTANCE.getRequiredParams().getParams();
                // A null value is sent as an empty string, so the combiner gets non-null strings
                // from this source.
                sub.onNext(params == null ? "" : params);
                sub.onCompleted();
            } catch (Throwable e) {
                // Any exception from ParamsManager is delivered through onError rather than
                // thrown.
                sub.onError(e);
            }
        }
    }

    public static void emitUuid(Subscriber sub) {
        Object[] os = {sub};
        ChangeQuickRedirect changeQuickRedirect = ParamsObservables.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6264187)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6264187);
            return;
        }
        if (!sub.isUnsubscribed()) {
            try {
                String uuid = ParamsManager.INSTANCE.getRequiredParams().getUUID();
                sub.onNext(uuid == null ? "" : uuid);
                sub.onCompleted();
            } catch (Throwable e) {
                sub.onError(e);
            }
        }
    }

    public static Observable updateParams(Observable observable, String params , String uuid) {
        Object[] os = {observable, params, uuid};
        ChangeQuickRedirect changeQuickRedirect = ParamsObservables.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9828340)) {
            return (Observable) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9828340);
        }
        // Stores the UUID, then the params, and returns the given Observable unchanged.
        ParamsManager.INSTANCE.getParamsUpdater().setUUID(uuid);
        ParamsManager.INSTANCE.getParamsUpdater().setParams(params);
        return observable;
    }

    public static <T> Observable<T> applyParams(Observable<T> observable){
        Object[] os = {observable};
        ChangeQuickRedirect changeQuickRedirect = ParamsObservables.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15477905)) {
            return (Observable) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15477905);
        }
        // flatMap subscribes to the returned Observable only after this lambda has run, so the
        // updater already holds the fresh values when the original Observable starts.
        return combineWithParams((params , uuid) -> ParamsObservables.updateParams(observable, params, uuid));
    }
}
