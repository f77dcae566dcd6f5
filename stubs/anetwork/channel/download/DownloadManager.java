// Stand-in for the download queue of the ANet network SDK (anetwork.channel.download): downloads each file with HttpURLConnection on a background thread.
package anetwork.channel.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {

    /** Progress and outcome of one download, on the main thread. */
    public interface DownloadListener {
        void onProgress(int taskId, long currentSize, long totalSize);

        void onSuccess(int taskId, String filePath);

        void onFail(int taskId, int errorCode, String errorMsg);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Downloads url to folder/fileName; answers the task id. */
    public int enqueue(final String url, final String folder, final String fileName, final DownloadListener listener) {
        final int id = ids.incrementAndGet();
        executor.execute(() -> {
            File target = new File(folder, fileName);
            HttpURLConnection conn = null;
            try {
                target.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    fail(listener, id, code, "http " + code);
                    return;
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final long d = done;
                        if (listener != null) {
                            main.post(() -> listener.onProgress(id, d, total));
                        }
                    }
                }
                if (listener != null) {
                    main.post(() -> listener.onSuccess(id, target.getAbsolutePath()));
                }
            } catch (Exception e) {
                target.delete();
                fail(listener, id, -1, String.valueOf(e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
        return id;
    }

    private void fail(DownloadListener listener, int id, int code, String msg) {
        if (listener != null) {
            main.post(() -> listener.onFail(id, code, msg));
        }
    }
}
