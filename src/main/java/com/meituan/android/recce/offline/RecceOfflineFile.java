package com.meituan.android.recce.offline;

import android.content.Context;

import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * One version of a business's bundle as a file on disk. A file is valid when it exists and, if an
 * MD5 is known for it, its content matches; a valid file is remembered in RecceOfflineInfoCache,
 * which is what isReady() reads.
 */
public abstract class RecceOfflineFile {

    public interface Callback {
        void onFinished(boolean success);
    }

    public final String businessId;
    public final String version;

    public RecceOfflineFile(String businessId, String version) {
        this.businessId = businessId;
        this.version = version;
    }

    /**
     * Where the bundle file is (or would be) on disk.
     */
    public abstract File getFile(Context context);

    /**
     * The MD5 the content must have, or "" when none is known.
     */
    public abstract String getExpectedMd5(Context context);

    /**
     * Prepares the file before it is checked (e.g. extracts it); false when that failed.
     */
    public boolean prepare(Context context) {
        return true;
    }

    public String getName() {
        return businessId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The bundle path, or "" while the file does not exist.
     */
    public String getPath(Context context) {
        // Unlike getFilePath(), this gives "" while the file is absent, so callers can use it as
        // an existence test.
        File file = getFile(context);
        return file != null && file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Gives the path even when no file is there; "" only when getFile() returns null.
     */
    public String getFilePath(Context context) {
        File file = getFile(context);
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * MD5 of the content, or "" when the file cannot be read.
     */
    public String getHash(Context context) {
        // Also "" for a missing or unreadable file, because md5() returns "" on any failure.
        File file = getFile(context);
        return file == null ? "" : md5(file);
    }

    /**
     * Checked earlier in this process and found valid.
     */
    public boolean isReady() {
        return RecceOfflineInfoCache.isAvailable(businessId, version);
    }

    /**
     * prepare() runs first because it may create the file, as a preset extraction does. A null or
     * empty expected MD5 skips the content check. A valid file replaces the cached info for this
     * version; an invalid one removes it, so isReady() turns false.
     */
    public boolean checkValid(Context context) {
        boolean valid = prepare(context);
        File file = getFile(context);
        if (valid) {
            valid = file != null && file.isFile();
        }
        String expected = getExpectedMd5(context);
        if (valid && expected != null && !expected.isEmpty()) {
            valid = expected.equalsIgnoreCase(md5(file));
        }
        if (valid) {
            RecceOfflineInfoCache.put(businessId, new RecceOfflineInfo(businessId, version, file.getAbsolutePath(), expected, true));
        } else {
            RecceOfflineInfoCache.remove(businessId, version);
        }
        return valid;
    }

    /**
     * Checks on a background thread; without force, a file already found valid is not read again.
     */
    public void checkValidAsync(final Context context, final boolean force, final ResourceResultListener listener) {
        Jarvis.obtainExecutor().execute(() -> {
            // Without force, a ready file short-circuits, so the cache entry is not refreshed. The
            // listener runs on the executor thread.
            boolean valid = (!force && isReady()) || checkValid(context);
            if (listener != null) {
                listener.onResult(valid, this);
            }
        });
    }

    /**
     * A forced check on a background thread.
     */
    public void load(Context context, final Callback callback) {
        // The callback runs on the executor thread, not the caller's.
        checkValidAsync(context, true, (success, file) -> {
            if (callback != null) {
                callback.onFinished(success);
            }
        });
    }

    /**
     * Lowercase hex, 32 characters. Any failure gives "", which never matches a non-empty expected
     * MD5 in checkValid().
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecceOfflineFile other = (RecceOfflineFile) o;
        // Equality needs the same class as well as the same id and version, so a preset and a
        // net-cache file of one version are not equal. businessId must not be null.
        return businessId.equals(other.businessId) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals(), so it stays consistent with it.
        return businessId.hashCode() * 31 + version.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + businessId + "@" + version + "}";
    }
}
