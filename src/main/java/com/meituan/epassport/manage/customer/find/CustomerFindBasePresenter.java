/*
 * Runs the chosen account's risk check in two calls. submitAccountId asks the server for a Yoda
 * request code. The screen then passes that code to submitRequestCode, which starts Yoda and
 * reports the response code back. Server answers reach the CustomerFindView on the main thread.
 * They are held in a CompositeSubscription that onDestroy clears, so they stop reaching the screen
 * after it is destroyed.
 */
package com.meituan.epassport.manage.customer.find;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The risk check of the chosen account: the server answers with a Yoda request code, the user
 * passes Yoda, and the response code goes back to the screen.
 */
public class CustomerFindBasePresenter implements CustomerFindPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1372014560235770135L);
    }

    public CustomerFindView customerFindView;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public CustomerFindBasePresenter(CustomerFindView view) {
        this.customerFindView = view;
    }

    @Override
    public void submitAccountId(String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        // Loading is shown before the request and hidden on both the success and the error path.
        customerFindView.showLoading();
        subscriptions.add(ManageApiClient.getApi().riskCheck(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    customerFindView.hideLoading();
                    // Missing data or an empty request code counts as a failed check rather than
                    // an error: the screen gets onRiskCheckFailed with no cause.
                    String requestCode = response.getData() == null ? null : response.getData().getRequestCode();
                    if (TextUtils.isEmpty(requestCode)) {
                        customerFindView.onRiskCheckFailed();
                    } else {
                        customerFindView.onRequestCode(requestCode);
                    }
                }, e -> {
                    customerFindView.hideLoading();
                    // Network and server errors go to showServerError, which the view routes to
                    // onRiskCheckFailed(Throwable) unless it overrides it.
                    customerFindView.showServerError(e);
                }));
    }

    @Override
    public void submitRequestCode(String requestCode) {
        // Yoda needs the screen's activity. If ActivityUtils judges it invalid, the request is
        // dropped and the screen hears nothing.
        if (ActivityUtils.isInvalid(customerFindView.getActivity())) {
            return;
        }
        YodaConfirm.getInstance(customerFindView.getActivity(), new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                customerFindView.onResponseCode(responseCode);
            }

            // Cancelling Yoda reports nothing to the screen.
            @Override
            public void onCancel(String code) {
            }

            @Override
            public void onError(String code, Error error) {
                // A Yoda error is reported the same way as an empty request code, through
                // onRiskCheckFailed with no cause.
                customerFindView.onRiskCheckFailed();
            }
        }).startConfirm(requestCode);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
