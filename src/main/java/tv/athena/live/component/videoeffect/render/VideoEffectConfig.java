/*
 * Holds the options used when a VideoEffectManager is built: whether face recognition runs, a
 * crop-version flag, face mode strings, a mouth-open threshold and a performance level. Fields are
 * written only through the nested Builder, which fills in one shared config instance, and are read
 * through getters.
 */
package tv.athena.live.component.videoeffect.render;

import tv.athena.live.component.videoeffect.PerformanceLevel;

public class VideoEffectConfig {

    /**
     * Defaults to true, so the manager creates a face detection consumer unless a caller turns
     * this off.
     */
    private boolean faceRecognitionEnable = true; //人脸识别
    private boolean isCropOFVersion;  //人脸特效 - True:crop 版本
    /**
     * Null until setFaceModelArray is called; the array is kept by reference.
     */
    private String[] faceModeArray;  //人脸特效 - 单脸/多脸
    private float openMouthValue = 0.5f; //人脸特效 - 张嘴阈值
    private PerformanceLevel performanceLevel = PerformanceLevel.Level_0; //性能等级

    public String[] getFaceModeArray() {
        return faceModeArray;
    }

    public boolean getIsCropOFVersion() {
        return isCropOFVersion;
    }

    public float getOpenMouthValue() {
        return openMouthValue;
    }

    public PerformanceLevel getPerformanceLevel() {
        return performanceLevel;
    }

    public boolean isFaceRecognitionEnable() {
        return faceRecognitionEnable;
    }

    @Override
    public String toString() {
        return "VideoEffectConfig{" +
                "faceRecognitionEnable=" + faceRecognitionEnable +
                ", isCropOFVersion='" + isCropOFVersion + '\'' +
                ", faceModeArray='" + faceModeArray + '\'' +
                ", openMouthValue='" + openMouthValue + '\'' +
                ", performanceLevel='" + performanceLevel + '\'' +
                '}';
    }

    public static class Builder {
        /**
         * The config is created once per builder, so build returns that same object every time. A
         * setter called after build changes a config that has already been handed out: for
         * example, calling setOpenMouthValue(0.8f) after build moves the earlier result's
         * threshold from 0.5 to 0.8.
         */
        private VideoEffectConfig config = new VideoEffectConfig();

        public VideoEffectConfig build() {
            return config;
        }

        /** 单脸/多脸 模式 */
        public Builder setFaceModelArray(String[] array) {
            config.faceModeArray = array;
            return this;
        }

        /** 人脸识别 */
        public Builder setFaceRecognitionEnable(boolean isEnable) {
            config.faceRecognitionEnable = isEnable;
            return this;
        }

        /** crop 版本人脸特效 */
        public Builder setIsCropOFVersion(boolean isCropOFVersion) {
            config.isCropOFVersion = isCropOFVersion;
            return this;
        }

        /** 张嘴阈值 */
        public Builder setOpenMouthValue(float value) {
            // The value is not range-checked; any float replaces the 0.5 default.
            config.openMouthValue = value;
            return this;
        }

        /** 手机性能等级 */
        public Builder setPhonePerformanceLevel(PerformanceLevel level) {
            config.performanceLevel = level;
            return this;
        }
    }
}
