/*
 * A checkbox for XML inflation that sets its button image to a fixed drawable resource in place of
 * the theme default. The resource id passes through Paladin.trace before setButtonDrawable.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class DefaultCheckBox extends AppCompatCheckBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4155781943451757681L);
    }

    public DefaultCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13511329)) {
            // If a patch handler takes the call, the drawable is not replaced and the inherited
            // default stays.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13511329);
        } else {
            setButtonDrawable(Paladin.trace(R.drawable.paybase__checkbox_bg));
        }
    }
}
