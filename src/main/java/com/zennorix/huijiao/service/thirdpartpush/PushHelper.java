/*
 * Initializes the YYPush SDK once and binds or unbinds the user's account id. Bind and unbind
 * calls made before init are wrapped as Runnables and queued in sCacheTasks. init runs initPush,
 * sets sInited, and posts a main-thread job 2000 ms later that hands each queued task, in call
 * order, to a queue executor and then empties the list. Once sInited is true, bind and unbind call
 * YYPush directly instead of queuing.
 */
package com.zennorix.huijiao.service.thirdpartpush;

import android.util.Log;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StatInitializer;
import com.zennorix.huijiao.utils.taskexecutor.IQueueTaskExecutor;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.umeng.message.PushAgent;
import com.yy.pushsvc.R;
import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;

import java.util.ArrayList;

public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * Every access synchronizes on the list itself, because callers and the delayed flush may run
     * on different threads; 5 is only the initial capacity.
     */
    private static final ArrayList<Runnable> sCacheTasks = new ArrayList<>(5);
    /**
     * Set only after initPush returns; it decides whether account calls run at once or are queued.
     */
    private static boolean sInited = false;

    private static IQueueTaskExecutor sTaskExecutor;

    /**
     * Creates the executor lazily, on first use.
     */
    private static IQueueTaskExecutor getTaskExecutor() {
        if (sTaskExecutor == null) {
            sTaskExecutor = TaskExecutor.createAQueueExecutor();
        }
        return sTaskExecutor;
    }

    public static void init() {
        Log.i(TAG, "sInited: " + sInited);
        if (!sInited) {
            initPush();
            sInited = true;

            // After sInited becomes true no new tasks are queued, so this delayed flush sees every
            // task added before init.
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (sCacheTasks) {
                        for (Runnable task : sCacheTasks) {
                            getTaskExecutor().execute(task, 0L);
                        }
                        sCacheTasks.clear();
                    }
                }
            }, 2000);
            // The posted job calls getTaskExecutor() only when it runs two seconds later, so
            // clearing the field here means a new executor is created at that point.
            sTaskExecutor = null;
        }
    }

    public static void bindAccount(final long uid) {
        if (sInited) {
            // The uid is passed as its decimal string, for example 12345 becomes "12345".
            int code = YYPush.getInstance().bindAccount(String.valueOf(uid));
            Log.i(TAG, "bindAccount code = " + code + ",uid = " + uid);
        } else {
            synchronized (sCacheTasks) {
                sCacheTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        int code = YYPush.getInstance().bindAccount(String.valueOf(uid));
                        Log.i(TAG, "bindAccount code = " + code);
                    }
                });
            }
        }
    }

    public static void unBindAccount(final long uid) {
        if (sInited) {
            int code = YYPush.getInstance().unBindAccount(String.valueOf(uid));
            LogUtil.i(TAG, "unBindAccount code = " + code);
        } else {
            synchronized (sCacheTasks) {
                sCacheTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        int code = YYPush.getInstance().unBindAccount(String.valueOf(uid));
                        LogUtil.i(TAG, "unBindAccount code = " + code);
                    }
                });
            }
        }
    }

    /**
     * Sets the log directory and the Umeng resource package before YYPush.init, and sets the
     * notification icons after it. The test-environment address is applied only when the
     * "isTestPush" preference, which defaults to false, is true. A token from a successful
     * callback is forwarded to StatInitializer.reportPushToken, while a failure is only logged.
     */
    private  static void initPush() {
        Log.i(TAG, "initPush");
        // 设置日志目录
        YYPush.getInstance().setLogDir(PushConfig.pushLogPath);
        String curVersion = String.valueOf(ContextUtil.getAppVersion());
        PushAgent.getInstance(BLHJApplication.app).setResourcePackageName("com.yy.pushsvc");
        boolean isTestPush = PreferenceUtil.getInstance().getBoolean("isTestPush", false);
        Log.i(TAG, "Push环境:" + (isTestPush ? "测试环境" : "生产环境"));
        if (isTestPush) {
            YYPush.getInstance().setTestEnvIp("203.0.113.2");
        }
        YYPush.getInstance().init(BLHJApplication.app, new IYYPushTokenCallback() {

            @Override
            public void onSuccess(String msg) {
                Log.i(TAG, "push TokenCallback success:" + msg);
                StatInitializer.reportPushToken(msg);
            }

            @Override
            public void onFailed(int errCode) {
                LogUtil.i(TAG, "push TokenCallback fail:" + errCode);
            }
        }, PushConfig.xiaoMiAppid, PushConfig.xiaomiKey,curVersion);
        YYPush.getInstance().initNotificationImg(R.drawable.ic_launcher, R.drawable.ic_launcher);
        Log.i(TAG, "initPush END");
    }
}
