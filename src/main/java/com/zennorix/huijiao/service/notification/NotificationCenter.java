/*
 * Posts new-content notifications for the logged-in account: posts and live broadcasts by friends,
 * plus in-app banners for voice-card and mentor pushes. Each public notify method first loads the
 * current account through checkAccount, parses the extJson payload with fastjson, and shows
 * nothing if parsing fails. System-bar notifications go through notifyToService, which wraps an
 * Intent for NotificationService in a PendingIntent and hands it to notify2bar. In-app banners go
 * to PushUtil instead. Do-not-disturb hours and sound/vibrate preferences come from the cached
 * account, and ids posted to the bar are remembered so cancelAll can remove them.
 */
package com.zennorix.huijiao.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.service.MessageExecutor;
import com.zennorix.huijiao.service.NotificationService;
import com.zennorix.huijiao.service.Push.WellatoPushBean;
import com.zennorix.huijiao.service.Push.InnerNotificationBean;
import com.zennorix.huijiao.service.Push.PushUtil;
import com.zennorix.huijiao.service.thirdpartpush.PushConfig;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.BeeAndVibrateUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.yy.pushsvc.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class NotificationCenter {
    //新通知类型，涉及到统一使用该类型作为通知对象的意图action
    public enum NotifyType {UNKNOWN, FRIEND_DYNAMIC, FRIEND_NEW_AUDIO_LIVE, FRIEND_NEW_VIDEO_LIVE}

    /**
     * Put in the "action" extra for friend-post notifications; it is public, so code outside this
     * class can compare against it.
     */
    public static final String FriendDynamicAction = "NotificationCenter_FriendDynamicAction";

    private static final String TAG = "NotificationCenter";
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static NotificationCenter ourInstance = new NotificationCenter();

    /**
     * Cached by checkAccount. setSoundAndVibrate and isFreeTime read it, so checkAccount must run
     * first in every public entry point.
     */
    private Account account;

    /**
     * Ids passed to NotificationManager.notify in notify2bar, kept so cancelAll can cancel exactly
     * those; a reused id is stored once.
     */
    private Set<Integer> notifiedIds = new HashSet<>();

    /**
     * Title, text and sound/vibrate flags gathered by a notify method and unpacked by
     * notifyToService into notify2bar.
     */
    private class NotifyParameter {
        public String title;
        public String msg;
        public boolean sound;
        public boolean vibrate;
    }

    public static NotificationCenter getInstance() {
        return ourInstance;
    }

    private NotificationCenter() {
    }

    /**
     * Reloads the account on each call, so a change of login is picked up. With no logged-in
     * account it throws IllegalStateException, which propagates out of every public notify method.
     */
    private void checkAccount() {
        account = AccountManager.getInstance().getCurrentAccount();
        if (null == account) {
            throw new IllegalStateException("NotificationCenter: no login user");
        }
    }

    private void setSoundAndVibrate(NotifyParameter par) {
        par.sound = account.isSoundEnable();
        par.vibrate = account.isVibrateEnable();
    }

    /**
     * Serializable so it can travel in the "message" Intent extra to NotificationService.
     */
    public static class FriendDynamicMessage implements Serializable {
        public int dynamicId;
        public int dynamicUserId;
        public String nickName;
        public long dynamicCreateOn;
    }

    public void notifyNewFriendDynamic(int uid, String extJson, FriendDynamicMessage message) {
        checkAccount();

        //查看是否在免打扰时间
        boolean isFreeTime = isFreeTime();

        // Nothing is shown when the account has friend-post notifications off or the current hour
        // falls inside its do-not-disturb window.
        if (!account.isNotifyFriendDynamic() || !isFreeTime) {
            return;
        }

        NotifyParameter par = new NotifyParameter();
        JSONObject obj = null;
        try {
            // A malformed payload is only logged; obj stays null and the method ends without
            // notifying.
            obj = JSONObject.parseObject(extJson);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (null != obj) {
            par.msg = "发布了新动态";
            par.title = message.nickName;
            setSoundAndVibrate(par);

            Intent intent = new Intent();
            NotifyType notifyType = NotifyType.FRIEND_DYNAMIC;
            intent.putExtra("action", getNotificationServiceAction(notifyType));
            intent.putExtra("message", message);

            String msgID = obj.getString("msgId");
            NewWellatoSDKUtil.reportTimesEvent("1017-0020", new String[]{
                    "" + uid, msgID, "1"});

            if (ActivityUtil.isNotificationOpen()) {//通知设置已打开时再上报一次
                NewWellatoSDKUtil.reportTimesEvent("1017-0015", new String[]{
                        "" + uid, msgID, "1", PushConfig.getWellatoOnlineStatus()});
            }
            // The same uid, msgId and "1" values that were just reported also travel to
            // NotificationService in this extra.
            intent.putExtra("notify_wellato", new WellatoPushBean(uid + "", msgID, "1"));

            // The id combines the type with the poster's id, so a newer post by the same friend
            // replaces the older notification while different friends get separate entries.
            notifyToService(intent, getNotifyId(notifyType, message.dynamicUserId), par);
        }
    }

    /**
     * 语音名片类型的推送
     */
    public void notifyVoiceCard(int type, int uid, String extJson, String title) {
        checkAccount();

        NotifyParameter par = new NotifyParameter();
        JSONObject obj = null;
        try {
            obj = JSONObject.parseObject(extJson);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        // No do-not-disturb or foreground check is made here; the payload goes straight to an
        // in-app banner through PushUtil.
        if (null != obj) {
            par.title = obj.getString("title");
            par.msg = title;
            setSoundAndVibrate(par);

            // Type 2 is used for both voice-card and mentor banners. The avatar goes on the common
            // part, while the voice-card part carries only the url.
            InnerNotificationBean.Common common = new InnerNotificationBean.Common();
            common.type = 2;
            common.title = par.title;
            common.content = obj.getString("content");
            common.fromUid = uid;

            InnerNotificationBean.VoiceCard voiceCard = new InnerNotificationBean.VoiceCard();
            voiceCard.url = obj.getString("url");
            common.avatarUrl = obj.getString("headImgUrl");

            PushUtil.showInnerPushNotification(new InnerNotificationBean.Builder()
                    .setCommon(common).setVoiceCard(voiceCard).build());

        }
    }

    /**
     * Shows a mentor-style in-app banner built from the payload's title, content, icon, button
     * text, link and text. Like notifyVoiceCard, it skips the do-not-disturb check.
     */
    public void notifySTPush(int type, int uid, String extJson, String title) {
        checkAccount();

        NotifyParameter par = new NotifyParameter();
        JSONObject obj = null;
        try {
            obj = JSONObject.parseObject(extJson);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (null != obj) {
            par.title = obj.getString("title");
            par.msg = title;
            setSoundAndVibrate(par);

            InnerNotificationBean.Common common = new InnerNotificationBean.Common();
            common.type = 2;
            common.title = par.title;
            common.content = obj.getString("content");
            common.fromUid = uid;

            InnerNotificationBean.Mentor mentor = new InnerNotificationBean.Mentor();
            mentor.icon = obj.getString("icon");
            mentor.btnText = obj.getString("btnText");
            mentor.skipUrl = obj.getString("skipUrl");
            mentor.text = obj.getString("text");
            // fastjson's getIntValue yields 0 for a missing key, so an absent or zero showTime
            // falls back to 5000.
            mentor.showTime = obj.getIntValue("showTime");
            if (mentor.showTime == 0) {
                mentor.showTime = 5000;
            }
            PushUtil.showMentorPushNotification(new InnerNotificationBean.Builder()
                    .setCommon(common).setMentor(mentor).build());

        }
    }


    /**
     * Announces a friend's new live broadcast. With the app in the background it posts a system
     * notification. In the foreground it plays its own beep and vibration and shows an in-app
     * banner instead.
     */
    public void notifyNewFriendLive(int uid, int from_uid, String extJson, String title, boolean isAudio, int liveId) {
        checkAccount();

        //查看是否在免打扰时间
        boolean isFreeTime = isFreeTime();
        if (!isFreeTime) {
            return;
        }

        // The type selects both the service action and the notification id, so audio and video
        // lives are kept apart.
        NotifyType notifyType = isAudio ? NotifyType.FRIEND_NEW_AUDIO_LIVE : NotifyType.FRIEND_NEW_VIDEO_LIVE;

        NotifyParameter par = new NotifyParameter();
        JSONObject obj = null;
        try {
            obj = JSONObject.parseObject(extJson);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        if (null != obj) {
            // The notification title comes from the payload's liveTitle, and the title argument
            // becomes the body text.
            par.title = obj.getString("liveTitle");
            par.msg = title;
            setSoundAndVibrate(par);

            Intent intent = new Intent();
            intent.putExtra("action", getNotificationServiceAction(notifyType));
            // The service receives the live id and host uid through these extras.
            intent.putExtra("notify_live_sid", liveId);
            intent.putExtra("notify_live_host_id", from_uid);

            String msgID = obj.getString("msgId");
            NewWellatoSDKUtil.reportTimesEvent("1017-0020", new String[]{
                    "" + uid, msgID, "1"});
            if (ActivityUtil.isNotificationOpen()) {//通知设置已打开时再上报一次
                NewWellatoSDKUtil.reportTimesEvent("1017-0015", new String[]{
                        "" + uid, msgID, "1", PushConfig.getWellatoOnlineStatus()});
            }

            final WellatoPushBean wellatoPushBean = new WellatoPushBean(uid + "", msgID, "1");
            intent.putExtra("notify_wellato", wellatoPushBean);

            if (!BLHJApplication.isForeground()) {
                // The id uses the current user's id, not the host's, so each new live of a given
                // kind replaces the previous bar notification.
                notifyToService(intent, getNotifyId(notifyType, UserUtil.getMyUserIdInt()), par);
            } else {
                BeeAndVibrateUtil.playBee(BLHJApplication.app, null);
                // This is the same pattern notify2bar uses for bar notifications.
                long[] pattern = new long[]{
                        200, 500, 500, 800
                };
                BeeAndVibrateUtil.vibrate(BLHJApplication.app, pattern, false);

                final InnerNotificationBean.Common common = new InnerNotificationBean.Common();
                common.type = 0;
                common.title = par.title;
                common.content = title;
                // The banner carries the id a bar notification of this live type would use.
                common.notificationId = getNotifyId(notifyType, UserUtil.getMyUserIdInt());

                final InnerNotificationBean.Live live = new InnerNotificationBean.Live();
                live.liveId = liveId;
                // The avatar is fetched asynchronously, so the banner appears only when the
                // callback runs. On failure it still shows with an empty avatar. The captured
                // objects are final so the anonymous callback can use them.
                PushUtil.getUserInfo(from_uid, new PushUtil.IResult() {
                    @Override
                    public void onSuccess(User user) {
                        common.avatarUrl = user.getSmallUrl();
                        PushUtil.showInnerPushNotification(new InnerNotificationBean.Builder()
                                .setCommon(common).setLive(live).setWellatoPushBean(wellatoPushBean).build());
                    }

                    @Override
                    public void onFail() {
                        common.avatarUrl = "";
                        PushUtil.showInnerPushNotification(new InnerNotificationBean.Builder()
                                .setCommon(common).setLive(live).setWellatoPushBean(wellatoPushBean).build());
                    }
                });
            }
        }

    }
    /**
     * Targets NotificationService explicitly. The notification id doubles as the PendingIntent
     * request code, and FLAG_CANCEL_CURRENT discards any earlier PendingIntent for that id, so a
     * tap delivers the new extras.
     */
    private void notifyToService(Intent intent, int id, NotifyParameter par) {
        intent.setClass(BLHJApplication.app, NotificationService.class);

        PendingIntent pendingIntent = PendingIntent.getService(BLHJApplication.app,
                id,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        notify2bar(par.title, par.msg, id, pendingIntent, par.sound, par.vibrate);
    }

    private void notify2bar(String title, String msg, int id, PendingIntent pendingIntent, boolean sound, boolean vibrate) {

        AudioManager audioManager = (AudioManager) BLHJApplication.app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager nm = (NotificationManager) BLHJApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel, and the builder below posts to this same
        // channel id. Creating a channel that already exists does not change the importance the
        // user has set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//创建NotificationChannel,IMPORTANCE_HIGH
            NotificationChannel channel = new NotificationChannel("bilin_normal_channel",
                    "通知", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }

        if (null != nm) {
            nm.cancel(id);

        }

        long when = System.currentTimeMillis();
        NotificationCompat.Builder bs = new NotificationCompat.Builder(BLHJApplication.app.getApplicationContext(),"bilin_normal_channel")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setWhen(when)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg)
                .setPriority(Notification.PRIORITY_HIGH);
        // Sound needs all three conditions: the account enables it, no call screen instance
        // exists, and the ringer is in normal mode. Silent and vibrate ringer modes stay quiet.
        if (sound) {
            if (null == CallActivity.getCallActInstance()) { // 当前不在通话中
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {// 当前铃声正常才响铃
                    LogUtil.i(TAG, "带音效");
                    Uri uri = Uri.parse("android.resource://com.zennorix.huijiao.activity/2131820556");
                    bs.setSound(uri);
                }
            }
        }
        if (vibrate) {
            LogUtil.i(TAG, "带震动");
            // Android vibration patterns alternate off and on: wait 200 ms, vibrate 500 ms, pause
            // 500 ms, then vibrate 800 ms.
            long[] vibrate1 = {
                    200, 500, 500, 800
            };
            bs.setVibrate(vibrate1);

        }
        Notification notification = bs.build();
        // Replacing defaults after build keeps only the default lights, so sound and vibration
        // come solely from the explicit settings above.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        nm.notify(id, notification);

        // Recorded so that cancelAll can remove it later.
        notifiedIds.add(id);
    }


    /**
     * Vibrates once without repeating, because of the -1 index: wait 50 ms, on 100 ms, off 100 ms,
     * on 200 ms. It also plays the ring from MessageExecutor. Each happens only when its flag is
     * set.
     */
    private void notifyWithSoundAndVibrate(boolean isSound, boolean isVibrate) {
        if (isVibrate) {
            Vibrator v = (Vibrator) BLHJApplication.app.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(new long[]{50, 100, 100, 200}, -1);
        }

        if (isSound) {
            MessageExecutor exc = MessageExecutor.getInstance();
            exc.playNotifyRing();
        }
    }

    /**
     * 当前是否不在免打扰时间段内（可以打扰）
     */
    private boolean isFreeTime() {
        // Starts as "may disturb" and becomes false only when the quiet window is enabled and
        // covers the current hour.
        boolean freeTime = true;
        if (account.isOpenNotDisturbTime()) { //打开免打扰时间才有意义
            int startHour = account.getStartHour();
            int endHour = account.getEndHour();
            // Equal start and end hours are treated as quiet for the whole day.
            if (startHour == endHour) {
                freeTime = false;
            } else {
                Calendar calendar = Calendar.getInstance();
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY); //24小时制
                int timeSpan = normalizeHour(startHour, endHour);
                int currentSpan = normalizeHour(startHour, currentHour);
                // Example: start 22, end 7 gives timeSpan 9. At hour 23 currentSpan is 1, which is
                // less than 9, so it is quiet. At hour 7 it is 9, so not quiet. At hour 8 it is
                // 10, so not quiet. The start hour is inside the window and the end hour is
                // outside it.
                if (currentSpan < timeSpan) {
                    freeTime = false;
                }
            }
        }
        return freeTime;
    }

    public static int getNotifyId(NotifyType type, int uid) {
        // The ordinal fills the high byte. Example: FRIEND_DYNAMIC (1) with uid 5 gives 0x01000005
        // = 16777221. Ids of different types stay distinct while uids stay below 2^24.
        return (type.ordinal() << 24) ^ uid;
    }

    private String getNotificationServiceAction(NotifyType type) {
        // UNKNOWN keeps this default value.
        String rc = "NotificationCenter_InvalidAction";
        switch (type) {
            case FRIEND_DYNAMIC:
                rc = FriendDynamicAction;
                break;
            case FRIEND_NEW_VIDEO_LIVE:
                rc = "com.zennorix.action.notify.live";
                break;
            case FRIEND_NEW_AUDIO_LIVE:
                rc = "com.zennorix.action.notify.audiolive";
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * 标准化整数值（小时值有特殊性，存在负数的可能）
     */
    private int normalizeHour(int value, int divide) {
        // For inputs in 0–23 the result is the forward distance in hours from value to divide,
        // also in 0–23. Adding 24 keeps the dividend non-negative before the %. Example: value 22,
        // divide 7 gives (24 + 7 - 22) % 24 = 9.
        return (24 + divide - value) % 24;
    }

    /**
     * Cancels only the ids posted through notify2bar since the last clear. In-app banners shown
     * through PushUtil are not affected.
     */
    public void cancelAll() {
        NotificationManager nm = (NotificationManager) BLHJApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : notifiedIds) {
            nm.cancel(id);
        }
        notifiedIds.clear();
    }
}
