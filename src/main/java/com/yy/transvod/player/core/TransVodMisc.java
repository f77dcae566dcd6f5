/*
 * Turns the side data carried on decoded audio and video samples into messages for an
 * IVodMessageHandler, and hands audio send stamps to the linked TransVodProxy. processAVExtraInfo
 * is the entry point. Video SEI is forwarded raw, then decoded into extra info and mix-layout
 * changes. Audio side data is forwarded raw and feeds per-anchor volume stats, whose threshold
 * crossings and periodic refreshes become volume messages. State carried between samples, such as
 * the last layout, anchor stats and whether audio side data is arriving, is cleared by reset. init
 * must run before any stamps can reach a proxy.
 */
package com.yy.transvod.player.core;

import android.os.Message;

import com.yy.transvod.player.common.AVframe;
import com.yy.transvod.player.common.AudioSendStamp;
import com.yy.transvod.player.common.MixAudioExtraInfo;
import com.yy.transvod.player.common.MixVideoExtraInfo;
import com.yy.transvod.player.common.VideoExtraInfo;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.MediaSample;
import com.yy.transvod.player.mediacodec.SEIUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class TransVodMisc {
    /**
     * Null until init; processSendStamp drops stamps while it is null.
     */
    private AtomicReference<TransVodProxy> mVodProxy = new AtomicReference<>(null);

    public ArrayList<AudioSendStamp> mAudioSendStampList = new ArrayList<>();

    // for audio indicator support
    public TreeMap<String, Long> mAnchorVolumeInfo = new TreeMap<>(); // anchor 的当前音量的map,用来存 callback 时要返回的数据
    public CopyOnWriteArrayList<MixVideoExtraInfo> mLastMixVideoExtraInfo = new CopyOnWriteArrayList<>();

    /**
     * Constructed with 200. One capture stamp is popped from it for each decoded send stamp in
     * processAudioSEIInfo.
     */
    private MediaStampBuffer mMediaCapStampBuffer = new MediaStampBuffer(200);

    /**
     * Lets an empty message be sent once, when audio side data stops arriving, rather than on
     * every sample without it.
     */
    private boolean mDSESwitchOn = false;   //true:能正常收到payload，false:还未收到payload

    // last callback play volume stamp
    public long mLastCallBackPlayVolumeStamp = 0;
    /**
     * Compared with differences of System.currentTimeMillis, so it is in milliseconds. Zero or a
     * negative value turns volume indication off entirely.
     */
    public long mAudioIndInterval = 0L;
    /**
     * Passed to updateVolume as the activation level; zero disables activation.
     */
    public long mAudioMoreThanThd = 0L;
    /**
     * Passed to updateVolume as the deactivation level; zero disables deactivation.
     */
    public long mAudioLessThanThd = 0L;

    public long mSendStampLogCnt = 0L;
    public long mAudioMixLogCnt = 0L;
    public long mMixVideoExtraInfoCnt = 0L;
    public boolean mVideoExrtraInfoEnable = false;
    private static final int sMaxAudioSendStampCount = 100;
    public TreeMap<String, AnchorStreamStats> mAnchorListStats = new TreeMap<>();


    public TransVodMisc() {
    }

    public void init(TransVodProxy proxy) {
        mVodProxy.set(proxy);
    }

    public void setAudioIndInterval(long interval) {
        mAudioIndInterval = interval;
    }

    public void setAudioMoreThanThd(long moreThanThd) {
        mAudioMoreThanThd = moreThanThd;
    }

    public void setAudioLessThanThd(long lessThanThd) {
        mAudioLessThanThd = lessThanThd;
    }

    // about audio indicator api support
    public synchronized void setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int timeout) {
        setAudioIndInterval(interval);
        setAudioMoreThanThd(moreThanThd);
        setAudioLessThanThd(lessThanThd);
    }


    public synchronized void setVideoExtrasInfoEnable(boolean videoExrtraInfoEnable) {
        mVideoExrtraInfoEnable = videoExrtraInfoEnable;
    }

    /**
     * 处理返回上来的SEI 字节流，解析出相应的 SEI数据
     */
    private void processVideoSEIInfo(String logTag, byte[] sei, int seiType, IVodMessageHandler callback, int playTaskID) {

        if (sei != null && callback != null) {

            // Message 60 carries the raw bytes for every non-null SEI, whatever its type; only
            // type 1 is also decoded.
            Message msg = Message.obtain();
            msg.what = 60;
            msg.obj = sei;
            callback.handleMessage(msg);

            if (seiType == 1) {
                ArrayList<VideoExtraInfo>         mVideoExtraInfoList = new ArrayList<>();
                ArrayList<MixVideoExtraInfo> mixVideoExtraInfos = new ArrayList<>();
                SEIUtility.decodeSEIPayload(logTag, sei, mVideoExtraInfoList, mixVideoExtraInfos);

                // Decoded extra info is delivered only after setVideoExtrasInfoEnable(true).
                if (!mVideoExtraInfoList.isEmpty() && mVideoExrtraInfoEnable) {
                    Message msgTmp = Message.obtain();
                    msgTmp.what = 62;
                    msgTmp.obj = mVideoExtraInfoList;
                    callback.handleMessage(msgTmp);
                }

                // Uses List.equals: same size, and each pair of elements in order equal by
                // MixVideoExtraInfo's own equals. Message 63 fires only on a change, including a
                // change to an empty list.
                boolean isSame = mLastMixVideoExtraInfo.equals(mixVideoExtraInfos);
                if (!isSame) {
                    // notify
                    Message msgTmp = Message.obtain();
                    msgTmp.what = 63;
                    msgTmp.obj = mixVideoExtraInfos;
                    callback.handleMessage(msgTmp);

                    // update mix video extra info
                    mLastMixVideoExtraInfo.clear();
                    mLastMixVideoExtraInfo.addAll(mixVideoExtraInfos);
                }
            }

            // The post-increment logs on calls where the counter is 0, 500, 1000 and so on, which
            // is the 1st, 501st and 1001st SEI.
            if (mMixVideoExtraInfoCnt++ % 500 == 0) {
                for (MixVideoExtraInfo roomInfo : mLastMixVideoExtraInfo) {
                    TLog.info(this, "==" + "mixVideoExtraInfo: " + roomInfo.toString());
                }
            }
        }

    }


    /**
     * 发送或清空 dse 消息
     */
    private void sendDseMessage(int seiType, Object data, IVodMessageHandler callback, int playTaskID) {
        Message msg = Message.obtain();

        // For any other type, what stays at the default 0 from obtain.
        if (seiType == 1) {
            msg.what = 64;
        }

        // Null data becomes an empty list, which the handler receives as a cleared state.
        if (data == null) {
            msg.obj = (seiType == 1) ? new ArrayList<MixAudioExtraInfo>() : new ArrayList<MixAudioExtraInfo>();
        } else {
            msg.obj = data;
        }
        callback.handleMessage(msg);
    }


    /**
     * 处理返回上来的AV流中的SEI
     * @param sei SEI字节流
     */
    private void processAudioSEIInfo(String logTag, byte[] sei, int seiType, IVodMessageHandler callback, int playTaskID) {

        // A missing payload sends the empty message only on the transition from on to off.
        if (sei == null) {
            if (mDSESwitchOn) {
                TLog.info(this, "[dse] send a empty dse message");
                sendDseMessage(seiType, null, callback, playTaskID);
            }

            mDSESwitchOn = false;
            return;
        }

        Message msg = Message.obtain();
        msg.what = 61;
        msg.arg1 = seiType;
        msg.obj = sei;
        callback.handleMessage(msg);


        if (seiType == 1) {
            ArrayList<MixAudioExtraInfo> mAudioExtraInfoList = new ArrayList<>();
            ArrayList<Long> sendStampList = new ArrayList<>();
            // A positive result means entries were decoded. Otherwise the switch is turned off,
            // sending one clearing message if it was on.
            int ret = SEIUtility.decodeDSEPayLoadV1(sei, mAudioExtraInfoList, sendStampList);
            if (ret > 0) {
                sendDseMessage(seiType, mAudioExtraInfoList, callback, playTaskID);
                mDSESwitchOn = true;
            } else {
                if (mDSESwitchOn) {
                    // 关
                    sendDseMessage(seiType, null, callback, playTaskID);
                    mDSESwitchOn = false;
                }
            }

            ArrayList<AudioSendStamp> sendStampsList = new ArrayList<>();

            if (!sendStampList.isEmpty()) {

                for (Long item : sendStampList) {
                    // Pairs each decoded send stamp, in order, with the next capture stamp popped
                    // from the buffer.
                    AudioSendStamp info = new AudioSendStamp(mMediaCapStampBuffer.pop(), item.longValue());
                    sendStampsList.add(info);
                }
            }

            // 发给关联的TransVodProxy
            processSendStamp(sendStampsList);
        }
    }


    private void processMixAudioExtraInfo(List<MixAudioExtraInfo> mixAudioExtras, IVodMessageHandler callback) {

        // The post-increment limits this log to the first two calls.
        if (mAudioMixLogCnt++ < 2) {
            for (MixAudioExtraInfo info: mixAudioExtras) {
                 TLog.info("ancdata", "======================" + info.toString());
            }
        }

        // Returns before any stats are touched, so anchors are not tracked while indication is
        // off.
        if (mAudioIndInterval <= 0) {
            return;
        }

        long ts = System.currentTimeMillis();
        // Seeding with the first call's time makes the first periodic refresh wait one full
        // interval.
        if (mLastCallBackPlayVolumeStamp == 0 ) {
            mLastCallBackPlayVolumeStamp = ts;
        }

        long totalVolume = 0;
        synchronized (this) {


            for (MixAudioExtraInfo info: mixAudioExtras) {

                AnchorStreamStats stats = mAnchorListStats.get(info.uid);
                if (stats == null) {
                    stats = new AnchorStreamStats(info.uid);
                    mAnchorListStats.put(info.uid, stats);
                }

                // updateVolume returns true only on a threshold crossing. A crossing anchor's
                // volume is recorded at once, and totalVolume keeps the largest recorded volume of
                // this call.
                boolean changed = stats.updateVolume(info.volume, mAudioMoreThanThd, mAudioLessThanThd, ts) ;
                if (changed) {
                    mAnchorVolumeInfo.put(info.uid, Long.valueOf(info.volume));
                    Long oldVolume = mAnchorVolumeInfo.put(info.uid, Long.valueOf(info.volume));
                    if (totalVolume <= info.volume) {
                        totalVolume = info.volume;
                    }
                }

                // Example: interval 1000, last stamp 10000, ts 11200 gives 1200 > 1000, so a
                // refresh runs. It resets the stamp to ts, so later anchors in the same loop see 0
                // and the refresh runs at most once per call. It also needs a non-empty input
                // list.
                if (ts - mLastCallBackPlayVolumeStamp > mAudioIndInterval) {
                    // 用回调更新音量
                    mLastCallBackPlayVolumeStamp = ts;

                    Iterator iter = mAnchorListStats.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        AnchorStreamStats value = (AnchorStreamStats) entry.getValue();
                        // Anchors not updated for more than 5000 ms are dropped. The rest report
                        // getCurrentVolume, which is 0 after more than 200 ms without an update.
                        if (value.isTimeout(ts, 5000)) {
                            // 删除
                            iter.remove();
                        } else {
                            long volume = value.getCurrentVolume(ts);
                            Long oldVolume = mAnchorVolumeInfo.put(key, volume);
                            if (totalVolume <= volume) {
                                totalVolume = volume;
                            }
                        }
                    }
                }
            }
        }


        // arg1 is the largest volume gathered in this call. The map is cleared after building the
        // list, so each message carries only entries recorded since the previous one.
        if (!mAnchorVolumeInfo.isEmpty() && callback != null) {
            Message msg = Message.obtain();
            msg.what = 64;

            msg.arg1 = (int)totalVolume; //mixVolume
            ArrayList<MixAudioExtraInfo> volumeInfos = new ArrayList<>();

            // TreeMap keys iterate in ascending uid string order.
            for (String uid : mAnchorVolumeInfo.keySet()) {
                MixAudioExtraInfo volumeInfo = new MixAudioExtraInfo();
                volumeInfo.uid = uid;
                volumeInfo.volume = mAnchorVolumeInfo.get(uid).intValue();
                volumeInfos.add(volumeInfo);
            }

            msg.obj = volumeInfos;
            mAnchorVolumeInfo.clear();
            callback.handleMessage(msg);
        }
    }


    private void processSendStamp(ArrayList<AudioSendStamp> audioSendStampList) {
        // The post-increment limits logging to the first two batches.
        if (mSendStampLogCnt++ < 2) {
            for (AudioSendStamp info: audioSendStampList) {
                TLog.info("ancdata", "===========send" + info.toString());
            }
        }
        TransVodProxy proxy = mVodProxy.get();
        if (!audioSendStampList.isEmpty() && proxy != null) {
            proxy.notifyAudioStamp(audioSendStampList);
        }
    }


    /**
     * 根据不同类型来处理SEI
     */
    public final void processAVExtraInfo(MediaSample sampleBeforeFilter, IVodMessageHandler callback, String filePlayPath) {

        // filePlayPath doubles as the log tag for video SEI decoding. Send stamps at the end are
        // handled even when this check fails.
        if (sampleBeforeFilter.avFrame != null && filePlayPath != null && callback != null) {
            if (sampleBeforeFilter.isAudio) {
                byte[] sei = sampleBeforeFilter.avFrame.sei;
                int seiType = sampleBeforeFilter.avFrame.seiType;
                int playTaskID = sampleBeforeFilter.avFrame.playTaskID;

                if (sei == null) {
                    if (mDSESwitchOn) {
                        TLog.info(this, "[dse] send a empty dse message");
                        sendDseMessage(seiType, null, callback, playTaskID);
                    }

                    mDSESwitchOn = false;
                    // Handled here because the return below skips the common send-stamp call at
                    // the end.
                    if (sampleBeforeFilter.mSendStampsList != null && !sampleBeforeFilter.mSendStampsList.isEmpty()) {
                        processSendStamp(sampleBeforeFilter.mSendStampsList);
                    }
                    return;
                }

                Message msg = Message.obtain();
                msg.what = 61;
                msg.arg1 = seiType;
                msg.obj = sei;
                callback.handleMessage(msg);

                // The extra info comes already decoded on the sample; only the raw bytes are
                // forwarded above.
                processMixAudioExtraInfo(sampleBeforeFilter.mAudioExtraInfoList, callback);
                mDSESwitchOn = true;

            } else {

                byte[] sei = sampleBeforeFilter.avFrame.sei;
                if (sei != null) {
                    processVideoSEIInfo(filePlayPath, sei, sampleBeforeFilter.avFrame.seiType, callback, sampleBeforeFilter.avFrame.playTaskID);
                }
            }
        }

        if (sampleBeforeFilter.mSendStampsList != null && !sampleBeforeFilter.mSendStampsList.isEmpty()) {
            processSendStamp(sampleBeforeFilter.mSendStampsList);
        }

    }

    /**
     * Clears per-stream state: anchor stats, remembered layout, volume stamp, SEI log counter and
     * the DSE flag. Thresholds, interval, the enable flag and the first-two log counters keep
     * their values.
     */
    public void reset() {
        mLastCallBackPlayVolumeStamp = 0;
        mMixVideoExtraInfoCnt = 0;
        mAnchorListStats.clear();
        mAudioSendStampList.clear();
        mLastMixVideoExtraInfo.clear();
        mDSESwitchOn = false;
    }

    /**
     * Per-uid volume state: the last volume, when it was set, and an active flag switched with two
     * thresholds.
     */
    public static class AnchorStreamStats {
        public String mStreamKey;
        public boolean mActive;
        public long     mAudioCurrentPts = 0;
        public long     mCurrentVolume = 0;
        public long     mLastUpdateVolumeStamp = 0;
        public long     mFrameCount = 0;
        public long     mTotalLength = 0;


        public void addFrame(long dataSize) {
            mFrameCount++;
            mTotalLength += dataSize;
        }

        public AnchorStreamStats(String key) {
            mStreamKey = key;
            mActive     = false;
        }

        /**
         * A stamp of 0 means never updated, so the value is kept. Example: last update 1000 and ts
         * 1250 give 250 > 200, so the volume is zeroed and stays 0 until the next update.
         */
        public long getCurrentVolume(long ts) {
            if (mLastUpdateVolumeStamp != 0 && ts - mLastUpdateVolumeStamp > 200) {
                // set volume to 0
                mCurrentVolume = 0;
            }
            return mCurrentVolume;
        }

        /**
         * Volume and stamp are always stored, even when false is returned. Example with moreThan
         * 60 and lessThan 20: inactive and 10 then 70 activates and returns true. Active and 40
         * returns false. Then 15 deactivates, since 40 >= 20 and 15 < 20.
         */
        public boolean updateVolume(long volume, long moreThan, long lessThan, long ts) {
            long oldVolume = mCurrentVolume;
            mCurrentVolume = volume;
            mLastUpdateVolumeStamp = ts;

            // 激活状态下音量跌破 lessThan 则失活，未激活状态下音量升至 moreThan 则激活
            if (mActive && lessThan > 0 && oldVolume >= lessThan && volume < lessThan) {
                mActive = false;
                return true;
            }

            if (!mActive && moreThan > 0 && oldVolume < moreThan && volume >= moreThan) {
                mActive = true;
                return true;
            }


            return false;
        }

        /**
         * Stats never updated (stamp 0) never time out.
         */
        public boolean isTimeout(long ts, long t) {
            if (mLastUpdateVolumeStamp != 0 && ts - mLastUpdateVolumeStamp > t) {
                return true;
            }
            return false;
        }
    }
}
