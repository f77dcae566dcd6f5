/*
 * Adapts the host app's services to the group-chat IFamilyCall contract, and is registered as that
 * interface's implementation. Most methods look up a service through Axis.getService and fall back
 * to a default (false, 0, null or an empty Fragment) when the service is absent. Async work such
 * as prop lookup runs on a private background scope, and results are handed back on the main
 * dispatcher. Server errors flow from handlerHummerErrorBiz into the female-auth or VIP dialogs,
 * which can chain into each other. Permission-gated actions need a live top FragmentActivity and
 * do nothing without one.
 */
package com.dorvarex.velsanor.im.impl.groupchat

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.family.PropInfo
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.impl.groupchat.audioplayer.FamilyMediaPlayer
import com.dorvarex.velsanor.im.impl.groupchat.familyusercard.FamilyUserCardDialog
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatAlbumActivity
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatCropActivity
import com.dorvarex.velsanor.im.impl.module.FamilyJsModule
import com.dorvarex.velsanor.im.ui.dialog.ChatFemaleAuthDialog
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.R as LoginR
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IPlayback
import com.norvino.voicegroup.bean.GroupChatInviteIMData
import com.norvino.voicegroup.callback.IApprenticeResult
import com.norvino.voicegroup.callback.IChargeResult
import com.norvino.voicegroup.callback.IPropInfoResult
import com.norvino.voicegroup.callback.IUploadResult
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.core.axis.Axis

/**
 * im群聊app层接口实现
 */
@ServiceRegister(serviceInterface = IFamilyCall::class)
class GroupChatFamilyCall : IFamilyCall, AxisLifecycle {

    /**
     * Shared by getPropByIdAsync and getPropByIdInner; SupervisorJob keeps one failed lookup from
     * cancelling the others, and lazy defers creation until the first lookup.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    /**
     * Registers the family JS module with the web view so H5 pages can call into it; if the web
     * view service is not available, registration is skipped silently.
     */
    override fun init() {
        val webViewService = Axis.getService(IWebViewService::class.java) ?: return
        webViewService.addJsApiModule(FamilyJsModule())
    }

    override fun useNewGuide(): Boolean {
        return false
    }

    /**
     * Returns true when the caller must stop because the phone is unbound, after already opening
     * the bind page; a missing user service counts as unbound.
     */
    override fun checkNeedVerifiedOrBindPhone(context: Context): Boolean {
        val isBindPhone = Axis.getService(IUserService::class.java)?.isPhoneBinded() ?: false
        if (!isBindPhone) {
            toBindPhone()
        }
        return !isBindPhone
    }
    override fun hideOnlineUserView(): Boolean {
        return true
    }

    override fun unInit() {

    }

    override fun scrollTopDynamic(fragment: Fragment) {

    }

    override fun refreshDynamic(fragment: Fragment) {

    }

    override fun cutImageActivityForResult(activity: Activity, path: String, requestCode: Int) {
        GroupChatCropActivity.start(activity, requestCode, path)
    }
    override fun cutImageActivityForResult(fragment: Fragment, path: String, requestCode: Int) {
        GroupChatCropActivity.start(fragment, requestCode, path)
    }

    /**
     * Picks the first account whose type equals 58 and returns its amount; a missing pay service,
     * missing account list or no matching entry all yield 0 rather than null.
     */
    override suspend fun getBalance(): Long? {
        val payUIService = Axis.getService(IPayUIService::class.java)
        return payUIService?.getUserAccount()?.accountList?.firstOrNull {
            it.type == 58
        }?.run {
            this.amount
        } ?: 0
    }

    override fun getBalanceFlow(): Flow<Long>? {
        return Axis.getService(IPayUIService::class.java)?.getDiamondAccountStateFlow()
    }

    /**
     * Maps the binding to a code the caller expects: 1 when bound, 2 otherwise, including when the
     * user service is missing.
     */
    override fun getBindPhoneState(): Int {
        val isBindPhone = Axis.getService(IUserService::class.java)?.isPhoneBinded() ?: false
        val bindPhoneState = if (isBindPhone) 1 else 2
        Logger2.info("GroupChatFamilyCall", "getBindPhoneState :$bindPhoneState")
        return bindPhoneState
    }

    override fun getDynamicPanel(groupId: String): Fragment? {
        return null
    }

    override fun getFeaturesVoiceView(context: Context): View? {
        return FamilyMediaPlayer.getFeaturesVoiceView(context)
    }

    /**
     * Falls back to a blank Fragment so callers always get a non-null panel, even without the gift
     * service.
     */
    override fun getGiftPanel(groupId: String): Fragment {
        val giftUIService = Axis.getService(IGiftUIService::class.java)
        return giftUIService?.getFamilyGiftFragment(groupId) ?: Fragment()
    }

    override fun getPlayback(): IPlayback {
       return FamilyMediaPlayer.getPlayback()
    }

    override fun getPropById(propId: Long, reallyPropId: Long, expand: String?): PropInfo? {
        return null
    }

    /**
     * With no real prop id (zero or negative) only the display gift is resolved; otherwise the
     * real gift is looked up first and its name and icon are passed on, so a real id of 0 gives
     * empty strings for those fields.
     */
    override fun getPropByIdAsync(propId: Long, reallyPropId: Long, expand: String?, result: IPropInfoResult) {
        scope.launch(Dispatchers.Default) {

            if (reallyPropId <= 0) {
                getPropByIdInner(propId, null, expand, result)
            } else {
                val giftUIService = Axis.getService(IGiftUIService::class.java)
                // If the real gift cannot be found, the callback gets null on the main thread and
                // the lookup of propId is never started.
                val realGiftInfo = giftUIService?.findGift(reallyPropId.toInt(), 2067) ?: run {
                    withContext(Dispatchers.Main) {
                        result.onPropInfo(null)
                    }
                    return@launch
                }
                getPropByIdInner(propId, realGiftInfo, expand, result)
            }
        }
    }

    /**
     * Reads the current value of the unread-count holder once, so it returns a snapshot rather
     * than following later changes; 0 when the chat service is missing.
     */
    override fun getUnReadNum(): Int {
        return Axis.getService(IIMChatService::class.java)?.getUnreadAllCount()?.value ?: 0
    }

    override fun enterAudioRoom(context: Context, sid: Long, ssid: Long, topSid: Long) {

    }

    override fun flashPicPreview(context: Context, picUrl: String?, thumbUrl: String?, fromType: String) {

    }

    override fun flashPicPreviewFlow(): Flow<Pair<String, String>>? {
        return null
    }

    override fun apprenticeRequest(context: Context, targetUid: String, result: IApprenticeResult?) {

    }

    override fun doRiskCheckHf(uid: Long) {
        Axis.getService(ILoginService::class.java)?.doRiskCheckHf(uid, "im", false)
    }

    override fun isMale(): Boolean {
        return Axis.getService(IUserService::class.java)?.currentIsMale() ?: false
    }

    override fun openUserOnfoAcitivty(context: Context, userId: Long) {
    }

    /**
     * Only acts when a non-destroyed top FragmentActivity exists; that activity hosts the
     * permission dialog, while the album result is delivered to the passed-in activity with
     * requestCode.
     */
    override fun photoSelectActivityForResult(activity: Activity, requestCode: Int, flag: Boolean) {
        BasicConfig.getNotDestroyedTopFragmentActivity()?.run {
            val callback = object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    GroupChatAlbumActivity.start(activity, requestCode)
                }
                override fun onCancel() {}
                override fun onNeverAskAgain() {
                    PermissionDialogUtil.showMusicPermissionDialog(activity)
                }
            }
            // The callback is registered before the request so the grant, cancel or
            // never-ask-again outcome of this request reaches it.
            PermissionDialogUtil.registerPermissionCallback2(this, callback)
            PermissionDialogUtil.requestPermissionsWithDialog(
                this,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                getString(LoginR.string.storage_permission_title),
                getString(LoginR.string.storage_permission_explain))
        }
    }

    /**
     * Same flow as the Activity overload, but the album is started from the fragment so the result
     * comes back to it, and the never-ask-again dialog uses the top activity.
     */
    override fun photoSelectActivityForResult(fragment: Fragment, requestCode: Int, flag: Boolean) {
        BasicConfig.getNotDestroyedTopFragmentActivity()?.run {
            val callback = object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    GroupChatAlbumActivity.start(fragment, requestCode)
                }
                override fun onCancel() {}
                override fun onNeverAskAgain() {
                    PermissionDialogUtil.showMusicPermissionDialog(this@run)
                }
            }
            PermissionDialogUtil.registerPermissionCallback2(this, callback)
            PermissionDialogUtil.requestPermissionsWithDialog(
                this,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                getString(LoginR.string.storage_permission_title),
                getString(LoginR.string.storage_permission_explain))
        }
    }

    /**
     * Expects exactly "key-name": "group-click" sends key "group" and name "click", while "a-b-c"
     * (three parts), "nodash" (one part) and "-click" (empty key) send nothing.
     */
    override fun reportEvent(eventInfo: String, list: List<String>?) {
        val info = eventInfo.split("-")
        if (info.size == 2) {
            val eventKey = info[0]
            val eventName = info[1]
            if (eventKey.isNotEmpty()) {
                // A null or empty extra list uses the two-argument overload; otherwise each list
                // entry is spread as an extra vararg argument.
                if (list.isNullOrEmpty()) {
                    val ext = Axis.getService(IWellato::class.java)
                    ext?.sendEvent(eventKey, eventName)
                } else {
                    val ext = Axis.getService(IWellato::class.java)
                    ext?.sendEvent(eventKey, eventName, *list.toTypedArray())
                }
            }
        }
    }

    /**
     * Needs a non-empty groupId and a non-zero target user; otherwise the data is only logged. The
     * groupId!! below relies on this check.
     */
    override fun sendInviteIM(context: Context, data: GroupChatInviteIMData) {
        if (!data.groupId.isNullOrEmpty() && data.toUserId != 0L) {
            val msg = Msg(data.toUserId).apply {
                this.groupChatMsgInfo = GroupChatInviteMsgInfo(data.groupHeaderUrl, data.groupName, data.groupId!!, data.memberNumber, data.inviteId)
            }
            // The lambda passed to sendMsg closes the loading dialog the caller is expected to
            // have shown, then opens the one-to-one chat with the invitee tagged as a family
            // invite.
            IMDataRepository.sendMsg(msg, true, {
                DialogManager2.dismissLoadingDialog2(context)
                // 跳转到聊天界面
                val imService = Axis.getService(IIMChatService::class.java)
                imService?.toChat(context, data.toUserId, ChatFrom.FAMILY_INVITE)
            })
        } else {
            Logger2.info("GroupChatFamilyCall", "sendInviteIM :$data")
        }
    }

    override fun toBindPhone() {
        Logger2.info("GroupChatFamilyCall", "toBindPhone ")
        // Without a live top FragmentActivity nothing opens, so checkNeedVerifiedOrBindPhone can
        // return true with no page shown.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            Axis.getService(IAccountService::class.java)?.toBindPhonePage(it, 10)
        }
    }

    /**
     * Opens the wallet tagged with the family red-package charge source; the result is not wired
     * to the wallet here.
     */
    override fun toRecharge(context: Context, channel: Int, result: IChargeResult) {
        Logger2.info("GroupChatFamilyCall", "toRecharge :$context")
        val payUIService = Axis.getService(IPayUIService::class.java)
        payUIService?.toWallActivity(context, 0, IPaySource.FAMILY_CHARGE_RED_PACKAGE)
    }

    /**
     * A success with a null URL is reported as a failure, so callers receive success only with a
     * usable URL.
     */
    override fun uploadImg(context: Context, path: String, result: IUploadResult) {
        UploadUtil.instance.upload(path, "groupchat", "", object: UploadUtil.UploadCallBack {
            override fun onFail() = result.fail(null)
            override fun onSuccess(url: String?) {
                if (url != null) {
                    result.success(url)
                } else {
                    result.fail(null)
                }
            }
        })
    }

    /**
     * Only acts when info carries a non-empty bzCallbackExtend JSON string; without it even the
     * desc toast is skipped.
     */
    override fun handlerHummerErrorBiz(activity: Activity, code: Int, desc: String, info: Map<String, String>) {
        info["bzCallbackExtend"]?.apply {
            if (this.isNotEmpty()) {
                // Invalid JSON or a missing "code" or "imSpecialCondition" key throws
                // JSONException, which is caught here, so no dialog or toast appears for such
                // payloads.
                try {
                    val jsonObj = JSONObject(this)
                    val bzCode = jsonObj.getInt("code")
                    // Code 30016 branches by gender: when isCurrentUserMale() is false the auth
                    // dialog gets the server's condition text, otherwise the VIP purchase opens
                    // directly; every other code just shows desc as a toast.
                    if (bzCode == 30016) {
                        if (!isCurrentUserMale()) {
                            showFemaleAuthDialog(activity, jsonObj.getString("imSpecialCondition"))
                        } else {
                            Logger2.error("GroupChatFamilyCall", "showVipDialog")
                            showVipDialog(activity)
                        }
                    } else {
                        ToastWrapUtil.showToast(desc)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * An empty condition text shows nothing. The dialog's three buttons lead to VIP purchase,
     * identity certification and the CaldeTor page, all launched from the same activity.
     */
    private fun showFemaleAuthDialog(activity: Activity, imSpecialCondition: String) {
        if (TextUtils.isEmpty(imSpecialCondition)) return
        val dialog = ChatFemaleAuthDialog.newInstance(imSpecialCondition)
            .withListener(object : ChatFemaleAuthDialog.Companion.Callback2() {
                override fun onClickVip() {
                    showVipDialog(activity)
                }

                override fun onClickIdentify() {
                    Axis.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                }

                override fun onClickCaldeTor() {
                    Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(activity, ICaldeTorService.From.FREE_MSG_IDENTIFY)
                }
            })
        // newInstance can return null here, in which case nothing is shown.
        dialog?.show(activity)
    }

    /**
     * Public because it is also reached from the auth dialog's VIP button; starts a membership
     * purchase with the room-charge source and a fixed "2" argument.
     */
    fun showVipDialog(activity: Activity) {
        Axis.getService(IPayDiffService::class.java)?.subscribeMember(activity, ChargeSource.ROOM_CHARGE, "2", object :
            IPayCallback<String> {
            override fun onPayStart() {
            }

            override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
            }

            // Only success gives user feedback via a toast; failures are logged and the start and
            // status callbacks do nothing.
            override fun onSuccess(res: String?, bean: PayCallBackBean?) {
                Logger2.error("GroupChatFamilyCall", "success: $res")
                ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_buyvip_success))
            }

            override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
                Logger2.error("GroupChatFamilyCall", "fail: code=$code, reason=$reason")
            }
        })
    }

    /**
     * Passes an empty second argument to getWebViewFragment and unwraps the result into a
     * Fragment; null when the web view service is missing.
     */
    override fun getAppWebViewFragmentAndLoad(context: Context, url: String): Fragment? {
        val webViewService = Axis.getService(IWebViewService::class.java)
        return webViewService?.getWebViewFragment(url, "")?.getWebViewFragment()
    }

    /**
     * Defers to the default implementation declared in IFamilyCall.
     */
    override fun getAppWebviewAndLoad(context: Context, url: String): View? {
        return super.getAppWebviewAndLoad(context, url)
    }

    /**
     * The "http" prefix also matches "https", so web links open in the app web view and any other
     * scheme goes to the URI router.
     */
    override fun openH5(activity: Activity, url: String) {
        try {
            if (url.startsWith("http")) {
                Axis.getService(IWebViewService::class.java)?.openWebView(activity, url)
            } else {
                Axis.getService(IUriService::class.java)?.handlerUriDirect(activity, url)
            }
        } catch (e: Throwable) {
            Logger2.errorFormatWithThrowable("GroupChatFamilyCall", "openH5 failed", e)
        }
    }

    override fun initFamilyPropsList() {

    }

    override fun clearMentoringWebDialog() {

    }

    override fun showMentoringWebDialog(context: Context?, s: String?) {
    }

    override fun openUserCardInfo(
        activity: AppCompatActivity,
        userId: Long,
        name: String?,
        avatar: String?,
        groupId: String
    ) {
        // Tapping yourself opens your own profile page; tapping anyone else opens the in-group
        // user card for that group.
        if (userId == AccountManager.getCurrentUserId()) {
            Axis.getService(IUserService::class.java)?.toProfile(userId, fromCtx = activity)
        } else {
            FamilyUserCardDialog.newInstance(userId, name, avatar, groupId).show(activity)
        }
    }

    override fun toPublishDynamic(activity: Activity) {

    }

    /**
     * Launches its own coroutine, so the caller's coroutine ends at once and the callback fires
     * later, always on the main dispatcher.
     */
    private fun getPropByIdInner(propId: Long, reallyGiftInfo: GiftInfo?, expand: String?, result: IPropInfoResult) {
        scope.launch(Dispatchers.Default) {
            val giftUIService = Axis.getService(IGiftUIService::class.java)
            val giftInfo = giftUIService?.findGift(propId.toInt(), 2067)
            if (giftInfo != null) {
                // optString returns "" when desc lacks an "svga" key, but svga is null when desc
                // itself is null; both cases are passed as is to PropInfo.
                val svga = giftInfo.desc?.optString("svga")
                // The display gift supplies id, price (currencyAmount truncated to Int), name and
                // icon; the real gift supplies the second name and icon, empty when it is absent.
                val propInfo = PropInfo(
                    propId,
                    giftInfo.currencyAmount.toInt(),
                    giftInfo.name,
                    giftInfo.staticIcon,
                    reallyGiftInfo?.name ?: "",
                    reallyGiftInfo?.staticIcon ?: "",
                    svga,
                    "",
                    "",
                    false,
                    svga?.isEmpty().isTrueValue(),
                    1000,
                    null,
                    giftInfo.staticIcon
                )

                withContext(Dispatchers.Main) {
                    result.onPropInfo(propInfo)
                }
            } else {
                // An unknown propId still answers the callback with null, so callers are not left
                // waiting.
                Logger2.info("GroupChatFamilyCall", "can not find gift $propId")
                withContext(Dispatchers.Main) {
                    result.onPropInfo(null)
                }
            }

        }
    }

    /**
     * Empty companion, declared so that members can be added to it or extension functions can
     * target it.
     */
    companion object
}
