package com.meituan.epassport.base;

import android.support.v4.app.DialogFragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A dialog page that runs a request (answer type T) and hands what it changed (type R) to the
 * callback of whoever opened it.
 */
public class SimpleDialogFragment<T, R> extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1933528920666669672L);
    }

    public interface OnChangedCallback<R> {
        void onChanged(R result);
    }

    public OnChangedCallback<R> callback;

    public void setChangedCallback(OnChangedCallback<R> callback) {
        this.callback = callback;
    }

    // The answer of the page's request.
    public void onResult(T result) {
    }

    public boolean isViewAttached() {
        return isAdded() && getView() != null;
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
