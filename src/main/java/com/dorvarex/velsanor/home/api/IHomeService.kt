/*
 * Exposes the home module to other modules through one interface: main-tab queries, config
 * loading, home dialogs, navigation to the home screen through toHome, video match entry, ads and
 * balance lookup. Because it extends ConfessionGiftMngrHolder, every implementation must also
 * provide the confession-gift methods. Several results come back through callbacks or androidx
 * Observers, not return values.
 */
package com.dorvarex.velsanor.home.api

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent

/**
 * 首页相关入口暴露
 */
interface IHomeService : ConfessionGiftMngrHolder {

    fun energyIsInMainTab(): Boolean

    fun videoIsInMainTab(): Boolean

    fun initConfig()

    /**
     * Takes a LifecycleCoroutineScope, so the caller's lifecycle, not this service, bounds the
     * scope handed in.
     */
    fun fetchPreMaskedInfo(scope: LifecycleCoroutineScope)

    /**
     * The observer is tied to owner, so it receives GetPreMaskedInfoResp values only while that
     * owner's lifecycle allows.
     */
    fun observePreMaskedInfo(owner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>)

    fun showBatchHelloDialog(context: Context)

    /**
     * Tells a user in a camera room that an accepted 1v1 video invite takes the camera; the call
     * screen itself is opened by the video chat service on the same event.
     */
    fun showCameraInviteNotification(activity: Activity, event: VCInviteDialogEvent)

    fun showPartApplyDialogNeed(context: Context)

    fun showStrikeUpDialog(context: Context, source: String)
    /**
     * 判断当前activity是否为MainActivity
     */
    fun isMainActivityClass(context: Context): Boolean

    /**
     * act 当前页面
     * fromRegister 是否来自注册
     * mainTab 指定主tab
     * subTab 指定子tab
     */
    fun toHome(
        act: Activity,
        fromRegister: Boolean? = false,
        mainTab: String? = "",
        subTab: String? = "",
        inviteEvent: VCInviteDialogEvent? = null ,
        refreshAfterSelect: Boolean? = false,
        isFirstActivity: Boolean? = false,
        jumpFirstActivity: String? = null,

        pushLink: String? = null,
    )

    /**
     * Unlike tryEnterVideoMatch, this entry takes a mic flag and an Int source, and neither has a
     * default.
     */
    fun tryEnterVideoMatchPickup( withMic :Boolean, source: Int )

     /**
      * Takes a list of user ids; an empty list is still a valid argument at this signature.
      */
     fun reqCountStrikeUpUsers(uids: List<Long>)


    /**
     * 是否展示动态功能
     */
    fun showDynamicFunc(): Boolean
    /**
     * 查询当前fragment名称
     */
    fun getCurFragmentName(): String

    /**
     * 尝试进入视频匹配
     */
    fun tryEnterVideoMatch()

    /**
     * fromCover defaults to false, so a call with no arguments is the non-cover case.
     */
    fun tryEnterVideoMatchNew(fromCover: Boolean = false)

    /**
     * 展示广告
     */
    fun showAd(context: Activity, pageChn: String)

    /**
     * 查询用户余额
     */
    fun checkUserBalance(callback: (one2oneResp: VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?) -> Unit)

    /**
     * Both parameters have defaults, so getGetConfigInfos() is valid with no callback; the
     * callback receives a nullable ConfigInfo.
     */
    fun getGetConfigInfos(callback: ((ConfigInfo?) -> Unit)? = null, needObserver: Boolean = false)

    fun gotoExclusiveRecommend(from:Int)
    /**
     * These are compile-time constants, so callers embed the string values directly.
     */
    companion object{
        // The constant's name and its value differ; code reading the same extra must use the value
        // "KEY_TARGET_MAIN_TAB".
        const val KEY_HOME_TARGET_TAB_NAME = "KEY_TARGET_MAIN_TAB"
        const val KEY_HOME_TARGET_SUB_TAB = "KEY_TARGET_SUB_TAB"
    }
}
