// Stand-in for the transvod video SDK's downloader (its Java side only drives a native engine, not served): downloads
// a video over HTTP into the cache folder as <cacheDir>/<MD5>/<MD5> (the upper-case MD5 of its url), one thread a url.
package com.yy.transvod.downloader;

import android.os.Handler;
import android.os.Looper;

import com.yy.transvod.player.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaDownloader {
    private final String cacheDir;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The downloads under way, by url. */
    private final Map<String, Thread> running = new ConcurrentHashMap<>();
    private volatile OnDownloaderErrorListener errorListener;
    private volatile OnDownloaderProgressUpdateListener progressListener;
    private volatile OnDownloaderSpeedUpdateListener speedListener;
    private volatile OnDownloaderCompletionListener completionListener;

    public MediaDownloader(MediaDownloaderOptions options) {
        cacheDir = options.mCacheDir;
    }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener l) { errorListener = l; }
    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener l) { progressListener = l; }
    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener l) { speedListener = l; }
    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener l) { completionListener = l; }

    /** The cached file of url (kept until removed). */
    private File cacheFile(String url) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
            md5.append(String.format("%02X", b));
        }
        return new File(new File(cacheDir, md5.toString()), md5.toString());
    }

    public void startDownloadMedia(final DataSource source) {
        final String url = source.getUrl();
        if (url == null || running.containsKey(url)) {
            return;
        }
        Thread t = new Thread(() -> download(url), "MediaDownloader");
        running.put(url, t);
        t.start();
    }

    public void stopDownloadMedia(DataSource source) {
        Thread t = source.getUrl() == null ? null : running.remove(source.getUrl());
        if (t != null) {
            t.interrupt();
        }
    }

    private void download(String url) {
        try {
            File file = cacheFile(url);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                int total = c.getContentLength();
                try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[16384];
                    int done = 0;
                    long start = System.currentTimeMillis();
                    for (int n; (n = in.read(buf)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int got = done;
                        final int speed = (int) (done / Math.max(1, System.currentTimeMillis() - start));
                        main.post(() -> {
                            if (progressListener != null) progressListener.onDownloaderProgressUpdate(this, url, got, total);
                            if (speedListener != null) speedListener.onDownloaderSpeedUpdate(this, url, speed, got);
                        });
                    }
                }
                if (Thread.currentThread().isInterrupted() || !part.renameTo(file)) {
                    part.delete();
                    return;
                }
            }
            main.post(() -> {
                if (completionListener != null) completionListener.onDownloaderCompletion(this, url);
            });
        } catch (Exception e) {
            main.post(() -> {
                if (errorListener != null) errorListener.onDownloaderError(this, url, -1, 0);
            });
        } finally {
            running.remove(url);
        }
    }
}
