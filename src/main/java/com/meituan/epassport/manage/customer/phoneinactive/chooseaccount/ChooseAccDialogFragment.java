/*
 * Shows the found accounts as a plain list dialog and reports the tapped account to a listener.
 * newInstance puts the accounts in the fragment arguments, and onCreateDialog reads them back to
 * build one label per account. A label's index in the list is its account's index, so a tap maps
 * straight back to the account.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Lets the user pick which of the found accounts to recover.
 */
public class ChooseAccDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3320611871412850219L);
    }

    public interface OnAccountChosenListener {
        void onAccountChosen(CustomerAccountInfo.AccountInfo item);
    }

    public static final String KEY_ACCOUNTS = "accounts";

    public OnAccountChosenListener listener;

    /**
     * The info is stored as a serializable argument, so it survives the fragment being recreated.
     * The listener is a plain field and is not kept, so a recreated fragment needs it set again
     * for taps to reach anyone.
     */
    public static ChooseAccDialogFragment newInstance(CustomerAccountInfo info) {
        ChooseAccDialogFragment fragment = new ChooseAccDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ACCOUNTS, info);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAccountChosenListener(OnAccountChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomerAccountInfo info = getArguments() == null ? null : (CustomerAccountInfo) getArguments().getSerializable(KEY_ACCOUNTS);
        final List<CustomerAccountInfo.AccountInfo> accounts = info == null ? null : info.getCustomerAcctInfos();
        // Missing arguments, a missing info or a missing list all give a zero-length array. The
        // loop then never touches the null list, and the dialog shows no rows.
        String[] names = new String[accounts == null ? 0 : accounts.size()];
        for (int i = 0; i < names.length; i++) {
            CustomerAccountInfo.AccountInfo account = accounts.get(i);
            // The label is the login alone when there is no customer name, and otherwise the
            // login, two spaces and the name: login "a1" with name "Shop" gives "a1  Shop".
            names[i] = account.getLogin() + (account.getCustomerName() == null ? "" : "  " + account.getCustomerName());
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAccountChosen(accounts.get(which));
                    }
                })
                .create();
    }
}
