/*
 * Handles taps on live-room and friend-dynamic notifications as a short-lived started service.
 * onStartCommand defers the work to the main looper. There the intent's "action" extra is tried
 * first as a live-room entry and, if that doesn't match, as a friend-dynamic detail page; the
 * service then stops itself. Both paths report the tap event from the "notify_wellato" extra when
 * it is present. Binding returns a binder that hands back this service instance.
 */
package com.zennorix.huijiao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.service.Push.WellatoPushBean;
import com.zennorix.huijiao.service.notification.NotificationCenter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;

public class NotificationService extends Service {
    protected static final String TAG = "NotificationService";

    /**
     * The only room type skipToLiveRoom acts on.
     */
    private final static int AUDIO = 0;

    /**
     * onStartCommand already runs on the main thread; posting defers the work until after it
     * returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return new NotificationServiceBinder();
    }

    public class NotificationServiceBinder extends Binder {
        public NotificationService getService() {
            return NotificationService.this;
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // A restarted sticky service can be given a null intent, which skips straight to
                // stopSelf.
                if (intent != null) {
                    // The dynamic handler runs only when the live one returns false. With the live
                    // action, the tap is reported once, inside skipToLiveRoom.
                    if (liveActionProcess(intent)) {

                    } else if (dynamicActionProcess(intent)) {

                    }
                }
                stopSelf();
            }
        });

        // Service's default return asks for a sticky restart, which is why a null intent is
        // handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 直播消息处理
     */
    private boolean liveActionProcess(Intent intent) {
        String action = intent.getStringExtra("action");
        LogUtil.i(TAG, "handlerLiveNotify " + action);
        if ("com.zennorix.action.notify.audiolive".equals(action)) {
            skipToLiveRoom(intent, AUDIO);
            return true;
        } else {
            return false;
        }
    }

    private void skipToLiveRoom(Intent intent, int type) {
        WellatoPushBean wellatoPushBean = (WellatoPushBean) intent.getSerializableExtra("notify_wellato");
        if (wellatoPushBean != null) {
            NewWellatoSDKUtil.reportTimesEvent("1017-0016", new String[]{wellatoPushBean.getTypeId(), wellatoPushBean.getMsgId(), wellatoPushBean.getChannel(), "1"});
        }

        int sid = intent.getIntExtra("notify_live_sid", -1);
        int ownerUid = intent.getIntExtra("notify_live_host_id", -1);
        // A missing extra leaves the -1 default, and if either one is missing the method stops
        // here. ownerUid is only checked; only sid is passed to the room entry.
        if (sid == -1 || ownerUid == -1) {
            return;
        }

        if (type == AUDIO) {
            new LiveEntranceWithProgress().enterAudioRoom(this, new RoomIds.Builder().setSid(sid).build());
        }
    }

    /**
     * 用户动态消息处理
     */
    private boolean dynamicActionProcess(Intent intent) {
        // Reports "1017-0016" whenever "notify_wellato" is present, even when the action is not the
        // friend-dynamic one.
        WellatoPushBean wellatoPushBean = (WellatoPushBean) intent.getSerializableExtra("notify_wellato");
        if (wellatoPushBean != null) {
            NewWellatoSDKUtil.reportTimesEvent("1017-0016", new String[]{wellatoPushBean.getTypeId(), wellatoPushBean.getMsgId(), wellatoPushBean.getChannel(), "1"});
        }

        String action = intent.getStringExtra("action");
        if ("NotificationCenter_FriendDynamicAction".equals(action)) {
            NotificationCenter.FriendDynamicMessage userDynamic =
                    (NotificationCenter.FriendDynamicMessage) intent.getSerializableExtra("message");
            if (null != userDynamic) {
                DynamicDetailActivity.skipToSimple(this, userDynamic.dynamicUserId,
                        userDynamic.dynamicId, userDynamic.dynamicCreateOn);
            }
        }
        // Always false, even after opening the detail page, so the result never changes what
        // onStartCommand does.
        return false;
    }

}
