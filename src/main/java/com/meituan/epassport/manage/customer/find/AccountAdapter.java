/*
 * Lists merchant accounts in a RecyclerView as padded text rows showing the login and, when
 * present, the customer name. A tap stores the row's position in selected and redraws every row so
 * only that one is grey, then hands the account to the listener. The adapter reads the list it was
 * given directly, so a caller that edits that list calls refresh to clear the mark and redraw.
 */
package com.meituan.epassport.manage.customer.find;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The found accounts of a merchant; a tap selects one (it is marked) and tells the listener.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4102376655392084637L);
    }

    public interface OnItemClickListener {
        void onItemClick(CustomerAccountInfo.AccountInfo account);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    public final Activity activity;
    /**
     * Kept by reference, not copied, so changes to the caller's list appear at the next bind.
     */
    public final List<CustomerAccountInfo.AccountInfo> accounts;
    public OnItemClickListener listener;
    /**
     * Adapter position of the marked row; -1 means no row is marked.
     */
    public int selected = -1;

    public AccountAdapter(Activity activity, List<CustomerAccountInfo.AccountInfo> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // The list was changed in place: forget the selection and redraw.
    public void refresh() {
        selected = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setPadding(32, 32, 32, 32);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomerAccountInfo.AccountInfo account = accounts.get(position);
        // A null customer name shows the login alone; otherwise two spaces separate the two, e.g.
        // "shop01  Cafe".
        holder.text.setText(account.getLogin() + (account.getCustomerName() == null ? "" : "  " + account.getCustomerName()));
        // Every bind sets the background, so a recycled view that was marked before is cleared.
        holder.text.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time instead of the bind-time position, which can be stale after the
            // list changes. It is -1 (NO_POSITION) while a layout is pending, and that clears the
            // mark.
            selected = holder.getAdapterPosition();
            // A full redraw is needed because the previously marked row must lose its grey
            // background too.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(account);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
