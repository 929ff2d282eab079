/*
 * Manages downloaded bundles on disk, one folder per business and version. fileOf describes a
 * store location, reading its saved MD5 if present, whether or not a bundle is installed.
 * installOfflineFile copies a file in through a temporary file, checks its MD5, records the digest
 * and then moves the bundle into place, reporting the result to a listener. The listing helpers
 * build file lists from the folders found on disk or from whitelisted versions.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline store of downloaded bundles: <offline root>/<businessId>/<version>/bundle, with the
 * expected MD5 beside it in bundle.md5.
 */
public class OfflineFileStore {

    public static final String BUNDLE = "bundle";
    public static final String MD5 = "bundle.md5";

    /**
     * Pure path arithmetic: nothing is created and the folder need not exist.
     */
    public static File versionDir(Context context, String businessId, String version) {
        return new File(new File(RecceOfflineStorage.getOfflineRoot(context), businessId), version);
    }

    /**
     * Describes where a version's bundle lives; a missing or unreadable bundle.md5 gives an empty
     * expected MD5.
     */
    public static NetCacheFile fileOf(Context context, String businessId, String version) {
        File dir = versionDir(context, businessId, version);
        String md5 = "";
        File md5File = new File(dir, MD5);
        if (md5File.isFile()) {
            try {
                // Trimmed so a trailing newline in the file does not break the comparison.
                md5 = new String(Files.readAllBytes(md5File.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                md5 = "";
            }
        }
        return new NetCacheFile(businessId, version, new File(dir, BUNDLE), md5);
    }

    /**
     * Copies a downloaded file into the store. Without overwrite, a version already installed and
     * valid is kept. The listener gets the store file and whether it is installed; an MD5 given
     * that the copy does not match fails the install.
     */
    public static void installOfflineFile(Context context, String localPath, String businessId, String version,
                                          String md5, boolean overwrite, ResourceLoadListener listener) {
        // Without all three values there is nothing to install, so the listener gets (null,
        // false).
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version) || TextUtils.isEmpty(localPath)) {
            listener.onLoaded(null, false);
            return;
        }
        NetCacheFile installed = fileOf(context, businessId, version);
        // Without overwrite an installed valid bundle is reported at once and nothing is copied.
        if (!overwrite && installed.getFile(context).isFile() && installed.checkValid(context)) {
            listener.onLoaded(installed, true);
            return;
        }
        File dir = versionDir(context, businessId, version);
        // Creates the business and version folders if they are missing.
        dir.mkdirs();
        File target = new File(dir, BUNDLE);
        // Copying to a temporary name first means an incomplete or rejected copy never sits at the
        // bundle path.
        File tmp = new File(dir, BUNDLE + ".tmp");
        try {
            // REPLACE_EXISTING discards a temporary file left by an earlier failed install.
            Files.copy(new File(localPath).toPath(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            String actual = RecceOfflineFile.md5(tmp);
            // An empty expected MD5 skips the check; otherwise the comparison ignores case, so
            // "ABC" matches "abc".
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(actual)) {
                tmp.delete();
                listener.onLoaded(null, false);
                return;
            }
            // The digest of the copied bytes is saved, so a later fileOf has an expected MD5 even
            // when the caller gave none.
            try (FileOutputStream out = new FileOutputStream(new File(dir, MD5))) {
                out.write(actual.getBytes(StandardCharsets.UTF_8));
            }
            // The move happens after the digest is saved, so a bundle only appears at its final
            // path once its MD5 is recorded.
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Cleans up the partial temporary file on any I/O failure before reporting it.
            tmp.delete();
            listener.onLoaded(null, false);
            return;
        }
        // Drops any cached information for this version so later reads see the new file.
        RecceOfflineInfoCache.remove(businessId, version);
        // Reads the store again so the reported file carries the MD5 just written.
        listener.onLoaded(fileOf(context, businessId, version), true);
    }

    /**
     * The installed versions of a business.
     */
    public static List<NetCacheFile> getLocalFiles(Context context, String businessId) {
        // Lists only what is on disk; an empty business id or a missing folder gives an empty
        // list.
        List<NetCacheFile> files = new ArrayList<>();
        if (TextUtils.isEmpty(businessId)) {
            return files;
        }
        File[] versions = new File(RecceOfflineStorage.getOfflineRoot(context), businessId).listFiles();
        if (versions != null) {
            for (File dir : versions) {
                // Only version folders that hold a bundle file count, so a folder left without a
                // bundle is skipped.
                if (new File(dir, BUNDLE).isFile()) {
                    files.add(fileOf(context, businessId, dir.getName()));
                }
            }
        }
        return files;
    }

    /**
     * The files whose version is whitelisted; none without a whitelist.
     */
    public static List<NetCacheFile> filterByWhiteList(Context context, List<NetCacheFile> files, List<String> whiteList) {
        // Keeps input order; a null file list or a null whitelist gives an empty list.
        List<NetCacheFile> result = new ArrayList<>();
        if (files == null || whiteList == null) {
            return result;
        }
        for (NetCacheFile file : files) {
            if (whiteList.contains(file.getVersion())) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * One store file per whitelisted version, installed or not, so a missing version can be
     * fetched to where it belongs.
     */
    public static List<RecceOfflineFile> getWhiteListFiles(Context context, String businessId, List<String> whiteList) {
        // Entries are built for each whitelisted version whether or not they are installed, in
        // whitelist order.
        List<RecceOfflineFile> files = new ArrayList<>();
        if (whiteList == null || TextUtils.isEmpty(businessId)) {
            return files;
        }
        for (String version : whiteList) {
            // Empty or null version strings are skipped so no entry points at the business folder
            // itself.
            if (!TextUtils.isEmpty(version)) {
                files.add(fileOf(context, businessId, version));
            }
        }
        return files;
    }
}
