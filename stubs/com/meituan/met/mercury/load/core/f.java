// Stand-in for Mercury's (DDD) resource loader (obfuscated name f). There is no download server
// here: a "download" copies <mercury.sourceDir>/<business>/<name>/<version> (one file) into
// <mercury.cacheDir>/<business>/<name>/<version>/<name>, on a background thread, and answers its
// local path and MD5. Without mercury.cacheDir the copy goes under java.io.tmpdir.
package com.meituan.met.mercury.load.core;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mercury-io");
        t.setDaemon(true);
        return t;
    });

    private final String business;

    f(String business) {
        this.business = business;
    }

    /** Loads one resource; an empty version means the newest one the source has. */
    public void l(final String name, final String version, DDLoadParams params, final l callback) {
        IO.execute(() -> {
            try {
                callback.onSuccess(download(name, version));
            } catch (Exception e) {
                callback.onFail(e);
            }
        });
    }

    /** Answers every resource of this business already downloaded. */
    public void s(final o callback) {
        IO.execute(() -> {
            List<DDResource> result = new ArrayList<>();
            File[] names = new File(cacheRoot(), business).listFiles();
            if (names != null) {
                for (File nameDir : names) {
                    File[] versions = nameDir.listFiles();
                    if (versions == null) {
                        continue;
                    }
                    for (File versionDir : versions) {
                        File file = new File(versionDir, nameDir.getName());
                        if (file.isFile()) {
                            result.add(new DDResource(nameDir.getName(), versionDir.getName(), file.getAbsolutePath(), md5(file)));
                        }
                    }
                }
            }
            callback.onSuccess(result);
        });
    }

    /** Loads several resources; the callback is called once per resource. */
    public void g(final List<ResourceNameVersion> list, DDLoadParams params, final l callback) {
        for (ResourceNameVersion item : list) {
            l(item.getName(), item.getVersion(), params, callback);
        }
    }

    private DDResource download(String name, String version) throws IOException {
        String sourceDir = System.getProperty("mercury.sourceDir");
        if (sourceDir == null) {
            throw new IOException("no download source");
        }
        File nameDir = new File(new File(sourceDir, business), name);
        if (version == null || version.isEmpty()) {
            version = newestVersion(nameDir);
        }
        File source = version == null ? null : new File(nameDir, version);
        if (source == null || !source.isFile()) {
            throw new IOException("resource not found: " + name + "@" + version);
        }
        File target = new File(new File(new File(new File(cacheRoot(), business), name), version), name);
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new DDResource(name, version, target.getAbsolutePath(), md5(target));
    }

    private static String newestVersion(File nameDir) {
        String[] versions = nameDir.list();
        String newest = null;
        if (versions != null) {
            for (String v : versions) {
                if (newest == null || compareVersions(v, newest) > 0) {
                    newest = v;
                }
            }
        }
        return newest;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File cacheRoot() {
        String dir = System.getProperty("mercury.cacheDir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "mercury");
    }

    static String md5(File file) {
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
}
