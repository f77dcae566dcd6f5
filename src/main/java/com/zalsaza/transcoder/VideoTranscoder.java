package com.zalsaza.transcoder;

/**
 * A transcode job. Setters only record settings; startExport queues the job, and all results
 * arrive through the listener.
 */
public interface VideoTranscoder {


    /**
     * 设置压缩回调
     *
     * @param listener
     */
    void setVideoTranscoderListener(VideoTranscoderListener listener);


    /**
     * 设置转码格式，
     * 0: 目标视频为h264格式
     * 1: 目标视频为h265格式
     *
     * @param vtFormat
     * @return 0:success; negative:fail;
     */
    int setExportVTFormat(int vtFormat);


    /**
     * 强制使用软解码
     *
     * @param bForceSoftDecoder 是否强制使用软解码
     * @return 0
     */
    int forceSoftDeCoder(boolean bForceSoftDecoder);

    /**
     * 强制使用软编码
     *
     * @param bForceSoftEncoder 是否强制使用软编码
     * @return 0:success; -503: h265 不支持软编码
     */
    int forceSoftEnCoder(boolean bForceSoftEncoder);

    /**
     * 压缩后视频的码率，单位kbps（内部乘以1024）
     * 在 100 ~ 30000 之间有效，不设置或超出范围则采用默认计算规则
     *
     * @param bitrate
     */
    void setExportBitrate(int bitrate);

    /**
     * 压缩后视频的帧率
     * 1. 支持 20/25/30/60 帧率，其他值取 25
     * <p>
     * 2. 设置值大于原始帧率时，按 原始帧率+1 取： 20 以下取 原始帧率+1 ； 20 -25 取20； 25-30 取25 ；30-60 取30 ；大于等于60 取60
     *
     * @param fps
     */
    void setExportFps(int fps);

    /**
     * 设置压缩后视频的宽高
     * 不设置时，如果输入大小超过 720x1280，按 720 1280 为界等比缩小
     * 设置的长边大于3840或短边大于2160时压缩失败
     *
     * @param width
     * @param height
     */
    void setExportSize(int width, int height);


    /**
     * 设置输入、输出路径
     * @param inputPath  输入路径
     * @param outputPath 输出路径
     * @return 0:success; negative:fail;
     * -510: 文件不存在
     */
    int setInputOutputFilePath(String inputPath, String outputPath);

    /**
     * 加入转码队列，在后台线程执行视频编码
     */
    void startExport();

    /**
     * 取消视频压缩
     */
    void cancelExport();

    /**
     * A multi-line dump of the current settings. TranscodeQueue logs it when a task starts.
     */
    String formatToString();

    /**
     * Error codes passed to onError are the negative codes used by the return values.
     * onTranscoderOption fires before the software fallback starts with its resolved options.
     */
    interface VideoTranscoderListener {

        void onError(int errorType, String error);

        void onEnd();

        void onProgress(int progress);

        void onTranscoderOption(TranscoderModels.ExportOptions options);
    }

}
