// Stand-in for the licence downloader of the Tencent copyrighted-music SDK (not served): a plain HTTP GET of the
// licence URL the app configured into dirPath/fileName, sent with If-Modified-Since when a previous Last-Modified is known.
package com.tencent.txcopyrightedmedia.impl;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadRunnable implements Runnable {

    private final Context context;
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final DownloadCallback callback;
    private final String lastModified;

    DownloadRunnable(Context context, String url, String dirPath, String fileName, DownloadCallback callback, String lastModified) {
        this.context = context;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callback = callback;
        this.lastModified = lastModified;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(lastModified)) {
                connection.setRequestProperty("If-Modified-Since", lastModified);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure();
                return;
            }
            File dst = new File(dirPath, fileName);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            callback.onDownloaded(dst, connection.getHeaderField("Last-Modified"));
        } catch (Exception e) {
            callback.onFailure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
