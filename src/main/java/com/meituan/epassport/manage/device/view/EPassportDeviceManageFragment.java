/*
 * Shows the device management screen: the action bar gets its navigation set up, and tapping the
 * login-log entry swaps the device login log page into the host's container. That swap goes on the
 * back stack, so Back returns to this page.
 */
package com.meituan.epassport.manage.device.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.sankuai.vss.yxsupplier.R;

/**
 * The device management page: its entry opens the account's login log.
 */
public class EPassportDeviceManageFragment extends BaseFragment {

    static {
        Paladin.record(-6693000536426811709L);
    }

    public static EPassportDeviceManageFragment newInstance() {
        return new EPassportDeviceManageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_device_manage), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SimpleActionBar) view.findViewById(R.id.action_bar)).initNavigation();
        view.findViewById(R.id.device_login_log).setOnClickListener(v -> showLoginLog());
    }

    public final void showLoginLog() {
        // getFragmentManager() is null once the fragment is detached, so a late click returns here
        // instead of throwing a NullPointerException.
        if (getFragmentManager() == null) {
            return;
        }
        // The transaction runs on the manager that holds this fragment, so R.id.container is
        // looked up in the host's views, not in this fragment's layout. addToBackStack(null) lets
        // Back pop the log and bring this page back. commitAllowingStateLoss still commits after
        // the host has saved its state, but the transaction is lost if the activity is then
        // recreated from that state.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, EPassportDeviceLogFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
