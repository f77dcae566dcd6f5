/*
 * Declares the feedback service contract: setting up with the application, opening the feedback
 * and customer-service screens from an activity, packing logs and submitting feedback with an
 * optional date range, and requesting a log report. The outcome of a log report comes back through
 * the nested callback.
 */
package com.dorvarex.velsanor.feedback

import android.app.Activity
import android.app.Application
import app.biz.BizCode
import tv.athena.feedback.api.FeedbackData

interface IFeedbackLogService {

    /**
     * 初始化
     */
    fun init(application: Application)

    /**
     * 打开意见反馈界面
     */
    fun toFeedback(
        activity: Activity,
        type: Int
    )

    /**
     * 打开客服界面
     */
    fun toKefu(
        activity: Activity,
        info: String = "",
        type: Int = 0,
        showTips: Boolean = false
    )

    /**
     * 打包日志，并提交反馈
     *
     * @param feedbackData 反馈数据
     * @return 无
     */
    fun feedback(
        type: Int,
        feedbackData: FeedbackData
    )

    /**
     * 打包日志，并提交反馈
     *
     * @param feedbackData 反馈数据
     * @param dateStart 收集日志起始日期 yyyy-MM-dd
     * @param dateEnd 收集日志结束日期 yyyy-MM-dd
     * @return 无
     */
    fun feedback(
        type: Int,
        feedbackData: FeedbackData,
        dateStart: String?,
        dateEnd: String?
    )

    fun addExtendFeedbackPack(bizCode: BizCode)

    fun feedLogReportReq(uid: Long, type: Int, startDate: String, endDate: String,
                         md5: String, callBack: CallBack<Any>?)

    /**
     * Generic result callback that feedLogReportReq uses with T fixed to Any; onFail carries no
     * error detail.
     */
    interface CallBack<T> {
        fun onSuccess(result: T)
        fun onFail()
    }
}
