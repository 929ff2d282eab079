/*
 * Takes URLs whose certificates failed, reduces each to its host, and logs a host only the first
 * time it is seen. The set of seen hosts is never cleared, so each host is logged at most once
 * while the process lives.
 */
package com.meituan.android.bizpaysdk.tools.cert;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the hosts whose certificates failed in a cashier page, each logged once for checking.
 */
public final class MTBizPayCertChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MTBizPayCertChecker INSTANCE = new MTBizPayCertChecker();

    static {
        com.meituan.android.paladin.Paladin.record(-2711569902837400157L);
    }

    /**
     * Kept in first-failure order and guarded by its own lock, since calls can come from any
     * thread.
     */
    private final Set<String> failedHosts = new LinkedHashSet<>();

    private MTBizPayCertChecker() {
    }

    public void postUrlForCheck(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.getHost returns null for relative or hostless URLs, and those are ignored.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return;
        }
        boolean added;
        synchronized (failedHosts) {
            // add returns false for a host already in the set; for example, two failing URLs on
            // the same host give one log line.
            added = failedHosts.add(host);
        }
        if (added) {
            // Logged outside the lock, so logging does not hold up other threads that are checking
            // hosts.
            MTBizPayLogger.logToCat("{0}, certificate failed for {1}", "MTBizPayCertChecker", host);
        }
    }
}
