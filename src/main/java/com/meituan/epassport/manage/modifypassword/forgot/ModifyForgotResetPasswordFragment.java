/*
 * Lets the user pick a new password, typed twice, and sends it to be set with the phone held by
 * the host activity. The presenter is created in onCreate with this fragment as its view, so its
 * results come back through onResetSuccess and onResetError. A click on commit first passes both
 * inputs through checkNewPassword, and only then calls the presenter. On success the fragment
 * shows a toast and, if the host implements PageCallback, tells the host it is done. onDestroy
 * releases the presenter.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.PageCallback;
import com.sankuai.vss.yxsupplier.R;

/**
 * Resetting the forgotten password of the signed-in account, step 2: the new password (typed
 * twice), set with the code verified in step 1.
 */
public class ModifyForgotResetPasswordFragment extends BaseFragment implements ForgotPasswordResetView {

    static {
        Paladin.record(6905370853270153512L);
    }

    public ForgotPasswordPresenter presenter;
    public PageCallback listener;
    public EditText passwordInput;
    public EditText confirmInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement PageCallback, listener stays null, and a successful reset
        // only shows the toast.
        if (context instanceof PageCallback) {
            listener = (PageCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists, so it is ready by the time commit can be clicked. Passing
        // this makes the fragment the view that receives the reset results.
        presenter = new ForgotPasswordPresenterImpl(this);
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
        // Both inputs are looked up before the click listener is set, so onCommitClick never reads
        // a null field.
        commit.setOnClickListener(v -> onCommitClick());
    }

    private void onCommitClick() {
        String password = passwordInput.getText().toString();
        if (!checkNewPassword(password, confirmInput.getText().toString())) {
            // When checkNewPassword returns false, no request is sent.
            return;
        }
        // The phone is read from the host activity at click time, not stored in the fragment.
        presenter.resetPassword(0, EPassportModifyForgotPasswordActivity.getPhone(getActivity()), password);
    }

    @Override
    public void onResetSuccess() {
        showToast(R.string.epassport_modify_success_hint);
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onResetError(Throwable error) {
        handleException(error);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was created in onCreate, so it is released in the matching onDestroy.
        presenter.onDestroy();
    }
}
