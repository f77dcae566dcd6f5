/*
 * Sends short-video analytics events through the IWellato service looked up from Axis. The methods
 * that take a launch source report only for TYPE_HOME and TYPE_HOME_LIST, and a null or other
 * source sends nothing. The preview and review methods first check whether the current user is
 * male, then check previewAfterReview. If the service lookup returns null, the ?. call skips that
 * event silently.
 */
package app.shortvideo

import tv.athena.core.axis.Axis
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.wellato.api.IWellato
import app.profile.info.isCurrentUserMale

/**
 * Description:短视频上报
 * 
 */
object ShortVideoReporter {
    /**
     * 短视频结果上报
     * @param channelID 渠道
     * @param context 短视频启动的来源
     */
    fun reportResult(channelID: Long, context: ShortVideoType?) {
        // Result and success share one event id per source (58042 or 58045) and differ by
        // sub-code. Here the last field reflects voucher availability at the moment of sending.
        when (context) {
            ShortVideoType.TYPE_HOME -> {
                // 发布券可用时上报 "1"，否则上报 "2"
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58042",
                    "0001",
                    channelID.toString(), if (FreeVideoVoucher.voucherAvailable) "1" else "2"
                )
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                // 发布券可用时上报 "1"，否则上报 "2"
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58045",
                    "0001",
                    channelID.toString(), if (FreeVideoVoucher.voucherAvailable) "1" else "2"
                )
            }
            else -> {
            }
        }

    }

    /**
     * 短视频成功上报
     * @param channelID 渠道
     * @param context 短视频启动的来源
     */
    fun reportSuccess(channelID: Long, context: ShortVideoType?) {
        // Same event ids as reportResult, with sub-code 0002 and no voucher field.
        when (context) {
            ShortVideoType.TYPE_HOME -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58042",
                    "0002",
                    channelID.toString()
                )
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58045",
                    "0002",
                    channelID.toString()
                )
            }
            else -> {
            }
        }
    }

    /**
     * 短视频失败上报
     * @param channelID 渠道
     * @param context 短视频启动的来源
     */
    fun reportFailure(channelID: Long, context: ShortVideoType?) {
        // Failure and abort share event ids 58041 and 58044 and differ only in sub-code: 0001
        // here, 0002 in reportAbort.
        when (context) {
            ShortVideoType.TYPE_HOME -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58041",
                    "0001",
                    channelID.toString()
                )
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58044",
                    "0001",
                    channelID.toString()
                )
            }
            else -> {
            }
        }
    }

    /**
     * 短视频预览状态上报
     * @param param 短视频传入参数
     * @param result 结果，true 上报 "1"，false 上报 "2"
     */
    fun reportPreviewState(param: ShortVideoParam?, result: Boolean) {
        // A null param sends nothing, even for male users, whose branch does not read param.
        if (param == null) return

        // The male check takes priority. For example, a male user with previewAfterReview true
        // still sends sub-code 0006.
        if (isCurrentUserMale()) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0006",
                if (result) "1" else "2"
            )
        } else if (true == param.previewAfterReview) {
            // Only an exact true takes this branch. Any other value falls to the final else
            // branch.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0002",
                if (result) "1" else "2"
            )
        } else {
            // Covers non-male users without preview-after-review.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0004",
                if (result) "1" else "2"
            )
        }
    }


    /**
     * 短视频上报审核结果
     * @param param 短视频传入参数
     */
    fun reportReviewResult(param: ShortVideoParam?) {
        // As in reportPreviewState, a null param sends nothing, and the male check takes priority
        // over previewAfterReview.
        if (param == null) return

        // Each branch sends a 58019 event and then a 58020 event. Within each branch, the 58020
        // sub-code is one below its reportPreviewState counterpart: 0005 vs 0006, 0001 vs 0002,
        // and 0003 vs 0004.
        if (isCurrentUserMale()) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58019",
                "0003"
            )
            // The service is looked up again for each event, so a missing service skips both
            // events independently.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0005"
            )
        } else if (true == param.previewAfterReview) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58019",
                "0001"
            )
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0001"
            )
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58019",
                "0002"
            )
            Axis.getService(IWellato::class.java)?.sendEvent(
                "58020",
                "0003"
            )
        }
    }

    /**
     * 短视频开始上报
     * @param channel 渠道
     * @param context 短视频启动的来源
     */
    fun reportStart(channel: Long, context: ShortVideoType?) {
        // Start ids are one below the failure and abort ids for the same source: 58040 vs 58041
        // for TYPE_HOME, and 58043 vs 58044 for TYPE_HOME_LIST.
        when (context) {
            ShortVideoType.TYPE_HOME -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58040",
                    "0001",
                    channel.toString()
                )
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58043",
                    "0001", channel.toString()
                )
            }
            else -> {
            }
        }
    }

    /**
     * 短视频取消上报
     * @param channelID 渠道
     * @param context 短视频启动的来源
     */
    fun reportAbort(channelID: Long, context: ShortVideoType?) {
        // Uses the same event ids as reportFailure, with sub-code 0002 to mark the abort.
        when (context) {
            ShortVideoType.TYPE_HOME -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58041",
                    "0002",
                    channelID.toString()
                )
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "58044",
                    "0002",
                    channelID.toString()
                )
            }
            else -> {
            }
        }
    }
}
