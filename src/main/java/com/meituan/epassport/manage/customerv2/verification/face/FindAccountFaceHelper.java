/*
 * Runs the face check in three steps. start asks the server for a request code, using the account
 * and category read from the host activity; confirm opens the Yoda face flow with that code;
 * verify sends both codes back, after which a FindAccountHost activity is told the owner is
 * verified. Around each network call, initData turns the view's loading on first and initView
 * turns it off on either outcome, and errors go to showError.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The legal person's face check: the server gives a Yoda request code, Yoda checks the face, the
 * server confirms the response code and the host goes on to the next step.
 */
public class FindAccountFaceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5119466735268412279L);
    }

    public final FindAccountFaceView view;

    public FindAccountFaceHelper(FindAccountFaceView view) {
        this.view = view;
    }

    public void start() {
        // Read from the host activity on each call; verify builds a fresh map with the same two
        // keys and then adds the codes.
        Map<String, String> params = params();
        view.initData();
        ManageApiClient.getApi().requestFaceCheck(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.initView();
                    // The request code returned here is the one Yoda starts with, and verify later
                    // sends it back together with Yoda's response code.
                    confirm(response.getData().getRequestCode());
                }, e -> {
                    view.initView();
                    view.showError(e);
                });
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", FindAccountActivityHelper.getAccountId(view.getHostActivity()));
        params.put("findCategory", FindAccountActivityHelper.getFindCategory(view.getHostActivity()));
        return params;
    }

    private void confirm(String requestCode) {
        // If the activity is no longer usable by the time the first reply arrives, the flow stops
        // here, with loading already turned off.
        if (ActivityUtils.isInvalid(view.getHostActivity())) {
            return;
        }
        YodaConfirm.getInstance(view.getHostActivity(), new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                // Only this success callback moves on; a cancel or a Yoda error leaves the page as
                // it is, so the user can tap start again.
                verify(requestCode, responseCode);
            }

            @Override
            public void onCancel(String code) {
            }

            @Override
            public void onError(String code, Error error) {
            }
        }).startConfirm(requestCode);
    }

    private void verify(String requestCode, String responseCode) {
        Map<String, String> params = params();
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        view.initData();
        ManageApiClient.getApi().verifyFace(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.initView();
                    // The host is told only when it implements FindAccountHost; any other activity
                    // just sees loading end.
                    if (view.getHostActivity() instanceof FindAccountHost) {
                        ((FindAccountHost) view.getHostActivity()).onVerified();
                    }
                }, e -> {
                    view.initView();
                    view.showError(e);
                });
    }
}
