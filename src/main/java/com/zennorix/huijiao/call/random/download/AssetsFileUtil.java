/*
 * Copies an asset file or directory tree to a path under external storage on a background thread
 * and reports the result on the main thread. copyAssetsToSD starts a worker that runs the
 * recursive copyAssetsToDir, then posts message 1 or 0 to the main-looper handler, which calls the
 * registered callback. The success and errorMessage fields carry the outcome from the recursion to
 * the worker.
 */
package com.zennorix.huijiao.call.random.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copy assets or assets' sub-file to sd card
 */

public class AssetsFileUtil {
    /**
     * Single shared instance; the context from the first getInstance call is kept and later
     * contexts are ignored.
     */
    private static AssetsFileUtil instance;
    private Context context;

    private FileOperateCallback callback;

    public static AssetsFileUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new AssetsFileUtil(ctx);
        }
        return instance;
    }

    private AssetsFileUtil(Context ctx) {
        context = ctx;
    }

    private volatile boolean success = false;
    private String errorMessage;

    /**
     * Bound to the main looper, so callback methods run on the UI thread; what 1 means success and
     * what 0 carries the error text in obj. If no callback is set when the message arrives, the
     * outcome is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == 1) {
                    callback.onSuccess();
                }
                if (msg.what == 0) {
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };

    /**
     * @param assetsFilePath    assets model path
     * @param sdCardPathDir     在sd卡中的名字
     */
    public AssetsFileUtil copyAssetsToSD(final String assetsFilePath, final String sdCardPathDir) {

        new Thread(new Runnable() {
            public void run() {
                copyAssetsToDir(context, assetsFilePath, sdCardPathDir);
                if (success) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    handler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
        // Returns at once; when called on the main thread, a callback set right after this call is
        // already in place before the result message is handled.
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callBackFunc) {
        this.callback = callBackFunc;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Copies one asset path recursively: a non-empty listing means a directory whose children are
     * copied in turn, otherwise the path is opened as a file. For example assetsPath "models" with
     * savePath "out" copies asset models/a.bin to out/a.bin under external storage.
     */
    private void copyAssetsToDir(Context context, String assetsPath, String savePath) {
        try {

            String fileNames[] = context.getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(Environment.getExternalStorageDirectory(), savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // At the assets root the child name is used alone, so no leading separator is
                    // added.
                    if (!assetsPath.equals("")) {//assets文件夹下的目录
                        copyAssetsToDir(context, assetsPath + File.separator + fileName, savePath + File.separator + fileName);
                    } else {//assets文件夹
                        copyAssetsToDir(context, fileName, savePath + File.separator + fileName);
                    }
                    // Stops at the first child that failed so its errorMessage is kept.
                    if (!success) {
                        return;
                    }
                }
            } else{//如果是文件
                File file = new File(Environment.getExternalStorageDirectory(), savePath);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = context.getAssets().open(assetsPath);
                    fileOutputStream = new FileOutputStream(file);
                    int byteCount = 0;
                    byte[] buffer = new byte[1024];
                    while ((byteCount = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, byteCount);
                    }
                    fileOutputStream.flush();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }
    }
}
