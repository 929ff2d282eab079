/*
 * An AsyncTask that downloads the first URL it is given, on a background thread. It saves the body
 * under the app's external Downloads folder, named by the current time in milliseconds plus the
 * given extension. On the main thread it then posts MSG_DOWNLOADED, with the file's Uri under
 * "uri", to the handler. Any failure gives a null Uri, and then no message is sent.
 */
package com.meituan.epassport.manage.utils.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.FileUriHelper;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (e.g. the application form PDF) into the app's download folder; when done the
 * handler gets message 1000 with the file's Uri under "uri".
 */
public class DownloadTask extends AsyncTask<String, Void, Uri> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7731268907215377421L);
    }

    public static final int MSG_DOWNLOADED = 1000;

    public final Context context;
    public final Handler handler;
    public final String extension;

    public DownloadTask(Context context, Handler handler, String extension) {
        // Keeps the application context, so a running download holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.extension = extension;
    }

    @Override
    protected Uri doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 ends the task with null, so the handler hears nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // For example, with extension "pdf" the file is named "<current millis>.pdf";
            // extension is used as given, with no dot added or stripped beyond this one.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    System.currentTimeMillis() + "." + extension);
            // Try-with-resources closes both streams, flushing the file, before its Uri is built.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return FileUriHelper.getFileUri(file);
        } catch (Exception e) {
            return null;
        } finally {
            // Disconnects on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        // Failure and a missing handler are both silent; the caller cannot tell them apart.
        if (uri == null || handler == null) {
            return;
        }
        // The message is taken from the handler's pool with the handler as its target, so it is
        // handled on the handler's own thread.
        Message message = handler.obtainMessage(MSG_DOWNLOADED);
        Bundle data = new Bundle();
        data.putParcelable("uri", uri);
        message.setData(data);
        handler.sendMessage(message);
    }
}
