/*
 * Holds the parameters for one log-upload feedback: message, app and user identifiers, contact and
 * channel strings, file and image lists, and a listener for progress, completion and failure. The
 * nested Builder creates a single instance and fills the required fields in its init block.
 * Optional fields are set through chained with-calls. build returns that same instance every time,
 * so a with-call made after build still changes an object already handed out. String fields start
 * as empty strings, and the lists and listener start as null.
 */
package tv.athena.feedback.api

import android.text.TextUtils

import java.io.File

/**
 * Title: FeedbackData
 * Description: 定义feedback数据的数据类，包含了上传日志的数据参数。
 */

class FeedbackData {


    interface FeedbackStatusListener {
        /**
         * 上传日志的进度
         */
        fun onProgressChange(progress: Int)

        /**
         * 上传日志完成
         */
        fun onComplete()

        enum class FailReason {
            CollectLogFail,
            UploadFail
        }

        /**
         * 上传日志失败,包括收集日志失败和日志上传失败。
         */
        fun onFailure(failReason: FailReason)
    }

    /**
     * 上传日志结果回调
     */

    var statusListener: FeedbackStatusListener? = null
    /**
     * 图片路径列表
     */

    var imagePathList: List<String>? = null

    /**
     * Null until withExternPathList sets it.
     */
    var externPathList: List<File>? = null

    var feedbackMsg: String = ""
    var appId: String = ""
    /**
     * 用户联系方式，比如qq等。
     */
    var contactInfo: String = ""
    /**
     * 渠道号。
     */
    var marketChannel: String = ""
    /**
     * 唯一id。
     */
    var guid: String = ""
    var uid: String = ""
    var yyId: String = ""
    /**
     * 额外上传的文件列表
     */
    var customPathList: List<File>? = null
    var title: String? = null
    var remark: String? = null

    /**
     * The required fields are fixed at construction: appId and feedbackMsg are stored only when
     * non-empty and otherwise keep their defaults, while uid is always stored as text.
     */
    class Builder(appId: String, uid: Long, feedbackMsg: String) {

        /**
         * Created before the init block runs, because Kotlin runs property initializers and init
         * blocks in declaration order, even though init is written last.
         */
        private val feedbackData = FeedbackData()

        fun withMarketChannel(marketChannel: String?): Builder {
            // A null or empty argument is ignored, so it never clears an earlier value. The
            // non-null assertion holds because TextUtils.isEmpty returns true for null.
            if (!TextUtils.isEmpty(marketChannel)) {
                feedbackData.marketChannel = marketChannel!!
            }
            return this
        }

        fun withYyId(yyId: String?): Builder {
            if (!TextUtils.isEmpty(yyId)) {
                feedbackData.yyId = yyId!!
            }
            return this
        }

        fun withContactInfo(contactInfo: String?): Builder {
            if (!TextUtils.isEmpty(contactInfo)) {
                feedbackData.contactInfo = contactInfo!!
            }
            return this
        }

        /**
         * Unlike the string setters, this assigns the argument as given, so passing null clears
         * the listener.
         */
        fun withStatusListener(feedbackStatusListener: FeedbackStatusListener?): Builder {
            feedbackData.statusListener = feedbackStatusListener
            return this
        }

        fun withGuid(guid: String?): Builder {
            if (!TextUtils.isEmpty(guid)) {
                feedbackData.guid = guid!!
            }
            return this
        }

        /**
         * 额外上传路径列表。
         */
        fun withCustomPathList(customPathlist: List<File>): Builder {
            feedbackData.customPathList = customPathlist
            return this
        }

        /**
         * 额外上传的外部路径列表。
         */
        fun withExternPathList(externPathlist: List<File>): Builder {
            feedbackData.externPathList = externPathlist
            return this
        }

        fun withImagePathList(imagePathlist: List<String>): Builder {
            feedbackData.imagePathList = imagePathlist
            return this
        }

        /**
         * Returns the builder's one instance, not a copy, so repeated calls return the same
         * object.
         */
        fun build(): FeedbackData {
            return feedbackData
        }

        init {
            if (!TextUtils.isEmpty(appId)) {
                feedbackData.appId = appId
            }
            // Gives the decimal text of the number, for example 12345L becomes "12345" and 0L
            // becomes "0".
            feedbackData.uid = java.lang.String.valueOf(uid)
            if (!TextUtils.isEmpty(feedbackMsg)) {
                feedbackData.feedbackMsg = feedbackMsg
            }
        }
    }

}
