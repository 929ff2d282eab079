/*
 * Bridges an offline-file check result back to RecceInstanceContext. It captures the owner, the
 * RecceOfflineFile being checked and an Android Context. onFinished passes them with the success
 * flag to the static reportOfflineFileCheck, and it holds no other state.
 */
package com.meituan.android.recce.context;

import android.content.Context;

import com.meituan.android.recce.offline.RecceOfflineFile;

public final class OfflineStateCallback implements RecceOfflineFile.Callback {
    public final Context context;
    public final RecceInstanceContext owner;
    public final RecceOfflineFile offlineManager;

    public OfflineStateCallback(RecceInstanceContext owner, RecceOfflineFile offlineManager, Context context) {
        this.owner = owner;
        this.offlineManager = offlineManager;
        this.context = context;
    }

    public static RecceOfflineFile.Callback create(
            RecceInstanceContext owner, RecceOfflineFile offlineManager, Context context) {
        return new OfflineStateCallback(owner, offlineManager, context);
    }

    @Override
    public void onFinished(boolean success) {
        RecceInstanceContext.reportOfflineFileCheck(owner, offlineManager, context, success);
    }

}
