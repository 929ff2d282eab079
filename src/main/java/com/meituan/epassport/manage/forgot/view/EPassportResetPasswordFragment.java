/*
 * Takes a new password and its confirmation and checks them with the inherited checkNewPassword.
 * It then posts the stored login, the verified code and the password to the reset endpoint, adding
 * the phone when launched by phone. On success it records the new password on the host activity
 * and calls PageCallback.onFinish. Every value from earlier steps is read through
 * EPassportFindPasswordActivity's static accessors, so those steps must have stored them before
 * the button is tapped.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.meituan.epassport.manage.network.ManageApiClient;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Find password, last step: the new password (typed twice) for the account with the verified
 * code; the host finishes the flow once it is set.
 */
public class EPassportResetPasswordFragment extends BaseFragment {

    static {
        Paladin.record(-2599203604770014427L);
    }

    /**
     * This is null when the attaching context is not a PageCallback; a successful reset then
     * stores the password but does not finish the flow.
     */
    public PageCallback hostListener;
    public EditText passwordInput;
    public EditText confirmInput;
    /**
     * The launch type defaults to 1 (by account). onCreate overwrites it from the "launch_type"
     * argument, and only the value 2 changes the request.
     */
    public int launchType = 1;
    /**
     * Holds the reset request so that onDestroy can unsubscribe it if the page goes away before
     * the response arrives.
     */
    public Subscription subscription;

    public static EPassportResetPasswordFragment newInstance(int launchType) {
        EPassportResetPasswordFragment fragment = new EPassportResetPasswordFragment();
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
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_reset_password), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput = view.findViewById(R.id.new_pwd);
        confirmInput = view.findViewById(R.id.confirm_pwd);
        Button commit = view.findViewById(R.id.commit_btn);
        commit.setOnClickListener(v -> onCommitClick());
    }

    private void onCommitClick() {
        String password = passwordInput.getText().toString();
        // When the inherited check returns false, it alone decides the user feedback, and no
        // request is sent.
        if (!checkNewPassword(password, confirmInput.getText().toString())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The login and code come from earlier steps and may be null if those steps never stored
        // them. HashMap accepts null values, so the request is still built.
        params.put("login", EPassportFindPasswordActivity.getLogin(getActivity()));
        params.put("smsCode", EPassportFindPasswordActivity.getVerifyCode(getActivity()));
        params.put("password", password);
        // The phone is added only for launch type 2 and only when one was stored. Type 1 never
        // sends it, and type 2 without a stored phone sends just login, smsCode and password.
        if (launchType == 2 && EPassportFindPasswordActivity.getPhone(getActivity()) != null) {
            params.put("phone", EPassportFindPasswordActivity.getPhone(getActivity()));
        }
        setLoadingVisible(true);
        subscription = ManageApiClient.getApi().findPasswordResetPassword(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setLoadingVisible(false);
                    // The password is stored before onFinish so that it is already on the host
                    // when the host is told the flow is done.
                    EPassportFindPasswordActivity.setNewPassword(getActivity(), password);
                    if (hostListener != null) {
                        hostListener.onFinish();
                    }
                }, e -> {
                    setLoadingVisible(false);
                    // Only a ServerException shows its message. Any other failure just hides the
                    // loading, with no feedback.
                    if (e instanceof ServerException) {
                        showMessage(((ServerException) e).getErrorMsg());
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the Bundle has no "launch_type" key, the value falls back to 1. Without any
            // arguments, the field keeps its initial 1.
            launchType = getArguments().getInt("launch_type", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from touching the loading state or the host after
        // destruction. The field is null if the user never tapped commit.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
