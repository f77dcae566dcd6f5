/*
 * Posts mood reminders to the status bar. notifyMood wraps the tap target in a PendingIntent and
 * passes it to notify2bar, which makes sure the high-importance channel exists on Android O and
 * later, builds the notification and posts it under the caller's id. Sound is added only when
 * playSound is set, no CallActivity instance is live and the ringer is in normal mode; vibration
 * is added only when vibrate is set. All system services and resources come from
 * BLHJApplication.app, so that field must be set before any call.
 */
package com.zennorix.huijiao.service;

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

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.pushsvc.R;

public class NoticeCenter {
    private final static String TAG = "NoticeCenter";

    /**
     * Builds a notification whose tap opens MainActivity with the "com.zennorix.action.notify.MOOD"
     * action and the mood's user id and key packed as JSON in "json_data".
     */
    public static void notifyMood(int moodUserId, String moodKey, String ticker, String title, String content, boolean playSound, boolean vibrate ,int notifyId) {
        Intent intent = new Intent();
        intent.setClass(BLHJApplication.app, MainActivity.class);
        intent.putExtra("action", "com.zennorix.action.notify.MOOD");

        JSONObject json = new JSONObject();
        json.put("moodUserId", moodUserId);
        json.put("moodKey", moodKey);
        intent.putExtra("json_data", json.toJSONString());
        // The request code is fixed, and FLAG_CANCEL_CURRENT cancels any earlier matching
        // PendingIntent before making a new one. A new mood reminder therefore carries its own
        // json_data rather than reusing older extras.
        PendingIntent pendingintent = PendingIntent.getActivity(BLHJApplication.app, 140,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        LogUtil.i(TAG, "提醒小心情");

        notify2bar(ticker, title, content, notifyId, pendingintent, playSound, vibrate);
    }


    private static void notify2bar(String ticker, String title, String content, int notifyId, PendingIntent pendingintent, boolean playSound, boolean vibrate) {

        AudioManager audioManager = (AudioManager) BLHJApplication.app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notificationManager = (NotificationManager) BLHJApplication.app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name, so doing this on every
        // post keeps the channel in place without resetting what the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "bilin_normal_channel";
            String channelName = "通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }

        long when = System.currentTimeMillis();

        // The channel id here must equal the one created above, or Android O and later won't show
        // the notification. On those versions sound and vibration come from the channel. On older
        // ones, setSound and setVibrate below replace the defaults that DEFAULT_ALL turns on.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BLHJApplication.app.getApplicationContext(), "bilin_normal_channel")
                .setAutoCancel(true)
                .setContentIntent(pendingintent)
                .setLargeIcon(BitmapFactory.decodeResource(BLHJApplication.app.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(ticker)
                .setWhen(when)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (playSound && CallActivity.getCallActInstance() == null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            LogUtil.i(TAG, "带音效");
            builder.setSound(Uri.parse("android.resource://com.zennorix.huijiao.activity/2131820556"));
        }
        if (vibrate) {
            LogUtil.i(TAG, "带震动");
            // Values alternate between waits and buzzes: wait 200 ms, vibrate 500 ms, pause 500
            // ms, then vibrate 800 ms.
            builder.setVibrate(new long[]{200, 500, 500, 800});
        }
        // Posting again with the same notifyId replaces the shown notification instead of adding a
        // second one.
        notificationManager.notify(notifyId, builder.build());
    }
}
