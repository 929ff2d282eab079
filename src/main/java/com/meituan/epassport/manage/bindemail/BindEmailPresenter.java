/*
 * Runs every step of email binding through one helper, request. It shows loading, runs the call on
 * the io scheduler through the shared response transformer, then on the main thread hides loading
 * and calls the success or error action. Sending codes to the new and current address and
 * verifying the old address each report back to the view. Binding tells three kinds of failure
 * apart by server code. onDestroy clears the subscription set, dropping all pending requests.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Email binding of the signed-in account: codes to the old and the new address, verifying the
 * old address, binding (forcebind=1 after the user confirmed taking the address over).
 */
public class BindEmailPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1203980938260711634L);
    }

    /**
     * Server code for an email already bound to another account; the view is then given the chance
     * to take it over.
     */
    public static final int EMAIL_BOUND_TO_OTHER = 1018;
    /**
     * Server code that is sent to showBindFailure instead of the general bind error.
     */
    public static final int CHANGE_NEEDS_CONFIRMATION = 1056;

    public BindEmailView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public BindEmailPresenter(BindEmailView view) {
        this.view = view;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void sendSmsCode(String email) {
        sendNewEmailCode(email);
    }

    public void sendNewEmailCode(String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // Success needs no action here. A failure is reported, but unlike the old-address case no
        // countdown is reset.
        request(ManageApiClient.getApi().sendEmailCode(params), r -> {
        }, view::onSendCodeError);
    }

    public void sendOldEmailCode() {
        // Sends no email parameter, unlike the new-address code. On failure the old-address
        // countdown is reset before the error is shown, so the user can ask again.
        request(ManageApiClient.getApi().sendEmailCode(new HashMap<>()), r -> {
        }, e -> {
            view.resetOldCountdown();
            view.onSendCodeError(e);
        });
    }

    public void verifyOldEmailCode(String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("smsCode", smsCode);
        request(ManageApiClient.getApi().verifyOldEmail(params), r -> view.onEmailVerified(), view::onVerifyError);
    }

    public void bindEmail(String email, String smsCode, int forceBind) {
        bindNewEmail(email, smsCode, forceBind);
    }

    public void bindNewEmail(String email, String smsCode, int forceBind) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("smsCode", smsCode);
        // forceBind is sent as text; 1 becomes "1".
        params.put("forcebind", String.valueOf(forceBind));
        bindWithParams(params);
    }

    /**
     * Takes a ready map, such as the one handed to onEmailAlreadyBound, after the caller has set
     * forcebind in it.
     */
    public void bindEmailForce(Map<String, String> params) {
        bindWithParams(params);
    }

    public void bindWithParams(Map<String, String> params) {
        // The bound address is read back from params, so a map without an "email" key passes null
        // to the view.
        request(ManageApiClient.getApi().bindEmail(params), r -> view.onBindSuccess(params.get("email")), e -> {
            // Only a ServerException carries a code; network and other errors go to onBindError.
            if (e instanceof ServerException && ((ServerException) e).getErrorCode() == EMAIL_BOUND_TO_OTHER) {
                // The original params go to the view so that the same request can be sent again
                // through bindEmailForce.
                view.onEmailAlreadyBound(params, ((ServerException) e).getErrorMsg());
            } else if (e instanceof ServerException && ((ServerException) e).getErrorCode() == CHANGE_NEEDS_CONFIRMATION) {
                view.showBindFailure(e);
            } else {
                view.onBindError(e);
            }
        });
    }

    private void request(Observable<EPassportApiResponse<NormalResponse>> call,
                         Action1<EPassportApiResponse<NormalResponse>> onSuccess, Action1<Throwable> onError) {
        // Loading is shown before subscribing, and both outcomes hide it before running their
        // action.
        view.showLoading();
        subscriptions.add(call
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    onSuccess.call(response);
                }, e -> {
                    view.hideLoading();
                    onError.call(e);
                }));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
