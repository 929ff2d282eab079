/*
 * RecyclerView adapter that shows SelectAccountInfo items, one row each with name and account. A
 * tap on a row is forwarded to an OnAccountItemClickListener with the row's view, the item and its
 * adapter position. setData swaps the list without notifying the RecyclerView, so a change appears
 * only after a notify call or a new layout.
 */
package com.meituan.ssologin.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.SelectAccountInfo;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.meituan.ssologin.view.widget.OnAccountItemClickListener;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts tied to one mobile number, one row each (name and account).
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SelectAccountInfo> data = new ArrayList<>();
    public OnAccountItemClickListener listener;

    static {
        com.meituan.android.paladin.Paladin.record(-7264630853160129651L);
    }

    public void setData(List<SelectAccountInfo> list) {
        // A null list becomes an empty one, so getItemCount never fails. A non-null list is kept
        // by reference, so later changes the caller makes to it show through.
        data = list == null ? new ArrayList<SelectAccountInfo>() : list;
    }

    public void setOnItemClickListener(OnAccountItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sso_account, parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountHolder holder, int position) {
        // info is captured at each bind, so a tap reports the item this holder was last bound to.
        // The position is read at tap time and can differ after the data changes.
        final SelectAccountInfo info = data.get(position);
        holder.nameText.setText(info.getName());
        holder.accountText.setText(info.getAccount());
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onItemClick(view, info, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView accountText;

        public AccountHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mNameText);
            accountText = itemView.findViewById(R.id.mAccountText);
        }
    }
}
