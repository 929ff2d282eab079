package com.meituan.android.recce.offline;

import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Preference order of bundle versions: whitelisted versions first, newer versions before older,
 * and at the same version a downloaded file before a preset one.
 */
public class OfflineFileSorter {

    @SuppressWarnings("unchecked")
    public static List<RecceOfflineFile> sortFiles(List<RecceOfflineFile> files, final RecceOfflineHornBusinessBean bean) {
        List<RecceOfflineFile> sorted = new ArrayList<>();
        if (files == null) {
            return sorted;
        }
        // Sorts a copy; the caller's list keeps its order.
        sorted.addAll(files);
        final List<String> whiteList = bean == null ? null : bean.getWhiteList();
        // Collections.sort is stable, so files that compare equal keep their input order.
        Collections.sort(sorted, (a, b) -> {
            // With no whitelist every file counts as not whitelisted, and only the comparator
            // below decides.
            boolean wa = whiteList != null && whiteList.contains(a.getVersion());
            boolean wb = whiteList != null && whiteList.contains(b.getVersion());
            if (wa != wb) {
                return wa ? -1 : 1;
            }
            return ResourceInfoComparator.getInstance().compare(a, b);
        });
        return sorted;
    }

    /**
     * The target version first, then newest first.
     */
    @SuppressWarnings("unchecked")
    public static List<DDResource> sortResources(List<DDResource> resources, final String targetVersion) {
        List<DDResource> sorted = new ArrayList<>(resources);
        Collections.sort(sorted, (a, b) -> {
            // A null target matches only resources whose version is null.
            boolean ta = TextUtils.equals(targetVersion, a.getVersion());
            boolean tb = TextUtils.equals(targetVersion, b.getVersion());
            if (ta != tb) {
                return ta ? -1 : 1;
            }
            return DDResourceComparator.getInstance().compare(a, b);
        });
        return sorted;
    }

    /**
     * Newer version first.
     */
    public static int compareDDResources(DDResource a, DDResource b) {
        // Arguments are swapped so the larger version sorts first: 2.0 before 1.9.
        return compareVersions(b.getVersion(), a.getVersion());
    }

    /**
     * Newer version first; at the same version, by status.
     */
    public static int compareByInfo(RecceOfflineFile a, RecceOfflineFile b) {
        // Swapped the same way: newer first, and status breaks a tie.
        int byVersion = compareVersions(b.getVersion(), a.getVersion());
        return byVersion != 0 ? byVersion : compareByStatus(a, b);
    }

    /**
     * Ready before not ready, then a downloaded file before a preset one.
     */
    public static int compareByStatus(RecceOfflineFile a, RecceOfflineFile b) {
        if (a.isReady() != b.isReady()) {
            return a.isReady() ? -1 : 1;
        }
        boolean na = a instanceof NetCacheFile;
        boolean nb = b instanceof NetCacheFile;
        if (na != nb) {
            return na ? -1 : 1;
        }
        return 0;
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. 1.10.0 after 1.9.2.
     */
    public static int compareVersions(String a, String b) {
        // A null version has no parts, so it compares equal to "0".
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // Missing parts count as 0, so 1.2 equals 1.2.0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static long parse(String part) {
        try {
            // Spaces are trimmed, and a part that is not a number counts as 0: "1.0-rc" splits
            // into "1" and "0-rc" and so equals 1.0.
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
