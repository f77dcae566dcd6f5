/*
 * Decides whether the device can use hardware H.265 encoding and decoding, and whether the CPU is
 * fast enough for software H.265 decoding, then maps those answers to codec type numbers. A lazily
 * created singleton runs executeAutoPreset once, probes MediaCodecCapabilities with name keywords,
 * and packs two hardware flags and the CPU maximum frequency into one int cached in
 * mUploadResults. The H.265 queries unpack that cached int, while the H.264 probes and the
 * software check run fresh on every call. setAutoPresetParam replaces the parameters in place and
 * clears the cache, so the next query recomputes.
 */
package com.yy.videoplayer.codecrank;

import android.text.TextUtils;

import com.yy.videoplayer.utils.YMFLog;

import java.util.ArrayList;

public class YYCodecRank {
    private static final String TAG = "[YYCodecRank]";

    private VideoAutoPresetParam mAutoPresetParam;
    /**
     * Cached packed result of executeAutoPreset, where -1 means not yet computed.
     */
    private int mUploadResults;

    private static YYCodecRank mInstance;
    /**
     * CpuFreqStatistic is initialized here, before any method reads the maximum frequency from it.
     */
    private YYCodecRank() {
        CpuFreqStatistic.initialize();
        mUploadResults = -1;
        mAutoPresetParam = new VideoAutoPresetParam();
    }
    /**
     * Locking on the class means concurrent first calls still create only one instance.
     */
    public static YYCodecRank Instance() {
        synchronized (YYCodecRank.class) {
            if (mInstance == null) {
                mInstance = new YYCodecRank();
            }
            return mInstance;
        }
    }

    public static final int CODEC_NONE = 0;

    /**
     * Runs only while the cache is -1 and afterwards returns the stored value. For example, with a
     * hardware H.265 encoder, no hardware decoder and max_freq 1804.6, the result is
     * (1<<24)|(0<<16)|(1805/1000) = 16777217.
     */
    public int executeAutoPreset() {
        if (mUploadResults != -1) {
            return mUploadResults;
        }

        YMFLog.info(this, TAG, "VideoAutoPresetParam : " + mAutoPresetParam.toString()); // 打印AutoPresetParam内容
        ArrayList<String> keyword = new ArrayList<>();
        keyword.add("265");
        keyword.add("hevc");
        keyword.add("HEVC");

        ArrayList<String> errList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixes = mAutoPresetParam.getSoftPrefixesList();
        boolean isCodecSupport = false;
        // A codec counts as hardware only when a name is found and isSWCodec reports false for it
        // against the error and soft-prefix lists.
        String codecName = MediaCodecCapabilities.Instance().isEncoderSupport(keyword);
        isCodecSupport = !MediaCodecCapabilities.Instance().isSWCodec(codecName, errList, softPrefixes);
        // An empty name forces false whatever isSWCodec returned.
        if (TextUtils.isEmpty(codecName) || !isCodecSupport) {
            isCodecSupport = false;
        }
        YMFLog.info(this, TAG, codecName + " support hard h265 encoder : " + isCodecSupport);
        int isHardEncodeSupport = isCodecSupport? CODEC_ENABLE_USE: CODEC_DISABLE_USE;

        // 判断是否硬解
        keyword.clear();
        keyword.add("265");
        keyword.add("hevc");
        keyword.add("HEVC");
        codecName = MediaCodecCapabilities.Instance().isDecoderSupport(keyword);
        isCodecSupport = !MediaCodecCapabilities.Instance().isSWCodec(codecName, errList, softPrefixes);
        if (TextUtils.isEmpty(codecName) || !isCodecSupport) {
            isCodecSupport = false;
        }
        YMFLog.info(this, TAG, codecName + " support hard h265 decoder : " + isCodecSupport);
        int isHardDecodeSupport = isCodecSupport? CODEC_ENABLE_USE: CODEC_DISABLE_USE;

        // 判断是否软解（单人模式）
        float max_freq = CpuFreqStatistic.getInstance().getCpuRunningTimeMaxFreq();
        int single_threshold = mAutoPresetParam.singleMinFreq;
        float single_ratio = mAutoPresetParam.singleThreshold / 100.0f;
        // The bar is a percentage of the minimum frequency: with singleMinFreq 1500 and
        // singleThreshold 80, the ratio is 0.8, so max_freq must exceed 1200.
        boolean isSingleSoftDecodeSupport = (max_freq > (single_ratio * single_threshold));
        YMFLog.info(this, TAG, "single support soft h265 : " + isSingleSoftDecodeSupport);

        // 判断是否软解（连麦模式）
        int multi_threshold = mAutoPresetParam.lianmaiMinFreq;
        float multi_ratio = mAutoPresetParam.lianmaiThreshold / 100.0f;
        boolean isMultiSoftDecodeSupport = (max_freq > (multi_ratio * multi_threshold));
        YMFLog.info(this, TAG, "multi support soft h265 : " + isMultiSoftDecodeSupport);
        // The two software-decode results are only logged. Bits 24 and up hold the encoder flag,
        // bits 16 to 23 the decoder flag, and the low bits the rounded frequency divided by 1000
        // with integer truncation.
        mUploadResults = (isHardEncodeSupport << 24) |
                        (isHardDecodeSupport << 16) |
                (Math.round(max_freq) / 1000);
        return mUploadResults;
    }
    private static final int CODEC_ENABLE_USE = 1;
    private static final int CODEC_DISABLE_USE = 0;

    public int getEncoderType() {
        int isHardEncode = executeAutoPreset();
        // Masks the top byte and shifts it down, so 16777217 yields 1 and the method returns 1.
        int hardwareEncoderFlag = (isHardEncode & (0xFF << 24)) >> 24;
        if (hardwareEncoderFlag == CODEC_ENABLE_USE) { // 硬编
            return 1;
        } else {
            // Without hardware H.265 encoding, it probes for an H.264 encoder and returns 2 if
            // that encoder is hardware and 3 otherwise.
            ArrayList<String> keyword = new ArrayList<>();
            keyword.add("264");
            keyword.add("avc");
            keyword.add("AVC");
            String codecName = MediaCodecCapabilities.Instance().isEncoderSupport(keyword);
            ArrayList<String> errList = mAutoPresetParam.getErrCodecList();
            ArrayList<String> softPrefixes = mAutoPresetParam.getSoftPrefixesList();
            boolean codecSupport = !MediaCodecCapabilities.Instance().isSWCodec(codecName, errList, softPrefixes);

            if (TextUtils.isEmpty(codecName) || !codecSupport) {
                codecSupport = false;
            }
            // 2: hardware H.264 encoder available, 3: otherwise
            if (codecSupport) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    public int getDecoderType(int peopleNum) {
        int isHardDecode = executeAutoPreset();
        // Extracts bits 16 to 23, the hardware H.265 decoder flag.
        int hardwareDecoderFlag = (isHardDecode & (0xFF << 16)) >> 16;
        if (hardwareDecoderFlag == CODEC_ENABLE_USE) { // 硬解
            return 1;
        } else { // 软解
            // Returns 3 when software H.265 decoding meets the threshold for peopleNum, otherwise
            // 2.
            return isSupportSW265Decode(peopleNum)? 3: 2;
        }
    }

    /**
     * Probes the device on every call and uses no cached result, applying the same empty-name and
     * isSWCodec rules.
     */
    public boolean isSupportHW264Decode() {
        ArrayList<String> keyword = new ArrayList<>();
        keyword.add("264");
        keyword.add("avc");
        keyword.add("AVC");
        String codecName = MediaCodecCapabilities.Instance().isDecoderSupport(keyword);
        ArrayList<String> errList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixes = mAutoPresetParam.getSoftPrefixesList();
        boolean isCodecSupport = !MediaCodecCapabilities.Instance().isSWCodec(codecName, errList, softPrefixes);

        if (TextUtils.isEmpty(codecName) || !isCodecSupport) {
            isCodecSupport = false;
        }
        return isCodecSupport;
    }

    public boolean isSupportHW264Encode() {
        ArrayList<String> keyword = new ArrayList<>();
        keyword.add("264");
        keyword.add("avc");
        keyword.add("AVC");
        String codecName = MediaCodecCapabilities.Instance().isEncoderSupport(keyword);
        ArrayList<String> errList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixes = mAutoPresetParam.getSoftPrefixesList();
        boolean isCodecSupport = !MediaCodecCapabilities.Instance().isSWCodec(codecName, errList, softPrefixes);

        if (TextUtils.isEmpty(codecName) || !isCodecSupport) {
            isCodecSupport = false;
        }
        return isCodecSupport;
    }

    public boolean isSupportHW265Encode() {
        int isHardEncode = executeAutoPreset();
        int hardwareEncoderFlag = (isHardEncode & (0xFF << 24)) >> 24;
        return (hardwareEncoderFlag == CODEC_ENABLE_USE);
    }

    public boolean isSupportHW265Decode() {
        int isHardDecode = executeAutoPreset();
        int hardwareDecoderFlag = (isHardDecode & (0xFF << 16)) >> 16;
        return (hardwareDecoderFlag == CODEC_ENABLE_USE);
    }

    /**
     * Reads the current maximum frequency each time, not the packed value. A peopleNum of 1 uses
     * the single thresholds, 2 uses the lianmai thresholds, and any other count returns false.
     */
    public boolean isSupportSW265Decode(int peopleNum) {
        // 判断是否软解（单人模式或者连麦模式）
        float max_freq = CpuFreqStatistic.getInstance().getCpuRunningTimeMaxFreq();
        if (peopleNum == 1) {
            int single_threshold = mAutoPresetParam.singleMinFreq;
            float single_ratio = mAutoPresetParam.singleThreshold / 100.0f;
            return (max_freq > (single_ratio * single_threshold));
        } else if (peopleNum == 2) {
            int multi_threshold = mAutoPresetParam.lianmaiMinFreq;
            float multi_ratio = mAutoPresetParam.lianmaiThreshold / 100.0f;
            return (max_freq > (multi_ratio * multi_threshold));
        } else {
            return false;
        }
    }

    public void setAutoPresetParam(VideoAutoPresetParam autoPresetParam) {
        // Only a parameter set that differs is copied into the existing object and resets the
        // cache, so passing an equal set keeps the stored result.
        if (!mAutoPresetParam.equals(autoPresetParam)) {
            mAutoPresetParam.assign(autoPresetParam);
            mUploadResults = -1;
        }
    }

    public int getAutoPresetFlag() {
        // Returns 0 when no parameter object is present.
        return mAutoPresetParam != null ? mAutoPresetParam.autoPreset : 0;
    }
}
