// The Java half of the stand-in for the transvod SDK's native downloader engine (libtransvod, not to be had; its C
// side is stubs/native/transvod.c, which forwards MediaDownloader's natives here). Downloads a video over HTTP into
// the cache folder as <cacheDir>/<MD5>/<MD5> (the upper-case MD5 of its url), one thread a url, and reports through
// MediaDownloader.onNativeCallback with that class's event types.
package com.yy.transvod.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloaderEngine {
    private static final int ERROR = 1, COMPLETION = 2, SPEED = 3, PROGRESS = 4;

    /** A downloader's cache folder and its downloads under way, by url. */
    private static final class State {
        final String cacheDir;
        final Map<String, Thread> running = new ConcurrentHashMap<>();
        State(String cacheDir) { this.cacheDir = cacheDir; }
    }

    private static final Map<MediaDownloader, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private DownloaderEngine() {}

    static void setup(MediaDownloader d, String cacheDir) {
        STATES.put(d, new State(cacheDir));
    }

    static void start(MediaDownloader d, String url) {
        State s = STATES.get(d);
        if (s == null || s.running.containsKey(url)) {
            return;
        }
        Thread t = new Thread(() -> download(d, s, url), "MediaDownloader");
        s.running.put(url, t);
        t.start();
    }

    static void stop(MediaDownloader d, String url) {
        State s = STATES.get(d);
        Thread t = s == null ? null : s.running.remove(url);
        if (t != null) {
            t.interrupt();
        }
    }

    static void removeCache(MediaDownloader d, String url, boolean all) {
        State s = STATES.get(d);
        if (s == null) {
            return;
        }
        File dir = all ? new File(s.cacheDir) : cacheFile(s, url).getParentFile();
        File[] entries = all ? dir.listFiles() : new File[] {dir};
        for (File e : entries == null ? new File[0] : entries) {
            File[] files = e.listFiles();
            for (File f : files == null ? new File[0] : files) {
                f.delete();
            }
            e.delete();
        }
    }

    /** The cached file of url, or "" while it isn't cached. */
    static String cachePath(MediaDownloader d, String url) {
        State s = STATES.get(d);
        File f = s == null ? null : cacheFile(s, url);
        return f != null && f.exists() ? f.getPath() : "";
    }

    static void release(MediaDownloader d) {
        State s = STATES.remove(d);
        if (s != null) {
            for (Thread t : s.running.values()) {
                t.interrupt();
            }
        }
    }

    private static File cacheFile(State s, String url) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                md5.append(String.format("%02X", b));
            }
            return new File(new File(s.cacheDir, md5.toString()), md5.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void download(MediaDownloader d, State s, String url) {
        try {
            File file = cacheFile(s, url);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                int total = c.getContentLength();
                try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[16384];
                    long done = 0;
                    long start = System.currentTimeMillis();
                    for (int n; (n = in.read(buf)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                        out.write(buf, 0, n);
                        done += n;
                        report(d, url, PROGRESS, done, total);
                        report(d, url, SPEED, done / Math.max(1, System.currentTimeMillis() - start), done);
                    }
                }
                if (Thread.currentThread().isInterrupted() || !part.renameTo(file)) {
                    part.delete();
                    return;
                }
            }
            report(d, url, COMPLETION, 0, 0);
        } catch (Exception e) {
            report(d, url, ERROR, -1, 0);
        } finally {
            s.running.remove(url, Thread.currentThread());
        }
    }

    /** An event to the downloader, as the native engine sends it. */
    private static void report(MediaDownloader d, String url, int type, long arg1, long arg2) {
        try {
            Method m = MediaDownloader.class.getDeclaredMethod("onNativeCallback",
                    String.class, int.class, boolean.class, long.class, long.class);
            m.setAccessible(true);
            m.invoke(d, url, type, false, arg1, arg2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
