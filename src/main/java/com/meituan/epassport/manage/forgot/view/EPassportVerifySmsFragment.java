/*
 * First step of finding accounts by phone. It sends a code to the typed phone, always with country
 * code 86, then verifies phone and code together. The verify response's data is the phone's
 * account list. On success it stores phone, code and accounts on EPassportFindPasswordActivity and
 * signals the host with PageCallback.onCancel. Both requests join one CompositeSubscription that
 * onDestroy clears, and their results are handled on the main thread.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Find accounts and password by phone, step 1: a code to the phone; the accepted code lists the
 * phone's accounts for the next step.
 */
public class EPassportVerifySmsFragment extends BaseFragment {

    static {
        Paladin.record(-8212254102911339245L);
    }

    public PageCallback hostListener;
    public EditText phoneInput;
    public EditText codeInput;
    public CountdownButton sendCodeButton;
    public int launchType = 2;
    /**
     * clear() in onDestroy unsubscribes every request added here but leaves the container usable.
     * After unsubscribe(), by contrast, later additions would be cancelled at once.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public static EPassportVerifySmsFragment newInstance(int launchType) {
        EPassportVerifySmsFragment fragment = new EPassportVerifySmsFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageCallback) {
            hostListener = (PageCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_verify_sms), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = view.findViewById(R.id.phoneEt);
        codeInput = view.findViewById(R.id.codeEt);
        sendCodeButton = view.findViewById(R.id.send_verify_code_btn);
        sendCodeButton.setText(R.string.epassport_retrieve_code);
        // When the countdown ends, the button resets so the user can ask for another code.
        sendCodeButton.setCompletionListener(sendCodeButton::reset);
        sendCodeButton.setOnClickListener(v -> onSendClick());
        Button next = view.findViewById(R.id.next_btn);
        next.setOnClickListener(v -> onNextClick());
    }

    /**
     * A new map is built on every call, so the smsCode that onNextClick adds never reaches a later
     * send request.
     */
    private Map<String, String> phoneParams() {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", "86");
        params.put("phone", phoneInput.getText().toString().trim());
        return params;
    }

    private void onSendClick() {
        // This checks the raw text, so input made only of spaces passes here but is sent as an
        // empty phone after the trim in phoneParams.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            showToast(R.string.epassport_phone_bind_input_phone_tips);
            return;
        }
        subscriptions.add(ManageApiClient.getApi().sendForgotSmsCode(phoneParams())
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> sendCodeButton.start(), this::handleException));
    }

    private void onNextClick() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.epassport_sms_captcha);
            return;
        }
        // The verify request reuses phoneParams, so it sends the same interCode and trimmed phone
        // as the send request, plus the typed code.
        Map<String, String> params = phoneParams();
        params.put("smsCode", code);
        setLoadingVisible(true);
        subscriptions.add(ManageApiClient.getApi().verifyForgotPhone(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setLoadingVisible(false);
                    // The phone is read back from params, so the stored value is the trimmed
                    // string that was verified, not the raw field text.
                    EPassportFindPasswordActivity.setPhone(getActivity(), params.get("phone"));
                    EPassportFindPasswordActivity.setVerifyCode(getActivity(), code);
                    // The response data is stored as the AccInfo that the account list step reads
                    // to build its rows.
                    EPassportFindPasswordActivity.setAccInfo(getActivity(), response.getData());
                    if (hostListener != null) {
                        hostListener.onCancel();
                    }
                }, e -> {
                    setLoadingVisible(false);
                    handleException(e);
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing drops any send or verify still in flight, so its callbacks never reach a
        // destroyed view.
        subscriptions.clear();
    }
}
