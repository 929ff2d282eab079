/*
 * Verifies a company owner with a code typed in from the electronic business licence. verify sends
 * the code with the account and category held on the host activity, and on success a
 * FindAccountHost activity moves on. The single request joins a CompositeSubscription that is
 * cleared in onDestroy, so a reply that arrives after the fragment is destroyed is dropped.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * Company account recovery by the electronic business licence: the legal person gives the
 * licence's credit code, the server checks it against the merchant's licence.
 */
public class FindAccountVerificationTelicenseFragment extends BaseFragment {

    static {
        Paladin.record(7950343402218366311L);
    }

    public EditText codeEdit;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_telicense_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeEdit = view.findViewById(R.id.verification_telicense_code);
        view.findViewById(R.id.verification_telicense_next).setOnClickListener(v -> verify());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the pending check, so its callbacks never run setLoadingVisible or
        // getActivity on a destroyed fragment.
        subscriptions.clear();
    }

    public final void verify() {
        // Spaces around the code are cut, so " ABC " is sent as "ABC".
        String code = codeEdit.getText().toString().trim();
        // A blank code stops here, with no request and no message.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Uses the same accountId and findCategory keys as the other verification pages, plus the
        // typed value under code.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", FindAccountActivityHelper.getAccountId(getActivity()));
        params.put("findCategory", FindAccountActivityHelper.getFindCategory(getActivity()));
        params.put("code", code);
        // Loading is shown before the request and hidden in both callbacks, so every outcome ends
        // it.
        setLoadingVisible(true);
        subscriptions.add(ManageApiClient.getApi().verifyTelicense(params)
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
                    // Only a ServerException carries a message; any other failure just ends the
                    // loading.
                    if (e instanceof ServerException) {
                        ToastUtils.show(getContext(), ((ServerException) e).getErrorMsg());
                    }
                }));
    }
}
