/*
 * RecyclerView adapter that shows AuthFactor tiles, each labelled with the factor's name, or its
 * code when the name is null. Taps are passed to an OnFactorClickListener with the position and
 * the factor. setFactors replaces the list and redraws every tile, and the constructor's context
 * inflates each tile.
 */
package com.meituan.ssologin.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-factor ways the server offers, one tile each.
 */
public class FactorAdapter extends RecyclerView.Adapter<FactorAdapter.FactorHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<AuthFactor> factors = new ArrayList<>();
    public OnFactorClickListener listener;

    static {
        com.meituan.android.paladin.Paladin.record(3960157806549720451L);
    }

    public interface OnFactorClickListener {
        void onFactorClick(int position, AuthFactor authFactor);
    }

    public FactorAdapter(Context context) {
        this.context = context;
    }

    public void setFactors(List<AuthFactor> list) {
        // null becomes an empty list, while a given list is kept by reference.
        // notifyDataSetChanged redraws all tiles because no finer change is known.
        factors = list == null ? new ArrayList<AuthFactor>() : list;
        notifyDataSetChanged();
    }

    public void setOnFactorClickListener(OnFactorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FactorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sso_factor, parent, false);
        return new FactorHolder(view);
    }

    @Override
    public void onBindViewHolder(final FactorHolder holder, int position) {
        final AuthFactor factor = factors.get(position);
        // A factor whose name is null and whose code is "smsCode" shows "smsCode"; an empty name
        // is still used as it is.
        holder.nameText.setText(factor.getName() == null ? factor.getCode() : factor.getName());
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    // The position is read at tap time and may be RecyclerView.NO_POSITION (-1) if
                    // the tile was removed after layout. The factor is always the one bound to
                    // this holder.
                    listener.onFactorClick(holder.getAdapterPosition(), factor);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return factors.size();
    }

    public static class FactorHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public FactorHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mFactorName);
        }
    }
}
