/*
 * Declares the teenager-mode contract: a synchronous status query, lifecycle-scoped observation of
 * TeenagerModeState changes with removal keyed by the same owner, a settings-entry visibility
 * check, a suspending entry dialog, and navigation to the control page from an Activity.
 */
package com.dorvarex.velsanor.teenager.api

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import teenager2.TeenagerModeState

interface ITeenagerService {

    /**
     * 是否为未成年人模式
     */
    fun isTeenagerMode(): Boolean

    /**
     * 监听未成年人模式状态
     */
    fun observerTeenagerMode(lifecycleOwner: LifecycleOwner, observer: Observer<TeenagerModeState?>)

    /**
     * 移除监听未成年人模式状态
     */
    fun removeTeenagerModeObserver(lifecycleOwner: LifecycleOwner)

    /**
     * 是否显示未成年人模式设置入口
     */
    fun isShowSettingTeenagerModeEntry(): Boolean

    /**
     * 未成年人模式入口弹窗
     */
    suspend fun showTeenagerModeEntryDialog()

    /**
     * 跳转未成年人模式控制页面
     */
    fun toControlTeenagerModePage(context: Activity)

}
