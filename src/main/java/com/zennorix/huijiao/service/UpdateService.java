/*
 * Foreground download service for an app update. It takes the URL and version name from the start
 * intent, saves the APK into the cache directory (or external storage before N) and shows progress
 * in a custom notification. onStartCommand stores the intent data, builds the progress
 * notification and runs UpdateRunnable on TaskExecutor. UpdateRunnable calls downloadUpdateFile
 * and posts the result to updateHandler, which replaces the progress notification with an install
 * or failure notification, starts the installer when the file is accepted, and stops the service.
 * The static isDownloading flag, shared by all instances, keeps a second start from beginning
 * another download while one is running.
 */
package com.zennorix.huijiao.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    // 保存通知栏的id
    private static final int NOTIFICATION_ID = 100001;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    /**
     * 下载失败
     */
    private static final int DOWNLOAD_FAIL = 1;

    /**
     * Set in onStartCommand and cleared in UpdateRunnable's finally block, possibly before
     * updateHandler has handled the result message.
     */
    private static boolean isDownloading = false;


    private String updateurl;
    private String newversion;
    /**
     * Read from the intent but not used anywhere else in this class.
     */
    private int titleId = 0;
    private File updateDir = null;
    private File updateFile = null;

    /***
     * 创建通知栏管理工具
     */
    private NotificationManager updateNotificationManager = null;
    /***
     * 创建通知栏
     */
    private NotificationCompat.Builder mNotifyBuilder;
    /***
     * 更新启动的页面
     */
    private Intent updateIntent = null;
    /***
     * 更新启动的界面点
     */
    private PendingIntent updatePendingIntent = null;

    /***
     * 更新布局内容
     */
    RemoteViews contentView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        doWithAndroidO();
        LogUtil.d(TAG, "onCreate");
    }

    /**
     * From O on, the service must go foreground, so it is given a blank notification on id 1. That
     * id is separate from NOTIFICATION_ID, so the progress notification is a second entry.
     */
    private void doWithAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("bilin_download_channel", "下载", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, "bilin_download_channel")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // Runs again on every start, so the service is foreground before any early return
            // below.
            doWithAndroidO();
            // A second start during a download only shows a toast, and the stored URL and file
            // stay those of the running download.
            if (isDownloading) {
                ToastUtil.showToast(getString(R.string.app_down_load_ing));
                return super.onStartCommand(intent, flags, startId);
            }
            titleId = intent.getIntExtra("titleId", 0);
            updateurl = intent.getStringExtra("updateurl");
            newversion = intent.getStringExtra("newversion");
            LogUtil.d(TAG, "onStartCommand titleId=" + titleId + "updateurl=" + updateurl + "newversion=" + newversion);

            // From N on the app's own cache, which no other app can write and the installer reads through the FileProvider;
            // before N the installer reads only a file: uri, so the external storage root.
            boolean ownCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            // Before N, with external storage not mounted, updateDir and updateFile keep their
            // earlier values. On a first start they are null, UpdateRunnable then throws, and the
            // catch turns that into DOWNLOAD_FAIL.
            if (ownCache || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                updateDir = ownCache ? getCacheDir() : new File(Environment.getExternalStorageDirectory(), "");
                // Only the last path segment of newversion is kept. For example, "3.1.0" gives
                // 3.1.0.apk in the chosen directory, and a null version gives null.apk.
                updateFile = new File(updateDir.getPath(), new File(String.valueOf(newversion)).getName() + ".apk");
                LogUtil.i(TAG, "updateFile=" + updateFile);
            }

            updateNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Registers the same channel id as doWithAndroidO again, this time with low importance
            // and no vibration, lights or sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("bilin_download_channel", "下载", NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setSound(null, null);
                updateNotificationManager.createNotificationChannel(channel);
            }

            if (!isDownloading) {
                isDownloading = true;

                updateIntent = new Intent("");
                updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
                // The progress view starts at 0 of a maximum of 100, and downloadUpdateFile
                // updates it in place during the download.
                contentView = new RemoteViews(getPackageName(), R.layout.notificationupdate);
                contentView.setTextViewText(R.id.tvnow, getString(R.string.app_down_load_ing));
                contentView.setTextViewText(R.id.tvjingdu, "0%");
                contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);

                mNotifyBuilder = createNotifyBuilder();
                mNotifyBuilder.setCustomContentView(contentView);
                // The progress, completion and failure notifications all use NOTIFICATION_ID, so
                // each replaces the one before.
                updateNotificationManager.notify(NOTIFICATION_ID,
                        mNotifyBuilder.build());

                TaskExecutor.execute(new UpdateRunnable());
            } else {
                ToastUtil.showToast(getString(R.string.app_down_load_ing));
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Base builder shared by the progress, completion and failure notifications. It is ongoing
     * until a caller sets auto-cancel.
     */
    private NotificationCompat.Builder createNotifyBuilder() {
        return new NotificationCompat.Builder(this, "bilin_download_channel")
                .setContentIntent(updatePendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
    }

    /***
     * 从服务器中下载文件
     */
    public long downloadUpdateFile(String urlStr, File file) throws Exception {
        int totalSize; //文件总大小
        long downloadCount = 0; //已经下载好的大小
        int updateCount = 0; //已通知的进度

        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        URL url;
        try {
            url = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setRequestProperty("User-Agent",
                    "PacificHttpClient");
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(20 * 1000);
            // 获取下载文件的size
            totalSize = httpURLConnection.getContentLength();
            // A 404 throws here. Other error codes of 400 and above throw IOException from
            // getInputStream.
            if (httpURLConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            outputStream = new FileOutputStream(file, false); // 文件存在则覆盖掉
            byte buffer[] = new byte[4096];
            int readsize = 0;

            while ((readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize; // 时时获取下载到的大小
                // The first chunk always notifies. After that, a new step happens only when the
                // real percent exceeds updateCount plus 1, and the bar moves one unit per step.
                // For example, with 1,000,000 bytes the first 4096 bytes set the bar to 1 with
                // text "0%", and the next step waits until at least 30,000 bytes.
                if (totalSize > 0 && (updateCount == 0
                        || (int) (downloadCount * 100 / totalSize) - 1 > updateCount)) {
                    updateCount++;

                    // 改变通知栏
                    contentView.setProgressBar(R.id.progress_horizontal, 100, updateCount, false);
                    // The text shows the true percent and the bar shows updateCount, so the two
                    // can differ.
                    contentView.setTextViewText(R.id.tvjingdu, downloadCount * 100 / totalSize + "%");

                    // Sound and vibration are cleared and alert-once is set so that each progress
                    // refresh replaces the notification silently.
                    mNotifyBuilder.setSound(null);
                    mNotifyBuilder.setVibrate(null);
                    mNotifyBuilder.setOnlyAlertOnce(true);
                    updateNotificationManager.notify(NOTIFICATION_ID,
                            mNotifyBuilder.build());
                }
            }
        } finally {
            // The connection and both streams are closed whether the download succeeds or throws.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            FileUtil.close(inputStream);
            FileUtil.close(outputStream);
        }
        return downloadCount;
    }

    public class UpdateRunnable implements Runnable {
        /**
         * The message is taken from updateHandler when the runnable is constructed. It starts as
         * DOWNLOAD_COMPLETE and is switched to DOWNLOAD_FAIL on any failure.
         */
        Message message = updateHandler.obtainMessage();


        @Override
        public void run() {

            LogUtil.i(TAG, "开始下载 " + updateurl);
            message.what = DOWNLOAD_COMPLETE;
            try {

                // The directory and file are created first, so the FileOutputStream in
                // downloadUpdateFile has a place to write.
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }

                if (downloadUpdateFile(updateurl, updateFile) > 0) {
                    LogUtil.i(TAG, "下载成功");
                    updateHandler.sendMessage(message);
                } else {
                    LogUtil.i(TAG, "下载失败");
                    message.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "下载异常");
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                //下载失败
                updateHandler.sendMessage(message);
            } finally {
                LogUtil.i(TAG, "下载完了");
                // Cleared on every path, so a later start can download again even if this one
                // failed.
                isDownloading = false;
            }
        }
    }

    /**
     * Created when the service is constructed and bound to that thread's looper, so the result is
     * handled there and not on the TaskExecutor thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE: {
                    //点击安装PendingIntent
                    if (Boolean.valueOf(ClickUtil.getUninatllApkInfo(UpdateService.this, updateFile.toString()))) {
                        Uri uri = ClickUtil.getFileUri(UpdateService.this, updateFile.getAbsolutePath());
                        LogUtil.i(TAG, "UriupdateFile=" + updateFile);
                        Intent install =
                                ClickUtil.makeInstallIntent(UpdateService.this, updateFile);
                        install.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        PendingIntent installPendingIntent =
                                PendingIntent.getActivity(UpdateService.this, 0,
                                        install, 0);

                        // The ongoing progress entry is cancelled before the completion
                        // notification is posted on the same id.
                        updateNotificationManager.cancel(NOTIFICATION_ID);
                        NotificationCompat.Builder pending = createNotifyBuilder();
                        pending.setAutoCancel(true);
                        // Clearing the custom view makes the plain title and text show instead of
                        // the progress layout.
                        pending.setCustomContentView(null);
                        pending.setContentIntent(installPendingIntent);
                        pending.setContentText(getString(R.string.app_down_load_complete));
                        pending.setContentTitle(getString(R.string.bilin));
                        pending.setDefaults(Notification.DEFAULT_SOUND);
                        updateNotificationManager.notify(NOTIFICATION_ID, pending.build());
                        try {
                            // The installer is also opened at once. If that throws, the error is
                            // printed and the user can still install from the notification.
                            startActivity(install);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        updateNotificationManager.cancel(NOTIFICATION_ID);
                        NotificationCompat.Builder pending = createNotifyBuilder();

                        pending.setAutoCancel(true);
                        pending.setContentIntent(updatePendingIntent);
                        pending.setContentText(getString(R.string.app_down_fail));
                        pending.setContentTitle(getString(R.string.bilin));
                        updateNotificationManager.notify(NOTIFICATION_ID, pending.build());
                        ToastUtil.showToast(getString(R.string.app_down_redownload));
                    }

                    // The service is stopped after either outcome; onDestroy then leaves the
                    // foreground state.
                    UpdateService.this.stopSelf();

                }
                break;
                case DOWNLOAD_FAIL: {
                    updateNotificationManager.cancel(NOTIFICATION_ID);
                    NotificationCompat.Builder pending = createNotifyBuilder();
                    pending.setAutoCancel(true);
                    pending.setContentIntent(updatePendingIntent);
                    pending.setContentText(getString(R.string.app_down_fail));
                    pending.setContentTitle(getString(R.string.bilin));
                    updateNotificationManager.notify(NOTIFICATION_ID, pending.build());
                    UpdateService.this.stopSelf();
                }

                break;
                default:
                    // Any other message code only stops the service, and no notification is
                    // posted.
                    UpdateService.this.stopSelf();
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ends the foreground state started in doWithAndroidO and removes its blank
            // notification. The download notification is left in place.
            stopForeground(true);
        }
        super.onDestroy();
    }

}
