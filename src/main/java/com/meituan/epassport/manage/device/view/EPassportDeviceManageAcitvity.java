/*
 * Opens the device management screen: an activity without a title bar that loads a shared
 * container layout and fills it with a new EPassportDeviceManageFragment.
 */
package com.meituan.epassport.manage.device.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

public class EPassportDeviceManageAcitvity extends AppCompatActivity {
    static {
        Paladin.record(-1939552741178414229L);
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The no-title feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        // Runs on every onCreate, including recreation, so a fresh fragment replaces any restored
        // one. commitAllowingStateLoss avoids an exception if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportDeviceManageFragment.newInstance()).commitAllowingStateLoss();
    }
}
