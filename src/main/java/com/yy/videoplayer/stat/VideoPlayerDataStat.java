/*
 * Collects per-session playback metrics in static maps keyed by session id, then flattens them
 * with device, CPU and live-view data into one ordered parameter string for upload. The setter
 * methods store values while playback runs, and getAudienceVideoData later reads them back for one
 * session. Render timestamps take their own path: putVideoRenderPtsStatistics is fed one stamp per
 * rendered frame and groups the gaps into windows of just over 1000 stamp units. After 20 windows,
 * or on a forced update, updateVideoRenderPtsDiff turns the collected values into dash-joined
 * strings per session. All maps and the timestamp accumulator are static, so every instance shares
 * them.
 */
package com.yy.videoplayer.stat;

import android.os.Build;

import com.yy.videoplayer.VideoPlayer;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.utils.CPUTool;
import com.yy.videoplayer.utils.YMFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPlayerDataStat {

    private static VideoPlayerDataStat mInstance;

    /**
     * Creates the instance on the first call and hands back that same object on later calls.
     */
    public static VideoPlayerDataStat getInstance() {
        if (mInstance == null) {
            mInstance = new VideoPlayerDataStat();
        }
        return mInstance;
    }

    private static String TAG = "VideoPlayerDataStat";

    /**
     * Report being assembled; insertion order is kept. Entries are only added or overwritten,
     * never removed here, so a key set while reporting one session stays in the map for later
     * calls unless that call overwrites it.
     */
    private static LinkedHashMap<String, Object> mAudienceHashMap = new LinkedHashMap<>();

    // Number of per-second samples collected before the pts diff is reported
    private static final int mStaticsCycle = 20;

    private static HashMap<Long, Object> mRenderMap = new HashMap<>();

    private static HashMap<Long, Object> mLostRenderMap = new HashMap<>();

    private static HashMap<Long, Object> mIsBlueRayMap = new HashMap<>();

    private static HashMap<Long, Object> mBitRateMap = new HashMap<>();

    private static HashMap<Long, Object> mDecodeDelayFrameCountMap = new HashMap<>();

    private static HashMap<Long, Object> mFirstFramePreparedDeltaTimeMap = new HashMap<>();

    private static HashMap<Long, Object> mFirstFrameArrive2RenderDeltaTimeMap = new HashMap<>();

    private static HashMap<Long, Object> mDecodeIdHashMap = new HashMap<>();

    private static ConcurrentHashMap<Long, Object> mVideoRenderPtsMeanDiffMap = new ConcurrentHashMap<>();

    private static ConcurrentHashMap<Long, Object> mVideoRenderPtsMaxDiffMap = new ConcurrentHashMap<>();

    /**
     * Single accumulator shared by all sessions; a session id is only attached when results are
     * written to the per-session maps.
     */
    private static VideoRenderTimeStamp mVideoRenderTimeStamp = new VideoRenderTimeStamp();

    public static class VideoRenderTimeStamp {
        /**
         * Each list gains one element per completed window, and the two lists always grow
         * together; capacity is twice the 20-window report cycle.
         */
        public List<Long> mVideoRenderPtsMaxDiffList = new ArrayList<>(mStaticsCycle * 2);
        public List<Long> mVideoRenderPtsMeanDiffList = new ArrayList<>(mStaticsCycle * 2);
        /**
         * A zero start or last stamp means "not seeded", so the next frame only records its stamp
         * and produces no gap.
         */
        public long mStartStamp = 0;
        public long mLastStamp = 0;
        public int mFpsCount = 0;
        /**
         * Holds the running sum of gaps until a window closes, then briefly holds the integer mean
         * before it is reset.
         */
        public long mMeanTimeStampDiffPerSecond = 0;
        public long mMaxTimeStampDiffPerSecond = 0;
    }

    /**
     * Guards the accumulator's lists and counters while they are updated, flushed or reset.
     */
    private Object syncLock = new Object();

    public void putVideoDecodeIdToStat(long sessionId, int decodeId) {
        YMFLog.info(this, "putAudiencePowerInfo putVideoDecodeIdToStat:" + this);
        mDecodeIdHashMap.put(sessionId, decodeId);
    }

    /**
     * Builds the report for one session: optional values are added only when present, while
     * IsBluRay defaults to -1. The two first-frame timings are added even when null. The
     * ViewLiveStatManager content is merged in and then cleared after the string is built, so the
     * next call starts from fresh live stats.
     */
    public String getAudienceVideoData(long sessionId) {
        Object values = mRenderMap.get(sessionId);
        if (values != null) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.RenderFrameRate, values);
        }
        values = mLostRenderMap.get(sessionId);
        if (values != null) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.LostRenderFrame, values);
        }
        values = mIsBlueRayMap.get(sessionId);
        int isBlueRay = -1;
        if (values != null) {
            isBlueRay = (int) values;
        }
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.IsBluRay, isBlueRay);

        values = mBitRateMap.get(sessionId);
        if (values != null) {
            String bitRate = (String) values;
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.BitRate, bitRate);
        }
        values = mDecodeDelayFrameCountMap.get(sessionId);
        if (values != null) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.DecodeDelayFrameCount, values);
        }

        // The OS description is URL-encoded before insertion, presumably because it contains
        // non-ASCII text and spaces.
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.OperationSystemInfo, VideoDataStatHelper.toURLEncoded(getAndroidInfo()));
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.DPI, VideoPlayer.getInstance().getPlayerInfo(sessionId, VideoPlayer.VideoPlayerInfoEnum.RESOLUTION));

        getFluencyToStat(sessionId);
        HashMap<String, Object> liveStatInfo = ViewLiveStatManager.getInstace().getLiveStatContent();
        if (null != liveStatInfo) {
            mAudienceHashMap.putAll(liveStatInfo);
        }

        mAudienceHashMap.put(AudienceWellatoStatInfoKey.RenderAVGTime, VideoDataStatHelper.getRenderTime());
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.RenderMaxTime, VideoDataStatHelper.getMaxRenderTime());

        mAudienceHashMap.put(AudienceWellatoStatInfoKey.DecodeCreate2Arrive, mFirstFramePreparedDeltaTimeMap.get(sessionId));
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.Decode2Render, mFirstFrameArrive2RenderDeltaTimeMap.get(sessionId));

        mAudienceHashMap.put(AudienceWellatoStatInfoKey.CpuName, CPUTool.getCpuInfo());
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.CpuFrequency, CPUTool.getCurCpuFreq());

        mAudienceHashMap.put(AudienceWellatoStatInfoKey.CpuMaxFrequency, CPUTool.getMaxCpuFreq());
        mAudienceHashMap.put(AudienceWellatoStatInfoKey.CpuMinFrequency, CPUTool.getMinCpuFreq());

        Object decodeId = mDecodeIdHashMap.get(sessionId);
        if (decodeId != null) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.VideoDecodeId, decodeId);
        }

        // Only the max-gap string is reported; it is whatever updateVideoRenderPtsDiff last stored
        // for this session, or absent if it never ran.
        Object objPtsDiff = mVideoRenderPtsMaxDiffMap.get(sessionId);
        if (objPtsDiff != null) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.VideoRenderPtsMaxDiff, objPtsDiff);
        }
        String sField = VideoDataStatHelper.getParamsOrderByKey(mAudienceHashMap);
        ViewLiveStatManager.getInstace().clear();
        YMFLog.info(TAG, "upload wellato data, " + sField);
        return sField;
    }

    private static String getAndroidInfo() {
        // A fixed label followed by Build.VERSION.RELEASE.
        return "系统版本:" + android.os.Build.VERSION.RELEASE;
    }

    private void getFluencyToStat(long sessionId) {
        // A return of -1 means no fluency figure, and the key is then left out.
        int value = VideoDataStatHelper.getFluency(sessionId);
        if (value != -1) {
            mAudienceHashMap.put(AudienceWellatoStatInfoKey.Fluency, value);
        }
    }

    public void putRenderFrameRateToStat(long sessionId, int value) {
        if (mRenderMap != null)
            mRenderMap.put(sessionId, value);
    }

    public void putLostRenderFrameToStat(long sessionId, float value) {
        if (mLostRenderMap != null)
            mLostRenderMap.put(sessionId, value);
    }

    /**
     * Flushes whatever windows are already complete into the per-session maps before wiping the
     * accumulator, so those values are not lost; the partial window in progress is discarded.
     */
    public void clearVideoRenderPtsStatistics(long sessionId) {
        updateVideoRenderPtsDiff(sessionId);
        synchronized (syncLock) {
            mVideoRenderTimeStamp.mVideoRenderPtsMaxDiffList.clear();
            mVideoRenderTimeStamp.mVideoRenderPtsMeanDiffList.clear();
            mVideoRenderTimeStamp.mFpsCount = 0;
            mVideoRenderTimeStamp.mLastStamp = 0;
            mVideoRenderTimeStamp.mStartStamp = 0;
            mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond = 0;
            mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond = 0;
        }
    }

    /**
     * Example: the stamps 1000, 1400, 1900 and 2100 arrive. 1000 only seeds the window; the gaps
     * 400, 500 and 200 give a sum of 1100, a max of 500 and a count of 3. At 2100 the window has
     * run for 1100 (more than 1000), so the mean 1100/3 = 366 and the max 500 are appended, and a
     * new window starts at 2100.
     */
    public void putVideoRenderPtsStatistics(long sessionId, long stamp, boolean bForceUpdate) {
        if (mVideoRenderTimeStamp != null) {
            synchronized (syncLock) {
                // Seeding returns before the report check below, so bForceUpdate has no effect on
                // the call that seeds.
                if (mVideoRenderTimeStamp.mStartStamp == 0 || mVideoRenderTimeStamp.mLastStamp == 0) {
                    mVideoRenderTimeStamp.mFpsCount = 0;
                    mVideoRenderTimeStamp.mLastStamp = stamp;
                    mVideoRenderTimeStamp.mStartStamp = stamp;
                    mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond = 0;
                    mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond = 0;
                    return;
                } else {
                    long deltaStamp = stamp - mVideoRenderTimeStamp.mLastStamp;
                    // Uses >= so a gap equal to the current max still counts; the max starts at 0
                    // for each window.
                    if (deltaStamp >= mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond) {
                        mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond = deltaStamp;
                    }
                    mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond += deltaStamp;
                    mVideoRenderTimeStamp.mLastStamp = stamp;
                    mVideoRenderTimeStamp.mFpsCount++;
                    if (stamp - mVideoRenderTimeStamp.mStartStamp > 1000 && mVideoRenderTimeStamp.mFpsCount != 0) {
                        // Integer division truncates the mean; mFpsCount is at least 1 here
                        // because it was just incremented.
                        mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond /= mVideoRenderTimeStamp.mFpsCount;
                        mVideoRenderTimeStamp.mVideoRenderPtsMeanDiffList.add(mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond);
                        mVideoRenderTimeStamp.mVideoRenderPtsMaxDiffList.add(mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond);
                        mVideoRenderTimeStamp.mStartStamp = stamp;
                        mVideoRenderTimeStamp.mLastStamp = stamp;
                        mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond = 0;
                        mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond = 0;
                        mVideoRenderTimeStamp.mFpsCount = 0;
                    }
                }
            }
            // Reports once 20 windows are stored (size above 19), or whenever forced. It then
            // clears the lists and zeroes the stamps, so the next frame seeds a new window.
            if (mVideoRenderTimeStamp.mVideoRenderPtsMaxDiffList.size() > (mStaticsCycle - 1) || bForceUpdate) {
                updateVideoRenderPtsDiff(sessionId);
                synchronized (syncLock) {
                    mVideoRenderTimeStamp.mVideoRenderPtsMaxDiffList.clear();
                    mVideoRenderTimeStamp.mVideoRenderPtsMeanDiffList.clear();
                }
                mVideoRenderTimeStamp.mFpsCount = 0;
                mVideoRenderTimeStamp.mLastStamp = 0;
                mVideoRenderTimeStamp.mStartStamp = 0;
                mVideoRenderTimeStamp.mMeanTimeStampDiffPerSecond = 0;
                mVideoRenderTimeStamp.mMaxTimeStampDiffPerSecond = 0;
            }
        }
    }

    /**
     * Joins the nonzero values of each list, each followed by "-". For example, [366, 0, 500]
     * becomes "366-500-" and an empty list gives "". The strings replace any earlier entry for the
     * session, and the concurrent maps can be read while another thread writes.
     */
    public void updateVideoRenderPtsDiff(long sessionId) {
        if (mVideoRenderTimeStamp != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            synchronized (syncLock) {
                for (Long value : mVideoRenderTimeStamp.mVideoRenderPtsMeanDiffList) {
                    if (value != 0) {
                        sb.append(value).append("-");
                    }
                }
                for (Long value : mVideoRenderTimeStamp.mVideoRenderPtsMaxDiffList) {
                    if (value != 0) {
                        sb2.append(value).append("-");
                    }
                }
            }
            mVideoRenderPtsMeanDiffMap.put(sessionId, sb.toString());
            mVideoRenderPtsMaxDiffMap.put(sessionId, sb2.toString());
        }
    }

    public void setIsBlueRay(long sessionId, int value) {
        if (mIsBlueRayMap != null)
            mIsBlueRayMap.put(sessionId, value);
    }

    public void setBitRate(long sessionId, String value) {
        if (mBitRateMap != null)
            mBitRateMap.put(sessionId, value);
    }

    public void setDecodeDelayFrameCount(long sessionId, int value) {
        if (mDecodeDelayFrameCountMap != null)
            mDecodeDelayFrameCountMap.put(sessionId, value);
    }

    /**
     * value1 is stored as the decoder-create-to-first-data time (dr42) and value2 as the
     * decode-to-first-render time (dr41) in the report.
     */
    public void setFirstFrameDeltaTime(long sessionId, long value1, long value2) {
        if (mFirstFramePreparedDeltaTimeMap != null) {
            mFirstFramePreparedDeltaTimeMap.put(sessionId, value1);
        }
        if (mFirstFrameArrive2RenderDeltaTimeMap != null) {
            mFirstFrameArrive2RenderDeltaTimeMap.put(sessionId, value2);
        }
    }

    /**
     * Short field names used as parameter keys in the uploaded string; the order in the string
     * comes from VideoDataStatHelper.getParamsOrderByKey, not from this list.
     */
    public interface AudienceWellatoStatInfoKey {
        String VideoDecodeId = "dr1"; //解码id
        String RenderFrameRate = "dr2"; //平均渲染帧率
        String CpuName = "dr3"; //Cpu名称
        String CpuFrequency = "dr4"; //cpu主频
        String OperationSystemInfo = "dr6"; //操作系统

        String Fluency = "dr7";//卡顿次数
        String DPI = "dr8";//屏幕分辨率
        String LostRenderFrame = "dr9";//渲染丢帧
        String BitRate = "dr10";//码率
        String IsBluRay = "dr11";//是否是蓝光
        String IsRoot = "dr12";//是否Root
        String ViewType = "dr13";//上报的页面类型
        String RenderAVGTime = "dr14";//平均渲染时间
        String RenderMaxTime = "dr15";//最大渲染时间
        String DecodeAVGTime = "dr16";//平均解码时间
        String DecodeMaxTime = "dr17";//最大解码时间
        String DecodeDelayFrameCount = "dr18";//解码连续掉帧个数
        String CpuMaxFrequency = "dr43";  //cpu最大主频
        String CpuMinFrequency = "dr44";   //cpu最小主频
        String DecodeCreate2Arrive = "dr42";//解码器创建到第一帧编码数据到来的时间
        String Decode2Render = "dr41";//解码成功到第一帧渲染的时间

        /**
         * Keys for the dash-joined per-window mean and max gap strings; getAudienceVideoData only
         * writes the max one.
         */
        String VideoRenderPtsMeanDiff = "dr46";
        String VideoRenderPtsMaxDiff = "dr47";

    }

    public enum BluRayType {
        // 非蓝光
        Non_BluRay,

        // 蓝光
        BluRay,
    }

}
