/*
 * Moves recently watched channel data between HotlineManager's stored HotLine records and the
 * AudioLiveItem objects the UI works with. Loading reads the records on a TaskExecutor worker,
 * converts each to an AudioLiveItem and posts the list back to the main thread. Saving converts an
 * AudioLiveItem to a HotLine on a worker and passes it to HotlineManager. The two private
 * converters are not mirror images. On load the host user and share detail are parsed from JSON
 * strings, while on save they are copied field by field and only in part. Watch time is carried
 * only on load.
 */
package com.zennorix.huijiao.hotline.recentwatch;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.hotline.bean.HostUser;
import com.zennorix.huijiao.hotline.bean.HotLineList;
import com.zennorix.huijiao.hotline.bean.ShareDetail;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.manager.HotlineManager;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class RecentWatchDataUtils {
    private static final String TAG = "RecentWatchDataUtils";

    /**
     * Receives the loaded list on the main thread; null means no recent records were found.
     */
    public interface IRecentWatchCallback {
        void onCallback(@Nullable List<AudioLiveItem> audioLiveItem);
    }

    // 在后台线程读取最近观看频道的列表，并在主线程回调
    public static void loadRecentWatchData(final IRecentWatchCallback callback) {
        LogUtil.d(TAG, "loadRecentWatchData");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Final so the main-thread Runnable below can capture it; each branch assigns it
                // exactly once.
                final List<AudioLiveItem> list;
                List<HotLineList.HotLine> entries = HotlineManager.getInstance().getHotlineListByRecently();
                if (entries == null || entries.isEmpty()) {
                    // An empty result is reported as null, not as an empty list, so callers must
                    // check for null.
                    list = null;
                } else {
                    // Sized up front to the record count, and filled in the order the store
                    // returned.
                    list = new ArrayList<>(entries.size());
                    for (HotLineList.HotLine hotLine : entries) {
                        list.add(convertToAudioLiveItem(hotLine));
                    }
                }
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is invoked without a null check, so callers must pass one.
                        callback.onCallback(list);
                    }
                });
            }
        });
    }

    // 在后台线程保存频道数据
    public static void saveRecentWatchData(final AudioLiveItem item) {
        LogUtil.d(TAG, "saveRecentWatchData");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Conversion runs on the worker when the task executes, so it reads the item's
                // fields at that moment, not at call time.
                HotlineManager.getInstance().saveOrDeleteHotline(convertToHotLine(item));
            }
        });
    }

    /**
     * Builds an AudioLiveItem from a stored record, copying plain fields one to one; for example,
     * the record's report ID becomes the item's statistics ID.
     */
    private static AudioLiveItem convertToAudioLiveItem(HotLineList.HotLine entry) {
        AudioLiveItem item = new AudioLiveItem();
        item.belongUserId = entry.belongUserId;
        item.setLiveId(entry.getLiveId());
        item.setTitle(entry.getTitle());
        String jsonStringHostUser = entry.getJsonStringHostUser();
        // The host user object is parsed from the stored JSON only when that string is present,
        // and the raw JSON string is kept as well.
        if (jsonStringHostUser != null) {
            item.setShowHostUser(JsonUtil.toObject(jsonStringHostUser, HostUser.class));
        }
        item.setBackgroudUrl(entry.getBackgroudUrl());
        item.setMediaUrl(entry.getMediaUrl());
        item.setCount(entry.getCount());
        item.setViewCount(entry.getViewCount());
        item.setStatus(entry.getStatus());
        item.setCity(entry.getCity());
        item.setProvince(entry.getProvince());
        item.setStartTime(entry.getStartTime());
        item.setIsAttention(entry.getIsAttention());
        item.setIsSubscribed(entry.getIsSubscribed());
        item.setJsonStringHostUser(entry.getJsonStringHostUser());
        item.setJsonStringShareDetail(entry.getJsonStringShareDetail());
        item.setStatisticsId(entry.getReportId());
        item.setMELive(entry.isMELive());
        item.setLid(entry.getLid());

        // Watch time is copied in this direction only; convertToHotLine does not set it.
        item.setWatchTime(entry.getWatchTime());

        item.setStripeUrl(entry.getStripeUrl());
        item.setIsNeedResetAudioUI(entry.isNeedResetAudioUI());
        item.setHostUserIds(entry.getHostUserIds());
        item.setVideoLive(entry.getIsVideoLive());
        String jsonStringShareDetail = entry.getJsonStringShareDetail();
        if (jsonStringShareDetail != null) {
            item.setShareDetail(JsonUtil.toObject(jsonStringShareDetail, ShareDetail.class));
        }
        item.setLevel(entry.getLevel());
        return item;
    }

    /**
     * Builds a storable record from an item, the reverse of convertToAudioLiveItem apart from the
     * fields noted below.
     */
    private static HotLineList.HotLine convertToHotLine(AudioLiveItem item) {
        HotLineList.HotLine entry = new HotLineList.HotLine();
        entry.belongUserId = item.belongUserId;
        entry.setLiveId(item.getLiveId());
        entry.setTitle(item.getTitle());
        HostUser showHostUser = item.getShowHostUser();
        // Only the host user's user ID, nickname and small URL are copied into a new HostUser; its
        // other fields are dropped.
        if (showHostUser != null) {
            HostUser hostUser = new HostUser();
            hostUser.setUserId(showHostUser.getUserId());
            hostUser.setNickName(showHostUser.getNickName());
            hostUser.setSmallUrl(showHostUser.getSmallUrl());
            entry.setShowHostUser(hostUser);
        }
        entry.setBackgroudUrl(item.getBackgroudUrl());
        entry.setMediaUrl(item.getMediaUrl());
        entry.setCount(item.getCount());
        entry.setViewCount(item.getViewCount());
        entry.setStatus(item.getStatus());
        entry.setCity(item.getCity());
        entry.setProvince(item.getProvince());
        entry.setStartTime(item.getStartTime());
        entry.setIsAttention(item.getIsAttention());
        entry.setIsSubscribed(item.getIsSubscribed());
        entry.setJsonStringHostUser(item.getJsonStringHostUser());
        entry.setJsonStringShareDetail(item.getJsonStringShareDetail());
        entry.setStatisticsId(item.getReportId());
        entry.setMELive(item.isMELive());
        entry.setLid(item.getLid());
        entry.setStripeUrl(item.getStripeUrl());
        entry.setIsNeedResetAudioUI(item.isNeedResetAudioUI());
        entry.setHostUserIds(item.getHostUserIds());
        ShareDetail shareDetail = item.getShareDetail();
        // A new ShareDetail receives eight of the source's fields; any others are left unset.
        if (shareDetail != null) {
            ShareDetail shareDetail1 = new ShareDetail();
            shareDetail1.setSinaUrl(shareDetail.getSinaUrl());
            shareDetail1.setSinaStatus(shareDetail.getSinaStatus());
            shareDetail1.setWeiXinTitle(shareDetail.getWeiXinTitle());
            shareDetail1.setWeiXinDescription(shareDetail.getWeiXinDescription());
            shareDetail1.setWeiXinUrl(shareDetail.getWeiXinUrl());
            shareDetail1.setWeiXinAttchType(shareDetail.getWeiXinAttchType());
            shareDetail1.setWeiXinAttchUrl(shareDetail.getWeiXinAttchUrl());
            shareDetail1.setQqTitle(shareDetail.getQqTitle());
            entry.setShareDetail(shareDetail1);
        }
        entry.setLevel(item.getLevel());
        // The item's isVideoLive flag is stored through setIsVideoLive and read back on load
        // through getIsVideoLive.
        entry.setIsVideoLive(item.isVideoLive());
        return entry;
    }
}
