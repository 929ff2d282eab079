package com.meituan.ssologin.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one network call: onResult gets the parsed reply, onFailure a message for a transport
 * or parse error; onStart hands out the Disposable so the caller can track the request.
 */
public abstract class KNetObserver<T> implements Observer<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5108237776146530021L);
    }

    public abstract void onStart(Disposable d);

    public abstract void onResult(T response);

    public abstract void onFailure(String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError(e);
        String msg = e.getMessage();
        onFailure(msg == null || msg.isEmpty() ? "网络异常" : msg);
    }

    @Override
    public void onComplete() {
    }
}
