package tv.athena.live

/**
 * 人脸检测回调
 */
public interface IFaceDetectCallback {

    /**
     * 人脸检测回调
     *
     * @param reset 是否重置计数，true：重置人脸计数；false：不重置人脸计数
     *
     * @return 返回当前检测到的人脸个数
     */
    fun onDetectFaceCount(reset: Boolean): Int
}
