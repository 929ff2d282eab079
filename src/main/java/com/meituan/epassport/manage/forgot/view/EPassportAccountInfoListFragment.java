/*
 * Lists the accounts that the phone-verification step stored on the host activity, one tappable
 * row per account. Tapping a row records that account's login on the host and calls
 * PageCallback.onCancel, which moves the flow on. All state goes through
 * EPassportFindPasswordActivity's static accessors. If the host holds no account info, or its
 * account list is null, the page stays empty.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.PageCallback;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.vss.yxsupplier.R;

/**
 * Find accounts and password by phone, step 2: the accounts of the verified phone; the one
 * tapped gets the new password.
 */
public class EPassportAccountInfoListFragment extends BaseFragment {

    static {
        Paladin.record(3376905162779912154L);
    }

    /**
     * This is set only when the attaching context implements PageCallback. Otherwise a tap still
     * stores the login, but nothing moves the flow on.
     */
    public PageCallback hostListener;
    public LinearLayout accountList;
    public int launchType = 2;

    public static EPassportAccountInfoListFragment newInstance(int launchType) {
        EPassportAccountInfoListFragment fragment = new EPassportAccountInfoListFragment();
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
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_account_info_list), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountList = view.findViewById(R.id.account_list);
        AccInfo accInfo = EPassportFindPasswordActivity.getAccInfo(getActivity());
        // A null AccInfo and a null list both leave accountList empty. An empty list also adds no
        // rows, through the loop below.
        if (accInfo == null || accInfo.getAccounts() == null) {
            return;
        }
        for (BizInfoResult account : accInfo.getAccounts()) {
            // The row is inflated with attachToRoot false, so it gets accountList's layout params
            // but is not yet a child. The addView below adds it exactly once.
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(Paladin.trace(R.layout.epassport_account_info_item), accountList, false);
            // The masked login is shown when it is non-null, and the raw login only when the mask
            // is null. An empty mask therefore shows an empty row.
            item.setText(account.getMaskLogin() != null ? account.getMaskLogin() : account.getLogin());
            item.setOnClickListener(v -> onAccountChosen(account));
            accountList.addView(item);
        }
    }

    private void onAccountChosen(BizInfoResult account) {
        // The unmasked login is stored because later steps read it through getLogin, and the reset
        // request sends it as the account.
        EPassportFindPasswordActivity.setLogin(getActivity(), account.getLogin());
        if (hostListener != null) {
            hostListener.onCancel();
        }
    }
}
