/*
 * Downloads a voice file from a URL to a local path on a background thread, writing it in 2 KB
 * chunks and reporting progress after each chunk. Back on the UI thread, it marks a finished
 * download with a sibling ".ok" file and tells the listener of success or failure. A null result
 * becomes onFailure, whether it comes from a non-200 reply, an exception or a stopped copy loop.
 * setDown(false) from another thread stops the loop, which is why the flag is volatile.
 */
package com.zennorix.huijiao.dynamic.voice.play;

import android.os.AsyncTask;

import com.zennorix.huijiao.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String, Integer, File> {

    private OnDownloadListener listener;
    private long contentLength = 0L;
    /**
     * Checked before each chunk is written; once it is false, the loop ends and the partial file
     * is not returned.
     */
    private volatile boolean down = true;

    public DownloadAsyncTask(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    @Override
    protected File doInBackground(String... strings) {
        return downloadFile(strings);
    }

    @Override
    protected void onPostExecute(File file) {
        handleResult(file);
    }

    /**
     * Expects the local path at index 0 and the remote URL at index 1, in the order they are
     * passed to execute.
     */
    protected File downloadFile(String... voices) {
        String localUrl = voices[0];
        String voiceUrl = voices[1];

        RandomAccessFile randomAccessFile = null;
        BufferedInputStream bis = null;
        try {
            URL url = new URL(voiceUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(8000);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");

            bis = new BufferedInputStream(conn.getInputStream());
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // This is -1 when the server sends no length. The file then starts empty and grows
                // as data arrives.
                contentLength = conn.getContentLength();

                File voiceFile = new File(localUrl);

                randomAccessFile = new RandomAccessFile(voiceFile, "rw");
                // Writes start at offset 0 of a file sized to the reported length, so a length of
                // -1 truncates any existing file to zero before writing.
                randomAccessFile.setLength(Math.max(contentLength, 0L));

                int size = 0;
                byte[] buffer = new byte[2048];
                long transferredBytes = 0L;

                // The read happens before the flag is checked, so a chunk may be read after
                // stopping but is not written. Example: if a 5000-byte body arrives as reads of
                // 2048, 2048 and 904, progress is reported at 2048, 4096 and 5000.
                while ((size = bis.read(buffer)) != -1 && down) {
                    randomAccessFile.write(buffer, 0, size);
                    transferredBytes += size;
                    if (listener != null) {
                        LogUtil.i("DownloadAsyncTask", "onProgress: transferredBytes = " + transferredBytes + ", totalSize = " + contentLength);
                        // Called on the background thread, not the UI thread, and only when a
                        // listener is set.
                        listener.onProgress(transferredBytes, contentLength);
                    }
                }

                if (down) {
                    return voiceFile;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.e("DownloadAsyncTask", "下载音频文件过程中出错:" + e.getMessage(), e);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when an exception was caught; the finally block has already closed both
        // streams.
        return null;
    }

    /**
     * Runs on the UI thread via onPostExecute. The marker file sits beside the download, named by
     * appending ".ok". It is created only when a listener is set, and if creating it fails, the
     * error is logged but success is still reported.
     */
    protected void handleResult(File file) {
        super.onPostExecute(file);
        if (file != null) {
            if (listener != null) {
                try {
                    LogUtil.i("DownloadAsyncTask", "下载完成");
                    LogUtil.i("DownloadAsyncTask", "file name: " + file.getName());
                    LogUtil.i("DownloadAsyncTask", "file parent: " + file.getParent());
                    LogUtil.i("DownloadAsyncTask", "------------------------------");
                    File tagFile = new File(file.getParent(), file.getName() + ".ok");
                    if (!tagFile.exists()) {
                        LogUtil.i("DownloadAsyncTask", "创建标记文件");
                        tagFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("DownloadAsyncTask", "创建标记文件出错:" + e.getMessage(), e);
                }
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public interface OnDownloadListener {
        void onSuccess();

        void onProgress(long transferredBytes, long totalSize);

        void onFailure();
    }
}
