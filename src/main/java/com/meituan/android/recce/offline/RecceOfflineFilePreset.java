/*
 * Lists the bundle versions shipped as assets for one business and copies a chosen one out to the
 * preset folder on first use, so the base class's checks work on a real file. loadPresetFiles
 * builds one object per asset entry. checkValid in the base class calls prepare before it looks at
 * getFile, so the extraction always happens first. getExpectedMd5 returns "", which makes the base
 * class skip the hash comparison.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle shipped with the app as the asset recce/preset/<businessId>/<version>; it is extracted
 * into the offline store's preset folder before use. Its content is trusted as shipped, so no MD5
 * is checked.
 */
public class RecceOfflineFilePreset extends RecceOfflineFile {

    public static final String ASSET_DIR = "recce/preset";

    public RecceOfflineFilePreset(String businessId, String version) {
        super(businessId, version);
    }

    public static List<RecceOfflineFilePreset> loadPresetFiles(Context context, String businessId) {
        List<RecceOfflineFilePreset> files = new ArrayList<>();
        try {
            // Each entry under the business's asset folder is taken as a version name; an
            // IOException leaves the list empty, so callers get an empty list rather than null.
            String[] versions = context.getAssets().list(ASSET_DIR + "/" + businessId);
            if (versions != null) {
                for (String version : versions) {
                    files.add(new RecceOfflineFilePreset(businessId, version));
                }
            }
        } catch (IOException e) {
            // no preset for this business
        }
        return files;
    }

    @Override
    public File getFile(Context context) {
        // For business "a" and version "1" this is files/recce/preset/a/1/bundle.
        return new File(new File(new File(RecceOfflineStorage.getPresetRoot(context), businessId), version), "bundle");
    }

    @Override
    public String getExpectedMd5(Context context) {
        return "";
    }

    /**
     * Extracts the asset once.
     */
    @Override
    public synchronized boolean prepare(Context context) {
        File file = getFile(context);
        // An already extracted file is reused as it is and is not compared with the asset again.
        if (file.isFile()) {
            return true;
        }
        file.getParentFile().mkdirs();
        // Copying to a .tmp name and renaming at the end means the bundle path only exists once a
        // copy has finished; synchronized keeps two threads from writing the same tmp file at
        // once.
        File tmp = new File(file.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + businessId + "/" + version);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy removes the partial tmp file and reports failure.
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }
}
