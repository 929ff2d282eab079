/*
 * Hosts the add-account fragment in a title-less activity using a shared container layout.
 */
package com.meituan.epassport.manage.addaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EPassportAddAccountActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-9009889870861490291L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4544594)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4544594);
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this order
        // has to stay.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        // Runs on first creation only; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // R.id.container must exist in the layout just set, or the transaction fails when it
            // executes.
            getSupportFragmentManager().beginTransaction().add(R.id.container, EPassportAddAccountFragment.newInstance()).commit();
        }
    }
}
