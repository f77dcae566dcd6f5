/*
 * Wraps the native "transvod" library to download, stop and cache media by URL. Most public calls
 * log, then queue the matching native call on one single-thread executor, so native work runs off
 * the caller's thread in submission order. checkVideoCachePath and getMaxQuality are the
 * exceptions and call native code directly. Native events enter through onNativeCallback, which
 * packs them into Messages for a main-looper Handler that passes them to listeners held by weak
 * references. The constructor runs the native class init and setup before anything else. release
 * queues nativeRelease followed by shutdown of the executor, and once that task has run, any
 * further queued call throws RejectedExecutionException.
 */
package com.yy.transvod.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.cronet.CronetInitializer;
import com.yy.transvod.player.log.TLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaDownloader {

    /**
     * These codes must equal the event_type numbers that the native side passes to
     * onNativeCallback. Note that the video-size event is 0, not 5.
     */
    private static final int DOWNLOADER_EVENT_TYPE_DOWNLOAD_ERROR = 1;
    private static final int DOWNLOADER_EVENT_TYPE_DOWNLOAD_COMPLETION = 2;
    private static final int DOWNLOADER_EVENT_TYPE_DOWNLOAD_SPEED = 3;
    private static final int DOWNLOADER_EVENT_TYPE_DOWNLOAD_PROGRESS = 4;
    private static final int DOWNLOADER_EVENT_TYPE_DOWNLOAD_VIDEO_SIZE = 0;
    static {
        // A load failure is only logged. Any later native call will then fail with
        // UnsatisfiedLinkError instead of failing here.
        try {
            System.loadLibrary("transvod");
        } catch (UnsatisfiedLinkError e) {
            TLog.error("DownloadManager", "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
        }
    }

    private long mNativeHandle = 0;
    private MediaDownloaderOptions mOptions;
    /**
     * The single worker thread serialises every queued native call, so tasks never overlap and run
     * in the order they were submitted.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsCronetInit;
    /**
     * Held weakly, so the downloader never keeps a listener alive. The caller must keep its own
     * strong reference, or events are silently dropped once the listener is collected.
     */
    private WeakReference<OnDownloaderVideoInfoListener> mOnDownloaderVideoInfoListener = new WeakReference<>(null);
    private WeakReference<OnDownloaderCompletionListener> mOnDownloaderCompletionListener = new WeakReference<>(null);
    private WeakReference<OnDownloaderProgressUpdateListener> mOnDownloaderProgressUpdateListener = new WeakReference<>(null);
    private WeakReference<OnDownloaderErrorListener> mOnDownloaderErrorListener = new WeakReference<>(null);
    private WeakReference<OnDownloaderSpeedUpdateListener> mOnDownloaderSpeedUpdateListener = new WeakReference<>(null);

    /**
     * Bound to the main looper, so every listener callback runs on the main thread whatever thread
     * the native event came from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case DOWNLOADER_EVENT_TYPE_DOWNLOAD_VIDEO_SIZE:
                    // get() returns null if no listener was set or it has been collected; the
                    // event is then discarded.
                    OnDownloaderVideoInfoListener mOnDownloaderVideoInfoListener = MediaDownloader.this.mOnDownloaderVideoInfoListener.get();
                    if (mOnDownloaderVideoInfoListener != null) {
                        // Only arg1 (the first native long, truncated to int) is passed on. arg2
                        // is ignored for this event.
                        mOnDownloaderVideoInfoListener.onDownloaderVideoSize(MediaDownloader.this, (String)message.obj, message.arg1);
                    }
                    break;
                case DOWNLOADER_EVENT_TYPE_DOWNLOAD_ERROR:
                    OnDownloaderErrorListener mOnDownloaderErrorListener = MediaDownloader.this.mOnDownloaderErrorListener.get();
                    if (mOnDownloaderErrorListener != null) {
                        mOnDownloaderErrorListener.onDownloaderError(MediaDownloader.this, (String)message.obj, message.arg1, message.arg2);
                    }
                    break;
                case DOWNLOADER_EVENT_TYPE_DOWNLOAD_COMPLETION:
                    OnDownloaderCompletionListener mOnDownloaderCompletionListener = MediaDownloader.this.mOnDownloaderCompletionListener.get();
                    if (mOnDownloaderCompletionListener != null) {
                        // The completion event carries only the URL.
                        mOnDownloaderCompletionListener.onDownloaderCompletion(MediaDownloader.this, (String)message.obj);
                    }
                    break;
                case DOWNLOADER_EVENT_TYPE_DOWNLOAD_SPEED:
                    OnDownloaderSpeedUpdateListener mOnDownloaderSpeedUpdateListener = MediaDownloader.this.mOnDownloaderSpeedUpdateListener.get();
                    if (mOnDownloaderSpeedUpdateListener != null) {
                        mOnDownloaderSpeedUpdateListener.onDownloaderSpeedUpdate(MediaDownloader.this, (String)message.obj, message.arg1,message.arg2);
                    }
                    break;
                case DOWNLOADER_EVENT_TYPE_DOWNLOAD_PROGRESS:
                    OnDownloaderProgressUpdateListener mOnDownloaderProgressUpdateListener = MediaDownloader.this.mOnDownloaderProgressUpdateListener.get();
                    if (mOnDownloaderProgressUpdateListener != null) {
                        mOnDownloaderProgressUpdateListener.onDownloaderProgressUpdate(MediaDownloader.this, (String)message.obj, message.arg1,message.arg2);
                    }
                    break;
            }

        }
    };

    /**
     * options must be non-null because its cache directory is read right away. Native setup runs
     * synchronously on the caller's thread.
     */
    public MediaDownloader(MediaDownloaderOptions options) {
        TLog.info(this, "MediaDownloader init : options = " + options.mCacheDir);
        mOptions = options;
        MediaDownloader.nativeClassInit();
        nativeSetup(options.mCacheDir);
    }

    /**
     * Runs on the caller's thread rather than the executor, so it does not wait for queued start
     * or stop tasks.
     */
    public String checkVideoCachePath(String url) {
        return nativeCheckVideoCachePath(url);
    }

    public int getMaxQuality() {
        return nativeGetMaxQuality();
    }


    /**
     * Entry point for native event reports. bool_arg is ignored, and the longs are cast to int, so
     * values beyond the int range wrap. For example, 3,000,000,000 arrives as -1,294,967,296.
     */
    private void onNativeCallback(String url, int event_type, boolean bool_arg, long long_arg1, long long_arg2) {
        Message msg = null;
        if (event_type == DOWNLOADER_EVENT_TYPE_DOWNLOAD_VIDEO_SIZE) {
            msg = Message.obtain(null, event_type, (int)long_arg1, (int)long_arg2, url);
        } else if (event_type == DOWNLOADER_EVENT_TYPE_DOWNLOAD_ERROR) {
            msg = Message.obtain(null, event_type, (int)long_arg1, (int)long_arg2, url);
        } else if (event_type == DOWNLOADER_EVENT_TYPE_DOWNLOAD_COMPLETION) {
            msg = Message.obtain(null, event_type, url);
        } else if (event_type == DOWNLOADER_EVENT_TYPE_DOWNLOAD_SPEED) {
            msg = Message.obtain(null, event_type, (int)long_arg1, (int)long_arg2, url);
        } else if (event_type == DOWNLOADER_EVENT_TYPE_DOWNLOAD_PROGRESS) {
            msg = Message.obtain(null, event_type, (int)long_arg1, (int)long_arg2, url);
        }
        // Posts the message to the main thread and returns at once without waiting for listeners.
        mHandler.sendMessage(msg);
    }

    /**
     * nativeRelease is queued behind every pending task, so earlier start, stop and remove calls
     * run first. The executor is shut down from inside that same task.
     */
    public void release() {
        TLog.info(this, "MediaDownloader release");
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                nativeRelease();
                singleThreadExecutor.shutdown();
            }
        });
    }

    /**
     * Queues a single native removal with the all flag set, ordered after earlier queued work.
     */
    public void removeAllCache() {
        TLog.info(this, "MediaDownloader removeAllCache");
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                nativeRemoveCache("",true);
            }
        });
    }

    public void removeCache(DataSource source) {
        if (source == null) {
            TLog.error(this, "removeCache url is null");
            return;
        }
        TLog.info(this, "MediaDownloader removeCache : source =  Url = " + source.getUrl()
                + " UrlProtocol = " + source.getUrlProtocol() + " SourceFormat = " + source.getSourceFormat()
                + " Quality = " + source.getQuality() + " LiveMode = " + source.getLiveMode() + " CachePolicy = " + source.getCachePolicy());
        // The URL is copied at call time, so the queued task uses that value even if the source
        // changes later.
        final String downloadUrl = new String(source.getUrl());
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                nativeRemoveCache(downloadUrl,false);
            }
        });
    }



    /**
     * netState is captured by the task and applied in order with the other queued native calls.
     */
    public void setNetState(int netState) {
        TLog.info(this, "MediaDownloader setNetState : netState = " + netState);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                nativeSetNetState(netState);
            }
        });
    }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener onDownloadErrorListener) {
        TLog.info(this, "MediaDownloader setOnDownloadErrorListener : listener = " + onDownloadErrorListener);
        // Each setter replaces the weak reference. Passing null clears the listener, and the next
        // event of that type is dropped.
        mOnDownloaderErrorListener =  new WeakReference<OnDownloaderErrorListener>(onDownloadErrorListener);
    }

    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener onDownloadProgressListener) {
        TLog.info(this, "MediaDownloader setOnDownloadProgressListener : listener = " + onDownloadProgressListener);

        mOnDownloaderProgressUpdateListener = new WeakReference<OnDownloaderProgressUpdateListener>(onDownloadProgressListener);
    }

    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener onDownloaderSpeedUpdateListener) {
        TLog.info(this, "MediaDownloader setOnDownloadSpeedListener : listener = " + onDownloaderSpeedUpdateListener);

        mOnDownloaderSpeedUpdateListener = new WeakReference<OnDownloaderSpeedUpdateListener>(onDownloaderSpeedUpdateListener);
    }

    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener onDownloaderCompletionListener) {
        TLog.info(this, "MediaDownloader setOnDownloaderCompletionListener : listener = " + onDownloaderCompletionListener);
        mOnDownloaderCompletionListener = new WeakReference<OnDownloaderCompletionListener>(onDownloaderCompletionListener);
    }

    public void setOnDownloaderVideoInfoListener(OnDownloaderVideoInfoListener onDownloaderVideoInfoListener) {
        TLog.info(this, "MediaDownloader setOnDownloaderVideoInfoListener : listener = " + onDownloaderVideoInfoListener);
        mOnDownloaderVideoInfoListener =  new WeakReference<OnDownloaderVideoInfoListener>(onDownloaderVideoInfoListener);
    }

    /**
     * Only the URL is null-checked, so a null source throws here. The queued task calls the
     * three-argument overload on the executor thread, and that overload queues a second task, so
     * the native start runs two hops later with offset 0 and len -1.
     */
    public void startDownloadMedia(final DataSource source) {
        if (source.getUrl() == null) {
            TLog.error(this, "startDownloadMedia url is null");
            return;
        }

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startDownloadMedia(source, 0,-1);
            }
        });
    }

    public void stopDownloadMedia(final DataSource source) {
        if (source == null) {
            TLog.error(this, "stopDownloadMedia url is null");
            return;
        }
        TLog.info(this, "MediaDownloader stopDownloadMedia : source =  Url = " + source.getUrl()
                + " UrlProtocol = " + source.getUrlProtocol() + " SourceFormat = " + source.getSourceFormat()
                + " Quality = " + source.getQuality() + " LiveMode = " + source.getLiveMode() + " CachePolicy = " + source.getCachePolicy());

        final  String  downloadUrl = new String(source.getUrl());
        // CronetInitializer.initial runs synchronously on the caller's thread whenever
        // mIsCronetInit is false.
        if (!mIsCronetInit) {
            CronetInitializer.initial(mOptions.mApplicationContext);
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                nativeStopDownloadMedia(downloadUrl);
            }
        });
    }


    /**
     * Unlike stop and remove, this reads source.getUrl() again inside the task at run time, so
     * changes to source between the call and the run are seen.
     */
    public void startDownloadMedia(final DataSource source,final long offset,final long len) {
        if (source.getUrl() == null) {
            TLog.error(this, "startDownloadMedia url is null");
            return;
        }
        TLog.info(this, "MediaDownloader startDownloadMedia : source =  Url = " + source.getUrl()
                + " UrlProtocol = " + source.getUrlProtocol() + " SourceFormat = " + source.getSourceFormat()
                + " Quality = " + source.getQuality() + " LiveMode = " + source.getLiveMode() + " CachePolicy = " + source.getCachePolicy()
                + " Offset = " + offset +" len = " + len);

        // Cronet initialisation happens on the calling thread before the native start is queued.
        if (!mIsCronetInit) {
            CronetInitializer.initial(mOptions.mApplicationContext);
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Passes the protocol, cache policy and source format from DataSource as ints,
                // alongside the byte range given by offset and len.
                nativeStartDownloadMedia(source.getUrl(), offset,len , source.getUrlProtocol(), source.getCachePolicy(), source.getSourceFormat());
            }
        });
    }

    /**
     * Native methods backed by the transvod library. Except for nativeCheckVideoCachePath and
     * nativeGetMaxQuality, they are called from the executor thread in this class.
     */
    private static native void nativeClassInit();
    private native void nativeSetup(String cachepath);
    private native void nativeSetNetState(int netstate);
    private native void nativeStartDownloadMedia(String url,long offset,long len,int urlprotocol,int cachePolicy,int source_format);
    private native void nativeStopDownloadMedia(String url);
    private native void nativeRemoveCache(String url,boolean all);
    private native String nativeCheckVideoCachePath(String url);
    private native void nativeRelease();
    private native int nativeGetMaxQuality();
}
