// Stand-in for Hodor, Kwai's media download and cache engine (outside code). Media bytes are
// really kept: one file per cache key under the app's cache dir, with the expected length beside
// it, trimmed oldest first to HodorConfig's limit.
package com.kwai.video.hodor;

import android.content.Context;

import com.yxcorp.utility.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public final class Hodor {
    private static final Hodor INSTANCE = new Hodor();

    public static Hodor instance() {
        return INSTANCE;
    }

    private File dir() {
        Context context = GlobalContext.getContext();
        if (context == null) {
            throw new IllegalStateException("no context for the hodor cache");
        }
        File dir = new File(context.getCacheDir(), "hodor");
        dir.mkdirs();
        return dir;
    }

    private static String fileName(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies the stream into the cache under key; contentLength is the full media length (-1
     * when unknown). Returns the bytes stored.
     */
    public synchronized long write(String key, InputStream in, long contentLength) throws IOException {
        File dir = dir();
        String name = fileName(key);
        long total = 0;
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
        }
        long full = contentLength >= 0 ? contentLength : total;
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".len"))) {
            out.write(String.valueOf(full).getBytes(StandardCharsets.UTF_8));
        }
        trimToSize();
        return total;
    }

    public synchronized long getCachedBytes(String key) {
        File f = new File(dir(), fileName(key));
        return f.exists() ? f.length() : 0;
    }

    public synchronized boolean isFullyCached(String key) {
        File dir = dir();
        String name = fileName(key);
        File f = new File(dir, name);
        File len = new File(dir, name + ".len");
        if (!f.exists() || !len.exists()) {
            return false;
        }
        try {
            String s = new String(java.nio.file.Files.readAllBytes(len.toPath()), StandardCharsets.UTF_8);
            return f.length() >= Long.parseLong(s.trim());
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized long getTotalCachedBytes() {
        long total = 0;
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".len")) {
                    total += f.length();
                }
            }
        }
        return total;
    }

    public synchronized void clearCacheDir() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    synchronized void trimToSize() {
        if (GlobalContext.getContext() == null) {
            return;
        }
        File[] files = dir().listFiles((d, n) -> !n.endsWith(".len"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (File f : files) {
            if (total <= HodorConfig.getCacheV2ScopeMaxBytes()) {
                break;
            }
            total -= f.length();
            f.delete();
            new File(f.getPath() + ".len").delete();
        }
    }
}
