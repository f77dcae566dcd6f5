/*
 * Lazily created singleton. On its first init it adds a LockIntercept to the push message
 * dispatcher and listens for screen-off. On each screen-off it reads the stored lock infos on the
 * push thread pool and reverses their order. Then, if enabled, it starts LockActivity with them
 * and clears the store. mEnable defaults to false, so nothing is shown until setEnable(true) is
 * called.
 */
package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.bridge.YYPushMsgDispatcher;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.locknotification.FackDBHelper;
import com.yy.pushsvc.locknotification.LockActivity;
import com.yy.pushsvc.locknotification.LockIntercept;
import com.yy.pushsvc.receiver.ScreenChangeReceiver;

import java.util.ArrayList;

public class LockNotificationManager {
    private static final String TAG = "LockNotificationManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LockNotificationManager instance = null;

    private boolean mEnable;

    /**
     * Makes repeat init calls no-ops, so the interceptor and listener are added only once.
     */
    private boolean isInit = false;

    public static LockNotificationManager getInstance() {
        if (instance == null) {
            synchronized (LockNotificationManager.class) {
                if (instance == null) {
                    instance = new LockNotificationManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context) {
        if (!isInit) {
            YYPushMsgDispatcher.getInstance().add(new LockIntercept());
            ScreenChangeReceiver.getInstance().registerListener(new ScreenChangeReceiver.OnScreenChangeListener() {
                @Override
                public void onScreenOn() {

                }

                @Override
                public void onScreenOff() {
                    PushThreadPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the pool thread. The database is opened with YYPushManager's
                            // context, while showNotification gets the context passed to init.
                            final ArrayList<LockInfo> tmp_lockInfos = FackDBHelper.getInstance(YYPushManager.getInstance().getContext()).getLockInfos() ;
                            ArrayList<LockInfo> infos = new ArrayList<>();
                            if (tmp_lockInfos != null && tmp_lockInfos.size() > 0) {
                                // Copies the list backwards: stored [a, b, c] becomes [c, b, a].
                                for (int i = tmp_lockInfos.size() - 1; i >= 0; i--){
                                    infos.add(tmp_lockInfos.get(i));
                                }
                            }
                            // Also called with an empty list; showNotification then returns at
                            // once.
                            showNotification(context, infos);
                        }
                    }) ;

                }

                @Override
                public void onUnlockScreen() {

                }
            });
            isInit = true;
        }
    }

    public void showNotification(Context context, ArrayList<LockInfo> lockInfoList) {
        PushLog.inst().log(TAG + ",context = " + context + ",entity=" + lockInfoList);
        // When disabled, or the list is null or empty, it returns early and the stored infos stay
        // in the database.
        if (!mEnable || lockInfoList == null || lockInfoList.size() <= 0) {
            return;
        }
        LockActivity.startMyself(context, lockInfoList);
        // Cleared only after LockActivity is started, so the same infos are not passed again on
        // the next screen-off.
        FackDBHelper.getInstance(context).removeAllLockInfos();
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
