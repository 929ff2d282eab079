/*
 * First step of finding a password by account. The user enters the login, which is prefilled from
 * what the host activity already holds. Next trims it, rejects an empty value with a toast, stores
 * it on EPassportFindPasswordActivity and calls PageCallback.onCancel so the host moves on. No
 * request is made here; the stored login is what later steps send.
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
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.sankuai.vss.yxsupplier.R;

/**
 * Find password by account, step 1: the account whose password is forgotten.
 */
public class EPassportVerifyAccountFragment extends BaseFragment {

    static {
        Paladin.record(4117939305016440377L);
    }

    /**
     * This is set only when the host implements PageCallback. Without it, Next stores the login
     * but stays on this page.
     */
    public PageCallback hostListener;
    public EditText accountInput;
    public int launchType = 1;

    public static EPassportVerifyAccountFragment newInstance(int launchType) {
        EPassportVerifyAccountFragment fragment = new EPassportVerifyAccountFragment();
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
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_verify_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = view.findViewById(R.id.et_account);
        // The prefill puts the login back when the user returns to this step. A null login leaves
        // the field empty, because setText(null) shows an empty string.
        accountInput.setText(EPassportFindPasswordActivity.getLogin(getActivity()));
        Button next = view.findViewById(R.id.next_btn);
        next.setOnClickListener(v -> onNextClick());
    }

    private void onNextClick() {
        // Trimming means "  abc " is stored as "abc", and input made only of spaces counts as
        // empty.
        String login = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(login)) {
            showToast(LocalizedStrings.get("ep_sdk_please_enter_login_name_v2", getString(R.string.epassport_sub_account_login_hint2)));
            return;
        }
        EPassportFindPasswordActivity.setLogin(getActivity(), login);
        if (hostListener != null) {
            // onCancel is the host's signal to move on here; it does not abort the flow.
            hostListener.onCancel();
        }
    }
}
