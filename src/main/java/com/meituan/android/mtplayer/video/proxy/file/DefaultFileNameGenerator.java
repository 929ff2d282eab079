/*
 * Turns a url into a cache file name: generate asks getExtension for the path's suffix and md5 for
 * a fixed-length hash, then joins them with a dot only when a suffix was found. The name depends
 * only on the url string, so the same url always maps to the same file.
 */
package com.meituan.android.mtplayer.video.proxy.file;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of the url in hex, with the extension of the url's path (up to 4 characters) when it has
 * one, e.g. "…/a.mp4?x=1" gives "<md5>.mp4".
 */
public class DefaultFileNameGenerator implements FileNameGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3055296862960574217L);
    }

    public static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = md5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    public final String getExtension(String url) {
        // Only the parsed path is searched, so a dot in the query or fragment never counts as an
        // extension.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Worked cases: "/v/a.mp4" gives dot 4, slash 2, 8-4-1=3 characters, so "mp4"; "/v.d/file"
        // has its dot before the last slash, so ""; "/a.mpeg4" has 5 characters, so "". A trailing
        // dot yields "", and generate then adds no dot.
        if (dot == -1 || dot < slash || path.length() - dot - 1 > MAX_EXTENSION_LENGTH) {
            return "";
        }
        return path.substring(dot + 1);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned, so each of the 16 digest bytes
                // becomes exactly two lowercase hex digits, giving 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
