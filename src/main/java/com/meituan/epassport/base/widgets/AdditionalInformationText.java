/*
 * Builds one inflated row per AccountExData entry inside a LinearLayout, discarding the previous
 * rows each time setAccountExData is called.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.List;

/**
 * 以“键: 值”的形式纵向展示账号的额外信息
 */
public class AdditionalInformationText extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from the constructor so that setAccountExData can get a LayoutInflater for each row.
     */
    public Context context;

    static {
        Paladin.record(-2461041356725655884L);
    }

    public AdditionalInformationText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] os = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = AdditionalInformationText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10419691)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10419691);
            return;
        }
        this.context = context;
        // Vertical orientation stacks each added row below the previous one.
        setOrientation(VERTICAL);
    }

    public void setAccountExData(List<AccountExData> accountExDataList) {
        Object[] os = {accountExDataList};
        ChangeQuickRedirect changeQuickRedirect = AdditionalInformationText.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10257229)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10257229);
            return;
        }
        // Clearing first makes repeated calls replace the rows rather than append to them; an
        // empty list leaves the view with no rows.
        this.removeAllViews();
        for (AccountExData accountExData : accountExDataList) {
            // Inflating with this view as parent but attachToRoot false gives the row this
            // layout's params without attaching it; addView below attaches it.
            View itemView = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.epassport_select_ext_item), this, false);
            TextView tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            // For example, key "Store" and value "A1" appear as "Store: " and "A1" in the row's
            // two TextViews.
            tvKey.setText(accountExData.getTagKey() + ": ");
            tvValue.setText(accountExData.getTagValue());
            this.addView(itemView);
        }
    }
}
