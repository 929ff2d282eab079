package com.meituan.ssologin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.utils.LogUtils;

/**
 * Connectivity changes: when the network comes back the server's select-account flag is fetched
 * again.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6924381069575934403L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A lost connection is only logged. Only a connected state triggers a fetch.
        boolean connected = LogUtils.isNetworkConnected(context);
        LogUtils.log(this, "network changed, connected=" + connected);
        if (connected) {
            // Runs on every broadcast that finds a connection, so repeated broadcasts fetch again
            // each time.
            SsoClient.getInstance().fetchSelectAccountConfig();
        }
    }
}
