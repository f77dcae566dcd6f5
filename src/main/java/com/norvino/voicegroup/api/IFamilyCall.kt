/*
 * Declares the family-module capabilities that group chat calls into, served through Axis by
 * GroupChatFamilyCall. They cover page jumps, account checks, balance and recharge, image pick,
 * crop and upload, gift and dynamic panels, props and audio playback. Results come back as plain
 * return values, as callback interfaces such as IChargeResult, or through coroutines:
 * getBalanceFlow pushes balance changes while getBalance suspends for the current value. Several
 * Flow, Fragment and View getters return nullable types, so callers must handle null.
 */
package com.norvino.voicegroup.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.family.PropInfo
import com.norvino.voicegroup.bean.GroupChatInviteIMData
import com.norvino.voicegroup.callback.IApprenticeResult
import com.norvino.voicegroup.callback.IChargeResult
import com.norvino.voicegroup.callback.IPropInfoResult
import com.norvino.voicegroup.callback.IUploadResult
import kotlinx.coroutines.flow.Flow

/**
 * 家族模块的能力都在此，目前是群聊使用
 */
interface IFamilyCall {
    fun openH5(activity: Activity, url: String)

    fun getUnReadNum(): Int
    fun getBindPhoneState(): Int
    fun checkNeedVerifiedOrBindPhone(context: Context): Boolean
    fun toBindPhone()

    /**
     * 全局的余额通知，余额的最新值可调用[getBalance]
     */
    fun getBalanceFlow() : Flow<Long>?

    /**
     * 全局的闪照预览
     */
    fun flashPicPreviewFlow() : Flow<Pair<String, String>>?

    /**
     * 获取当前余额
     */
    suspend fun getBalance(): Long?

    /**
     * 充值
     */
    fun toRecharge(context: Context, from: Int, callback: IChargeResult)

    /**
     * 上传图片
     */
    fun uploadImg(context: Context, path: String, callback: IUploadResult)

    /**
     * 是否男性
     */
    fun isMale(): Boolean

    /**
     * Nullable, unlike getGiftPanel, so callers must cope with no dynamic panel being returned for
     * a group.
     */
    fun getDynamicPanel(groupId: String): Fragment?

    /**
     * 跳转用户信息页
     */
    fun openUserOnfoAcitivty(context: Context, uid: Long)

    /**
     * 跳转用户信息页
     */
    fun openUserCardInfo(activity: AppCompatActivity, uid: Long, nickname: String?, avatar: String?, from: String)

    /**
     * 进入房间
     */
    fun enterAudioRoom(context: Context, topChannelId: Long, subChannelId: Long, chatInfoSource: Long)

    fun useNewGuide(): Boolean

    fun doRiskCheckHf(token: Long)

    fun hideOnlineUserView():Boolean

    /**
     * Fragment counterpart of getAppWebviewAndLoad. Only that View form has a default body
     * returning null, so implementers must supply this one and may skip the other.
     */
    fun getAppWebViewFragmentAndLoad(context: Context, url: String): Fragment?

    fun getAppWebviewAndLoad(context: Context, url: String): View? = null

    /**
     * 报名徒弟
     */
    fun apprenticeRequest(context: Context, currentGroupId: String, iApprenticeResult: IApprenticeResult? = null)

    fun getGiftPanel(groupId: String): Fragment

    fun photoSelectActivityForResult(activity: Activity, requestCode: Int, isOpenCut: Boolean)

    /**
     * Only this Fragment overload defaults isOpenCut to false; the Activity overload requires it.
     */
    fun photoSelectActivityForResult(fragment: Fragment, requestCode: Int, isOpenCut: Boolean = false)

    fun cutImageActivityForResult(activity: Activity, filePath: String, requestCode: Int)

    fun cutImageActivityForResult(fragment: Fragment, filePath: String, requestCode: Int)

    fun sendInviteIM(context: Context, inviteIMData: GroupChatInviteIMData)

    fun toPublishDynamic(activity: Activity);

    fun reportEvent(event: String, data: List<String>?);

    fun getFeaturesVoiceView(context: Context): View?;

    fun showMentoringWebDialog(context: Context?, url: String?)

    fun clearMentoringWebDialog()

    fun initFamilyPropsList()

    /**
     * Callback form of getPropById, taking the same parameters; with the synchronous form, callers
     * must check its nullable PropInfo result.
     */
    fun getPropByIdAsync(propId: Long, reallyPropId: Long, expand: String?, callback: IPropInfoResult)
    fun getPropById(propId: Long, reallyPropId: Long, expand: String?): PropInfo?

    /**
     * 预览图片
     */
    fun flashPicPreview(context: Context, fileUrl: String?, thumbUrl: String?, enter: String)

    /**
     * 获取全局通用播放器句柄，外部如无必要请勿持有句柄
     */
    fun getPlayback(): IPlayback

    fun refreshDynamic(fragment: Fragment)
    fun scrollTopDynamic(fragment: Fragment)

    fun handlerHummerErrorBiz(activity: Activity, appId: Int, cmd: String, data: Map<String, String>)
}
