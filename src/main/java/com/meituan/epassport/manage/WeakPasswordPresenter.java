/*
 * Sends the old and new password in one request and shows a loading state around it. The call runs
 * on the io scheduler, and its result is handled on the main thread. onDestroy unsubscribes, so a
 * late answer no longer reaches a destroyed page.
 */
package com.meituan.epassport.manage;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the weak-password change and hands the server's answer (success or not) to the page; a
 * failed request reaches the page as no answer.
 */
public class WeakPasswordPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6580920349916205542L);
    }

    public WeakPasswordFragment view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public WeakPasswordPresenter(WeakPasswordFragment view) {
        this.view = view;
    }

    public void modifyPassword(String originPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("password", originPassword);
        // These keys are the request's field names: the old password goes under password and the
        // new one under newPassword.
        params.put("newPassword", newPassword);
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi()
                .modifyPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    // The raw response is passed on without a transformer, so the page itself must
                    // check whether the server accepted the change.
                    view.onResult(response);
                }, e -> {
                    view.hideLoading();
                    // The cast selects the onResult overload that takes a response.
                    view.onResult((EPassportApiResponse) null);
                }));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes the pending request but leaves the set usable for later calls.
        subscriptions.clear();
    }
}
