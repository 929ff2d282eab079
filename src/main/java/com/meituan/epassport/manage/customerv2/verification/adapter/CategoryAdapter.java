/*
 * Shows VerificationAdapterInfo rows as one TextView each, bold for itemType 1, and forwards a
 * tapped row to an optional listener. The list passed in is stored by reference, so a caller that
 * changes it must call the usual notify methods. getItemViewType, onBindViewHolder and
 * getItemCount all read it by position.
 */
package com.meituan.epassport.manage.customerv2.verification.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The verification ways of an account: headers (type 1) and ways (type 2) with their hint; a tap
 * hands the row to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6733128800129548621L);
    }

    public interface OnItemClickListener {
        void onItemClick(VerificationAdapterInfo info);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    public final List<VerificationAdapterInfo> items;
    public OnItemClickListener listener;

    public CategoryAdapter(List<VerificationAdapterInfo> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's itemType becomes the view type, so onCreateViewHolder receives 1 for headers;
        // holders are reused only among rows of the same type, which keeps bold text off the ways.
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // setPadding takes pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == 1) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VerificationAdapterInfo info = items.get(position);
        // For example, mode name "Phone" with hint "ends 1234" gives two lines, "Phone" then "ends
        // 1234"; a null or empty hint gives the name alone.
        holder.text.setText(TextUtils.isEmpty(info.getFindCategoryHint()) ? info.getFindCategoryModeName()
                : info.getFindCategoryModeName() + "\n" + info.getFindCategoryHint());
        // Set on every bind so the lambda holds this position's row; the listener field is read at
        // tap time, so a listener set after binding still receives taps, and header rows are
        // clickable too.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
