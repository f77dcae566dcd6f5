/*
 * Declares the task center contract: setup, activity-bound guide and tip dialogs, mission
 * completion reporting with defaulted value, count and callback, calendar reminder handling, and
 * LiveData for user information tasks and the main page entrance.
 */
package com.dorvarex.velsanor.taskcenter.api

import android.app.Activity
import androidx.lifecycle.LiveData
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.yy.spf.proto.nano.SpfMission

interface ItaskCenter {
    /**
     * 初始化任务中心
     */
    fun init()

    /**
     * 显示新手任务提示框
     */
    fun showGuideRedBagDelayNeed(baseActivity: BaseActivity)

    /**
     * 初始化新手任务所需要显示的数据
     */
    fun initTaskDataNeed(baseActivity: BaseActivity)

    /**
     * 上报任务完成情况。
     * @param type 任务类型
     * @param value 任务相关的上报内容，默认值为0
     * @param count 需要上报的数量，默认值为1
     * @param callback 上报结果回调，默认为空
     *
     */
    fun reportTaskComplete(type: Int, value: Long = 0, count: Int = 1, callback: IDataCallback<SpfMission.TouchMissionReportResp>? = null)

    /**
     * 请求用户个人任务数据
     */
    fun upDataUserInformationTask()

    /**
     * 显示完善信息任务
     */
    fun showUserInformationTipNeed(activity: Activity)

    /**
     * 显示任务礼物
     */
    fun showFemaleChatPrizeDialog()

    /**
     * 找出来满足条件的任务
     */
    fun getShowTaskEntranceTexts(): Array<SpfMission.MissionInfo>?

    fun checkDailyTaskCalendar(): Boolean
    /**
     * The optional callback receives a Boolean result; leaving it null means the caller ignores
     * the outcome.
     */
    fun tryAddDailyTaskCalendar(function: ((result: Boolean) -> Unit)? = null)
    /**
     * The callback takes no arguments, so it signals only that the call finished, not whether
     * deletion succeeded.
     */
    fun tryDeleteDailyTaskCalendar(function: (() -> Unit)? = null)
    fun hasUserInformationTask(): LiveData<Boolean>
    /**
     * The value is nullable, so observers must handle a missing response.
     */
    fun getUserInformationTasks() : LiveData<SpfMission.GetUserInformationMissionInfoResp?>
    fun showMainPageTaskEntrance(): LiveData<Boolean>
}
