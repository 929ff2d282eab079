/*
 * Drives the legal person step of account recovery with three server calls that all carry the same
 * requestCode. getLegalPersonInfo loads the masked legal person, submitLegalPerson checks the
 * person the user typed, and submitOperatorAuthentication sends the recovery with a response code.
 * Results reach the OperatorAuthenticationView on the main thread. All requests share one
 * CompositeSubscription that onDestroy clears. For a forgotten password, the new one is read from
 * the host activity at submit time.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The legal person step of the account recovery: the masked legal person, checking the person
 * the user enters, and submitting the recovery (with the new password when it was forgotten).
 */
public class OperatorAuthenticationPresenterImpl implements OperatorAuthenticationPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7743513018404391176L);
    }

    public OperatorAuthenticationView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public OperatorAuthenticationPresenterImpl(OperatorAuthenticationView view) {
        this.view = view;
    }

    @Override
    public void getLegalPersonInfo(String requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", requestCode);
        // Input is disabled while the legal person loads and enabled again on both outcomes.
        view.disableInput();
        subscriptions.add(ManageApiClient.getApi().getLegalPerson(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.enableInput();
                    // getData may be null; showLegalPersonInfo receives it unchanged.
                    view.showLegalPersonInfo(response.getData());
                }, e -> {
                    view.enableInput();
                    view.onLegalPersonError(e);
                }));
    }

    @Override
    public void submitLegalPerson(String requestCode, String name, String cardId, String mobilePhone) {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", requestCode);
        params.put("name", name);
        params.put("cardId", cardId);
        params.put("phone", mobilePhone);
        // This check does not disable input. Success and failure go straight to the view.
        subscriptions.add(ManageApiClient.getApi().verifyLegalPerson(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onLegalPersonResult(response.getData()), view::onSubmitError));
    }

    @Override
    public void submitOperatorAuthentication(String accountId, String requestCode, String responseCode,
                                             int checkType, boolean isForgetPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        // Numbers and flags travel as strings: checkType 2 with a forgotten password gives "2" and
        // "true".
        params.put("checkType", String.valueOf(checkType));
        params.put("resetPassword", String.valueOf(isForgetPassword));
        // The password comes from CustomerViewModelHelper using the host activity, so it is added
        // only when the password was forgotten and that activity exists. Otherwise the request
        // carries resetPassword "true" with no password.
        if (isForgetPassword && view.getHostActivity() != null) {
            params.put("password", CustomerViewModelHelper.getPassword(view.getHostActivity()));
        }
        view.disableInput();
        subscriptions.add(ManageApiClient.getApi().submitOperator(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.enableInput();
                    // Success only tells the view to move on to checking; the answer's data is not
                    // read.
                    view.navigateToChecking();
                }, e -> {
                    view.enableInput();
                    // Failures reach onCommitFailed with the error unchanged.
                    view.onCommitFailed(e);
                }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribes every pending request of all three kinds, so answers that arrive later are
        // dropped.
        subscriptions.clear();
    }
}
