// Stand-in for the BS2 cloud-storage SDK's client: no storage service is reachable here, so objects
// are kept in a local folder (<tmpdir>/bs2/<bucket>/<file name>); uploads write there, downloads read there.
package com.yy.yycloud.bs2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.yycloud.bs2.downloader.IDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Bs2Client {
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_IO = 500;
    public static final int ERR_BAD_ARGS = 400;

    private static final Bs2Client INSTANCE = new Bs2Client();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface TransferCallback {
        void onProgress(long done, long total);
    }

    private Bs2Client() {
    }

    public static Bs2Client getInstance() {
        return INSTANCE;
    }

    public File getStoreDir() {
        return new File(System.getProperty("java.io.tmpdir", "."), "bs2");
    }

    public File objectFile(String bucket, String fileName) {
        return new File(new File(getStoreDir(), bucket), fileName);
    }

    /** The location an uploader reports for a stored object. */
    public String objectLocation(String bucket, String fileName) {
        return "bs2://" + bucket + "/" + fileName;
    }

    /** Writes the stream into the store; blocking. @return the object's location */
    public String putObject(String bucket, String fileName, InputStream in, TransferCallback callback)
            throws IOException {
        if (bucket == null || bucket.isEmpty() || fileName == null || fileName.isEmpty()) {
            throw new IOException("bucket and file name are required");
        }
        File target = objectFile(bucket, fileName);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = Math.max(in.available(), 0);
        long done = 0;
        byte[] buf = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (callback != null) {
                    callback.onProgress(done, Math.max(total, done));
                }
            }
        } finally {
            in.close();
        }
        return objectLocation(bucket, fileName);
    }

    public void runInBackground(Runnable r) {
        executor.execute(r);
    }

    public void runOnMain(Runnable r) {
        main.post(r);
    }

    public IDownloader createDownloader(Context context) {
        return new LocalDownloader();
    }

    private final class LocalDownloader implements IDownloader {
        private final List<IDownloaderEventListener> listeners = new ArrayList<>();
        private String bucket;
        private String fileName;

        @Override
        public void setToken(String token) {
        }

        @Override
        public int init(String bucketName, String name) {
            if (bucketName == null || name == null) {
                return ERR_BAD_ARGS;
            }
            bucket = bucketName;
            fileName = name;
            return 0;
        }

        @Override
        public void addEventListener(IDownloaderEventListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void start() {
            runInBackground(() -> {
                File f = bucket == null ? null : objectFile(bucket, fileName);
                runOnMain(() -> {
                    for (IDownloaderEventListener l : new ArrayList<>(listeners)) {
                        l.onStart(this);
                        if (f == null || !f.isFile()) {
                            l.onError(this, ERR_NOT_FOUND);
                        } else {
                            l.onProcess(this, 1f, f.length(), f.length());
                            l.onComplete(this, f.getAbsolutePath());
                        }
                    }
                });
            });
        }
    }
}
