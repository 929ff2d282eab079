/*
 * Static entry points that open account-management screens: password recovery, manager-code
 * recovery and a help page. Each method first asks PatchProxy.isSupport whether a redirect exists.
 * If it does, the call goes to accessDispatch and the method returns without running its own body.
 * showHelp only forwards to launchHelpPage, which reads the page from HelpPageConfig and opens it.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.manage.HelpPageLauncher;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(279634708693121285L);
    }

    public static void startFindPassword(@NonNull Context context, int launcherType) {
        Object[] params = new Object[]{context, launcherType};
        ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 3052107)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 3052107);
            return;
        }

        Intent intent = new Intent(context, EPassportFindPasswordActivity.class);
        // The caller's launcher type is stored unchanged under the launch_type extra key.
        intent.putExtra("launch_type", launcherType);
        // Only a FragmentActivity can be started for a result here, and any other kind of context
        // opens nothing. The result goes back to that activity's onActivityResult with request
        // code 100.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 100);
        }
    }


    /**
     * 进入找回管理码页面
     */
    public static void startFindManager(Context context) {
        Object[] params = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 6851939)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 6851939);
            return;
        }
        // Unlike startFindPassword, this uses a plain startActivity on the given context, with no
        // result and no extras.
        Intent intent = new Intent(context, CustomerFindManagerActivity.class);
        context.startActivity(intent);
    }


    public static void showHelp() {
        Object[] params = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11289524)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11289524);
            return;
        }
        // This adds nothing beyond launchHelpPage, so both entry points open the same page.
        launchHelpPage();
    }

    public static void launchHelpPage() {
        Object[] params = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = AccountNavigator.changeQuickRedirect;

        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 7134069)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 7134069);
            return;
        }
        // The help page is read from HelpPageConfig each time this is called, so later changes to
        // the config take effect on the next call.
        HelpPageLauncher.open(HelpPageConfig.getHelpPage());
    }
}
