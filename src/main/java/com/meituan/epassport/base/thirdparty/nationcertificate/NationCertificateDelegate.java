/*
 * Runs login with the national identity certificate for a view that supplies the host activity and
 * receives the outcome. startLogin opens the CTID app through a ctdid deep link and reports the
 * launch or its failure to the view. loginByCertificate takes a type, certificate id and code and
 * posts them to the server off the main thread. It hands the token or the error back on the main
 * thread. A not-bound answer keeps its ticket in certificateToken for the bind step, and onDestroy
 * drops any request still running.
 */
package com.meituan.epassport.base.thirdparty.nationcertificate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Certificate login: the CTID app authenticates the user and hands back a certificate id and code,
 * which the server exchanges for a token; an unbound certificate is bound at the next login.
 */
public class NationCertificateDelegate implements NationCertificate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1134791514823547005L);
    }

    // The server's answer for a certificate bound to no account; its ticket is the certificate token.
    public static final int CODE_CERTIFICATE_NOT_BOUND = 2052;
    /**
     * ACTION_VIEW on this URI starts whichever installed app handles the ctdid scheme.
     */
    public static final String CTID_AUTH_URI = "ctdid://auth";

    public NationCertificateView view;
    /**
     * Null until a login fails with CODE_CERTIFICATE_NOT_BOUND; from then on it holds that
     * answer's ticket until a later such failure replaces it.
     */
    public String certificateToken;
    /**
     * Holds the running login requests so onDestroy can cancel them together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public NationCertificateDelegate(NationCertificateView view) {
        this.view = view;
    }

    @Override
    public void startLogin() {
        // A finishing or destroyed host can neither start the CTID app nor show feedback, so
        // nothing happens and onNationRequestStart is not called.
        if (ActivityUtils.isInvalid(view.getHostActivity())) {
            return;
        }
        // The start callback runs before the launch, so when the app is missing the view gets
        // onNationRequestStart followed by onCtDidAppError.
        view.onNationRequestStart();
        try {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CTID_AUTH_URI)));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the ctdid URI, for example when the CTID app
            // is absent.
            view.onCtDidAppError(e);
        }
    }

    @Override
    public String getCertificateToken() {
        return certificateToken;
    }

    @Override
    public void loginByCertificate(String type, String cId, String pCode) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("cId", cId);
        params.put("pCode", pCode);
        // initData before the request is paired with initView in both onNext and onError, so each
        // answered request ends with initView.
        view.initData();
        // The response transformer runs first. The request and the token adjustment run on the io
        // scheduler, and the callbacks below run on the main thread, where the view calls are
        // made.
        subscriptions.add(AuthApiClient.getBaseApi().certificateLogin(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenRxHelper.responseTokenAdjuster())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        view.initView();
                        // The token is stored before the view hears of it, so code run from
                        // onTokenReceived already finds it saved.
                        DataStoreHelper.saveTokenModel(response.getData());
                        view.onTokenReceived(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.initView();
                        onLoginError(e);
                    }
                }));
    }

    /**
     * Only a ServerException with code 2052 and exception data counts as an unbound certificate.
     * For example, such an error whose data carries ticket T stores T and calls showNationBind(T,
     * false). Any other error, including 2052 without data, goes to onNationError.
     */
    public void onLoginError(Throwable e) {
        if (e instanceof ServerException && ((ServerException) e).getErrorCode() == CODE_CERTIFICATE_NOT_BOUND
                && ((ServerException) e).getExceptionData() != null) {
            certificateToken = ((ServerException) e).getExceptionData().getTicket();
            view.showNationBind(certificateToken, false);
        } else {
            view.onNationError(e);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every pending login but, unlike unsubscribe, leaves the composite
        // able to take new ones.
        subscriptions.clear();
    }
}
