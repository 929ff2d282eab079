/*
 * Reads a whole asset file into a UTF-8 string. Null is returned both when the file is missing and
 * when it cannot be read.
 */
package com.meituan.android.bizpaysdk.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the app's assets.
 */
public final class AssetFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5584022361098712531L);
    }

    private AssetFileUtils() {
    }

    /** The text of assets/dir/name, or null when it is missing. */
    public static String read(Context context, String dir, String name) {
        if (context == null || name == null) {
            return null;
        }
        // With no directory, the name is used as the whole path; otherwise the two are joined with
        // "/".
        String path = dir == null || dir.isEmpty() ? name : dir + "/" + name;
        // try-with-resources closes the stream on every path, including failures.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of file; it cannot return 0 here because the buffer is never
            // empty.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 regardless of the platform's default charset.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception, such as a missing file or an I/O error, gives null, so callers cannot
            // tell these cases apart.
            return null;
        }
    }
}
