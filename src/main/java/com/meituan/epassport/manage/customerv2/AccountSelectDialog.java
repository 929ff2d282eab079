/*
 * A bottom-anchored dialog that builds one text row per account and passes the tapped account to
 * the select listener. setAccountsWithSelected can also mark an index. showDialog selects that
 * index right after showing the sheet, so the listener fires once without a tap.
 */
package com.meituan.epassport.manage.customerv2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * A bottom sheet listing the found accounts; tapping one selects it. With a preselected account
 * that one is selected as soon as the sheet is shown.
 */
public class AccountSelectDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7453325606046862705L);
    }

    public interface OnAccountSelectListener {
        void onAccountSelected(CustomerAccountInfo.AccountInfo account);
    }

    public List<CustomerAccountInfo.AccountInfo> accounts;
    /**
     * -1 means no preselection, and only an index inside the current list is acted on.
     */
    public int selected = -1;
    public OnAccountSelectListener listener;
    public LinearLayout list;

    public AccountSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Rows are rebuilt from scratch, so calling this again replaces the list, and the list must
     * not be null. Each row's click keeps its own account.
     */
    public void setAccounts(List<CustomerAccountInfo.AccountInfo> accounts) {
        this.accounts = accounts;
        list.removeAllViews();
        for (int i = 0; i < accounts.size(); i++) {
            CustomerAccountInfo.AccountInfo account = accounts.get(i);
            TextView item = new TextView(getContext());
            // setPadding takes pixels, so each row has 32 px on every side at any screen density.
            item.setPadding(32, 32, 32, 32);
            item.setText(account.getLogin() + (account.getCustomerName() == null ? "" : "  " + account.getCustomerName()));
            item.setOnClickListener(v -> select(account));
            list.addView(item);
        }
    }

    public void setAccountsWithSelected(List<CustomerAccountInfo.AccountInfo> accounts, int selected) {
        setAccounts(accounts);
        // setAccounts leaves an earlier index untouched, so only this method changes the
        // preselection.
        this.selected = selected;
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }

    public final void select(CustomerAccountInfo.AccountInfo account) {
        if (listener != null) {
            listener.onAccountSelected(account);
        }
    }

    public void showDialog() {
        show();
        // With 3 accounts, an index of 2 picks the third account, while -1 or 3 picks none. show
        // runs first, so the listener runs with the sheet already up.
        if (selected >= 0 && accounts != null && selected < accounts.size()) {
            select(accounts.get(selected));
        }
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
