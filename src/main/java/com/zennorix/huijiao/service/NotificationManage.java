/*
 * Builds and posts message notifications through a lazily created single instance. notify picks
 * which activity a tap should open. postNotification then builds the notification, wires a delete
 * broadcast and a tap intent to that activity, reports analytics events, ensures the channel
 * exists and applies sound and vibration before posting under notifyId. Sound needs playSound, no
 * live CallActivity and a normal ringer mode, read from the caller's NoticeCount.
 */
package com.zennorix.huijiao.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.relation.NotificationReceiver;
import com.zennorix.huijiao.service.Push.WellatoPushBean;
import com.zennorix.huijiao.service.thirdpartpush.PushConfig;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.yy.pushsvc.R;

public class NotificationManage {
    private static final String TAG = "NotificationManage";
    /**
     * Created on the first getManager call and reused after that.
     */
    private static NotificationManage manager;

    private NotificationManage() {
    }

    public static NotificationManage getManager() {
        if (manager == null) {
            manager = new NotificationManage();
        }
        return manager;
    }

    /**
     * These are the action and extra key of the broadcast sent to NotificationReceiver when the
     * user dismisses a notification; the extra holds that notification's id.
     */
    public static final String NOTIFICATIONMANAGE_ACTION = "bl.notifiy.manage.delete";
    public static final String NOTIFICATIONMANAGE_ID = "notificationmanage_id";

    private void postNotification(NoticeCount  noticeCount,int notifyId, String ticker, String title, String content, int smallIcon, Class<? extends Activity> cls,boolean playSound, boolean vibrate,long msgId) {
        Intent intent = new Intent(BLHJApplication.app, NotificationReceiver.class);
        intent.setAction(NOTIFICATIONMANAGE_ACTION);
        intent.putExtra(NOTIFICATIONMANAGE_ID,notifyId);
        // The delete PendingIntent also uses notifyId as its request code, so each id has its own
        // dismissal broadcast carrying the right id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BLHJApplication.app, "bilin_normal_channel").setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(BLHJApplication.app.getResources(), smallIcon))
                .setContentTitle(title)
                .setTicker(ticker)
                .setDeleteIntent(PendingIntent.getBroadcast(BLHJApplication.app, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
            // SINGLE_TOP delivers the intent to an instance already on top instead of stacking a
            // new one. REORDER_TO_FRONT brings an existing instance forward within its task.
            Intent i = new Intent(BLHJApplication.app, cls);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("KEY_DISPATCH_PAGE","mevoice://chat/message");
            // "1017-0020" is reported for every post, and "1017-0015" only while
            // ActivityUtil.isNotificationOpen() is true. The same ids ride in "notify_wellato" so
            // the tap can be reported against them.
            NewWellatoSDKUtil.reportTimesEvent("1017-0020",new String[]{notifyId+"",msgId+"","1"});
            if(ActivityUtil.isNotificationOpen()){
                NewWellatoSDKUtil.reportTimesEvent("1017-0015",new String[]{notifyId+"",msgId+"","1", PushConfig.getWellatoOnlineStatus()});
            }
            i.putExtra("notify_wellato",new WellatoPushBean(notifyId+"",msgId+"","1"));
            // Extras don't affect PendingIntent identity, so notifyId is the request code and
            // each notification id gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes its
            // extras when the same id is posted again.
            PendingIntent pendingintent = PendingIntent.getActivity(
                    BLHJApplication.app, notifyId, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingintent);

        NotificationManager notificationManager = (NotificationManager) BLHJApplication.app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing channel only updates its name, so this runs on every post; the
        // builder above already names this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "bilin_normal_channel";
            String channelName = "通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        // Sound and vibration are set on the built Notification's fields rather than on the
        // builder. On Android O and later, the channel's settings decide instead.
        if (playSound && CallActivity.getCallActInstance() == null && noticeCount.getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            LogUtil.i(TAG, "带音效");
            notification.sound = Uri.parse("android.resource://com.zennorix.huijiao.activity/2131820556");
        }
        if (vibrate) {
            LogUtil.i(TAG, "带震动");
            // Wait 200 ms, vibrate 500 ms, pause 500 ms, then vibrate 800 ms.
            notification.vibrate = new long[]{200, 500, 500, 800};
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if(notificationManager!=null){
            // Reusing a notifyId replaces the notification already shown under it.
            notificationManager.notify(notifyId, notification);
        }
    }


    public void notify(NoticeCount  noticeCount,int notifyId, String ticker, String title, String content, boolean playSound, boolean vibrate,long msgId) {
        // The tap target is the foreground activity's class, except that a collapsed
        // AudioRoomActivity counts as none. A collapsed room sends the tap to MainActivity. An
        // expanded room or any other foreground activity reopens that same class. No foreground
        // activity also falls back to MainActivity.
        Activity liveActivity = BLHJApplication.app.getForegroundActivity();
        if (liveActivity != null && liveActivity instanceof AudioRoomActivity) {
            AudioRoomActivity roomActivity = (AudioRoomActivity) liveActivity;
            if (roomActivity.collapsed()) {
                liveActivity = null;
            }
        }
        postNotification(noticeCount,notifyId, ticker, title, content, R.drawable.ic_launcher, liveActivity != null ? liveActivity.getClass() : MainActivity.class, playSound, vibrate, msgId);
    }
}
