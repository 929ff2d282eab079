package com.meituan.android.paybase.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the pay base.
 */
public final class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5187406371502398731L);
    }

    private FileUtils() {
    }

    /** Reads the whole file into memory. */
    public static byte[] readFile(String path) throws IOException {
        // Opened outside the try, so a failed open has nothing to close and its exception reaches
        // the caller.
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is held in memory, briefly twice: once in the stream and once in the
            // returned copy.
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so a file goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child results are ignored. A child that survives keeps the folder non-empty,
                // so the folder's own delete fails and false is returned.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
