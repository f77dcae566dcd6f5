/*
 * Wraps a single integer start-live result code. The companion lists the known codes and a Status
 * annotation that limits annotated Int values to those codes.
 */
package tv.athena.live.api.broadcast.bean

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * 开启直播失败的code
 */
data class StartLiveStatus(
        val code: Int
) {
    /**
     * The codes are not contiguous: success is 0, failures are -1 and 2 to 4, and in progress is
     * 256, so code is not only a failure code.
     */
    companion object {

        /**
         * 开播成功
         */
        const val START_LIVE_SUCCESS = 0

        /**
         * 开播失败：未知
         */
        const val START_LIVE_FAILED = -1

        /**
         * 开播失败：黑名单禁播
         */
        const val START_LIVE_IN_BLACKLIST = 2


        /**
         * 开播失败：有其他直播准备中或开播中
         */
        const val START_LIVE_HAVE_SHOWING = 3

        /**
         * 开播失败：敏感词禁播
         */
        const val START_LIVE_HAS_SENSITIVE = 4

        /**
         * 开播中
         */
        const val START_LIVE_LOADING = 256

        /**
         * 开启直播失败使用Status 注解枚举值
         */
        @IntDef(
                START_LIVE_SUCCESS,
                START_LIVE_FAILED,
                START_LIVE_IN_BLACKLIST,
                START_LIVE_HAVE_SHOWING,
                START_LIVE_HAS_SENSITIVE,
                START_LIVE_LOADING)
        /**
         * SOURCE retention keeps Status out of the compiled class, so no runtime check stops any
         * other Int from reaching the constructor.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status

    }
}
