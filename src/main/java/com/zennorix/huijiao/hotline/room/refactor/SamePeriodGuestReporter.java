/*
 * Tracks which guests, meaning everyone except the current user, are on the speaking list and when
 * each joined, in epoch seconds. It reports how long each guest stayed once they leave or the
 * session ends. updateSpeakList drives it: the first changed list starts counting, later changed
 * lists report departed guests and stamp newcomers, and an unchanged call stops counting and
 * reports everyone still listed.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.chat.StatReporter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 记录同一时段内的嘉宾列表，并上报嘉宾的在麦时长。
 */
public class SamePeriodGuestReporter {

    private static String TAG = "SamePeriodGuestReporter";
    private boolean isNeedCount;
    private int mRoomId;
    private Map<Integer, Long> lastGuestList;
    /**
     * Scratch map of guests who left in the latest update, refilled on every changed update.
     */
    private Map<Integer, Long> notOnSeat;

    public SamePeriodGuestReporter(int roomid) {
        isNeedCount = false;
        lastGuestList = new HashMap<>();
        notOnSeat = new HashMap<>();
        mRoomId = roomid;
    }

    public void updateSpeakList(boolean isSpeakChanged, Set<Integer> prepareGuestSpeakList) {

        // The caller's set is modified in place: the current user is removed here, and in the
        // counting branch so are guests already tracked.
        prepareGuestSpeakList.remove(UserUtil.getMyUserIdInt());//剔除自己

        if (!isNeedCount) {//之前未统计（房间建立后第一次发言列表）
            if (isSpeakChanged) {
                isNeedCount = true;
                lastGuestList.clear();
                Long t = System.currentTimeMillis() / 1000;
                for (Integer uid : prepareGuestSpeakList) {
                    lastGuestList.put(uid, t);
                }
            }
        } else {//已建立回话，需统计嘉宾发言
            if (isSpeakChanged) {
                notOnSeat.clear();//需要每次都清空
                Iterator<Map.Entry<Integer, Long>> iterator = lastGuestList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Long> entry = iterator.next();
                    if (!prepareGuestSpeakList.contains(entry.getKey())) {
                        notOnSeat.put(entry.getKey(), entry.getValue());
                        iterator.remove();
                    } else {//对比列表记录重复滴的
                        prepareGuestSpeakList.remove(entry.getKey());
                    }
                }

                //剩下的是新增
                Long t = System.currentTimeMillis() / 1000;
                for (Integer uid : prepareGuestSpeakList) {
                    lastGuestList.put(uid, t);
                }
                reportUidList(notOnSeat);

            } else {
                // An unchanged update ends the session; because reportUidList clears its argument,
                // lastGuestList is also emptied for the next start.
                isNeedCount = false;
                reportUidList(lastGuestList);
            }
        }
    }

    private void reportUidList(Map<Integer, Long> guestList) {
        if (guestList == null) {
            return;
        }
        if (guestList.size() == 0) {
            return;
        }
        Long t = System.currentTimeMillis() / 1000;
        StringBuffer uidList = new StringBuffer();
        StringBuffer uidTimeList = new StringBuffer();
        for (Map.Entry<Integer, Long> entry : guestList.entrySet()) {
            long diffTime = t - entry.getValue();
            // Stays shorter than StatReporter.minInteractDuration are dropped but still cleared
            // below; for example, joined at 1000 and reported at 1090 gives 90 seconds.
            if (diffTime >= StatReporter.minInteractDuration) {
                if (StringUtil.isNotEmpty(uidList)) {
                    uidList.append(",").append(entry.getKey());
                    uidTimeList.append(",").append(diffTime);
                } else {
                    uidList.append(entry.getKey());
                    uidTimeList.append(diffTime);
                }
            }
        }
        LogUtil.d(TAG, "reportUidList mRoomId:" + mRoomId + " uidList:" + uidList + "  uidTimeList:" + uidTimeList);
        if (StringUtil.isNotEmpty(uidList)) {
            StatReporter.report("userId", UserUtil.getMyUserId(), "interactUserIds", uidList.toString(), "roomId", mRoomId + "", "type", "3", "durations", uidTimeList.toString());
        }
        guestList.clear();
    }
}
