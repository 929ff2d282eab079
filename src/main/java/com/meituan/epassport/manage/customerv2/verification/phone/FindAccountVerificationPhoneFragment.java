/*
 * Verifies the owner by SMS. sendCode asks the server to text a code for the account and category
 * stored on the host activity, and verify sends the typed code with the same two values. On
 * success, a FindAccountHost activity moves on, and server errors show their message as a toast.
 * Both requests join one CompositeSubscription that is cleared in onDestroy, so pending replies
 * are dropped once the fragment is destroyed.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Account recovery by the legal person's phone: a code goes to the phone the merchant registered,
 * the code typed back verifies the owner.
 */
public class FindAccountVerificationPhoneFragment extends BaseFragment {

    static {
        Paladin.record(-2330874652181179005L);
    }

    public EditText codeEdit;
    /**
     * Holds every in-flight request; clear unsubscribes them and still accepts new ones
     * afterwards, unlike unsubscribe.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_phone_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.verification_phone_name)).setText(FindAccountActivityHelper.getLegalPersonName(getActivity()));
        codeEdit = view.findViewById(R.id.verification_phone_code);
        view.findViewById(R.id.verification_phone_send).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.verification_phone_next).setOnClickListener(v -> verify());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so that none of them calls setLoadingVisible or getActivity on a
        // destroyed fragment.
        subscriptions.clear();
    }

    /**
     * Shared by both requests, so the code is sent and checked for the same accountId and
     * findCategory.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", FindAccountActivityHelper.getAccountId(getActivity()));
        params.put("findCategory", FindAccountActivityHelper.getFindCategory(getActivity()));
        return params;
    }

    public final void sendCode() {
        // No loading is shown here and success only toasts; each tap adds another request to
        // subscriptions, even while one is still pending.
        subscriptions.add(ManageApiClient.getApi().sendVerifySmsCode(params())
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showToast(R.string.epassport_sms_send_success), this::showError));
    }

    public final void verify() {
        // Trimmed so that a code of only spaces counts as empty: "  " becomes "", and the toast
        // asks for a code without any request being made.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.customer_sms_code_empty);
            return;
        }
        Map<String, String> params = params();
        params.put("smsCode", code);
        // Loading goes on before subscribing and off in both callbacks, so every outcome ends it.
        setLoadingVisible(true);
        subscriptions.add(ManageApiClient.getApi().verifySmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setLoadingVisible(false);
                    if (getActivity() instanceof FindAccountHost) {
                        ((FindAccountHost) getActivity()).onVerified();
                    }
                }, e -> {
                    setLoadingVisible(false);
                    showError(e);
                }));
    }

    private void showError(Throwable e) {
        // Only a ServerException carries a message to show; any other failure passes with no
        // message.
        if (e instanceof ServerException) {
            ToastUtils.show(getContext(), ((ServerException) e).getErrorMsg());
        }
    }
}
