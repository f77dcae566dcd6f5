/*
 * Turns entrance reports into EntranceChannelWaterEvent posts on Sly. collectCurrentStreamCount
 * ignores the streamer's own entry and posts the current user's own entry once until clear. It
 * posts every other entry at once with a count of 1. createTimer schedules a repeating task that
 * posts one grouped event for the set of entered uids under the first entrant's name, then resets
 * those fields. clear cancels the timer and resets the state.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import tv.athena.core.sly.Sly;

import app.log3.Logger2;

/**
 * 进场 controller
 */

public class EntranceChannelWaterCollection {
    private static final String TAG = "EntranceChannelWaterCollection";
    /**
     * Period in milliseconds for createTimer. Because it is static, a change applies to every
     * instance scheduled afterwards.
     */
    public static long interval = 5000;
    public Timer mTimer;
    public TimerTask mTimerTask;
    public String firstEntranceName = "";
    public long firstEntranceUid = 0;
    public HashSet<Long> enterUidSet = new HashSet<>();
    private boolean selfHasEnter = false;//是否做了自己的enter的打印
    private String extend;

    public void clear() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = null;
        mTimer = null;
        enterUidSet.clear();
        firstEntranceName = "";
        // Resetting this lets the current user's own entrance be posted again after clear.
        selfHasEnter = false;
    }

    /**
     * 搜集 当前流的信息 ,记录信息后，通过 EntranceChannelWaterEvent 事件通知
     *
     * @param uid           当前用户 uid
     * @param sid           进场用户 uid
     * @param ssid          进场用户昵称
     * @param topSid        主播 uid
     * @param topSsid       主播昵称
     * @param biz_extend    拓展参数
     */
    public void collectCurrentStreamCount(long uid, long sid, String ssid, long topSid, String topSsid, String biz_extend) {
        // 主播自己进场不处理
        if (sid == topSid) {
            // The match is by uid, so a report about the streamer is dropped before any other
            // check.
            return;
        }
        // 自己进场只通知一次
        if (uid == sid) {
            if (!selfHasEnter) {
                selfHasEnter = true;
                Logger2.info(TAG, "selfHasEnter");
                Logger2.info(TAG, "EntranceChannelWaterCollection self:" + uid + "," + sid + "," + topSid + "," + ssid + "," + biz_extend);
                sendSingleEvent(uid, sid, ssid, biz_extend);
            }
            return;
        }
        // An empty ssid falls back to sid as text, so sid 10 gives "10". An empty topSsid falls
        // back to topSid the same way.
        String nickName = TextUtils.isEmpty(ssid) ? String.valueOf(sid) : ssid;
        String streamerNickName = TextUtils.isEmpty(topSsid) ? String.valueOf(topSid) : topSsid;
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(streamerNickName)) {
            Logger2.info(TAG, "nickName =" + nickName + ", streamerNickName = " + streamerNickName);
            Logger2.info(TAG, "EntranceChannelWaterCollection other currentUid: " + uid + ",otherUid: " + sid + ", streamerId: " + topSid + ", username: " + nickName + ", extend: " + biz_extend);
            // Each other user's entrance is posted on its own with a count of 1, not batched.
            Sly.Companion.post(new EntranceChannelWaterEvent(nickName, 1L, sid, biz_extend));
        }
    }


    /**
     * 创建时钟方案 每5S触发一次
     */
    public void createTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. Nothing is posted when no uid was collected or
                // the first name is empty, but the fields are reset either way.
                if (enterUidSet != null && enterUidSet.size() > 0 && !TextUtils.isEmpty(firstEntranceName)) {
                    Logger2.info(TAG, "firstEntranceName =" + firstEntranceName);
                    Sly.Companion.post(new EntranceChannelWaterEvent(firstEntranceName, enterUidSet.size(), firstEntranceUid, extend));
                }
                extend = "";
                firstEntranceName = "";
                firstEntranceUid = 0;
                enterUidSet.clear();
            }
        };
        mTimer.schedule(mTimerTask, 0, interval);//设置时钟，延迟0秒开始，间隔5秒执行一次
    }


    /**
     * 发送 消息事件
     *
     * @param uid        当前用户 uid
     * @param eid        进场用户 uid
     * @param nickName    用户昵称
     * @param extend    扩展参数
     */
    private void sendSingleEvent(long uid, long eid, String nickName, String extend) {
        // Only the self branch calls this, and there uid equals eid, so the fallback name is the
        // entering user's own uid.
        String names = TextUtils.isEmpty(nickName) ? String.valueOf(uid) : nickName;
        if (!TextUtils.isEmpty(names)) {
            Logger2.info(TAG, "EntranceChannelWaterCollection.sendSingleEvent  currentUid: " + uid + ",otherUid: " + eid + ", username: " + names + ", extend: " + extend);
            Sly.Companion.post(new EntranceChannelWaterEvent(names, 1, eid, extend));
        }
    }
}
