package tv.athena.feedback.api

import android.app.Application

/**
 * Athena Feedback Service服务。
 */
interface IFeedbackService {
    /**
     * 初始化。
     */
    fun init(app: Application)

    /**
     * 手动发送上传日志给反馈服务平台。
     *
     * @param feedbackData 反馈数据。
     */
    fun sendNewLogUploadFeedback(feedbackData: FeedbackData)

}
