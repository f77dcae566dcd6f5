/*
 * Serves the "ui" namespace of a web page's JavaScript bridge. invoke matches the incoming method
 * name against the string fields and passes the JSON param, the page callback and the hosting web
 * API to one private handler. Handlers parse the param with org.json or JsonUtil, call app
 * services fetched through Axis (login, pay, gift, IM, media, web view, task center), and answer
 * the page two ways: a plain JSON ResultData returned at once, and a single-quoted JSON string
 * sent to the IJSCallback, often later from an asynchronous service callback. The instance
 * subscribes to Sly on construction so that login and pay broadcasts can reach callbacks stored by
 * earlier calls, and release must be called to unsubscribe and drop the stored pay callback.
 */
package com.dorvarex.velsanor.jsmodule

import app.account.AccountManager
import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.R
import com.dorvarex.velsanor.commonresource.activedialog.CommonActiveDialogCloseEvent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.fileservice.FileExplorerFragment
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.FindPasswordEvent
import com.dorvarex.velsanor.login.been.LoginBindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.LoginResultEvent
import com.dorvarex.velsanor.login.been.NextVerifyEvent
import com.dorvarex.velsanor.login.been.UnBindThirdPartSuccessEvent
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.share.api.ShowType
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.webview.api.IDialogFragment
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsApiModule.IJSCallback
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.model.ResultData
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import app.messages.ConsumeConfirmMessage
import app.messages.CurrencyChargeMessage
import app.profile.info.isVipLevel
import message.ServiceUnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.toast.toast
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import tv.athena.core.axis.Axis

/**
 * Each bridge call enters through invoke. Handlers that start asynchronous work (recording, media
 * picking, calendar, file upload, room query) return an empty string or a method name and answer
 * only through the callback. The others return toJsonResult output and usually also invoke the
 * callback with the same ResultData.
 */
class UiModule : IJsApiModule {

    /**
     * Method names the page may call. invoke compares each one with its method argument by string
     * equality, so a page must send these exact spellings; uiModuleName is what moduleName reports
     * for this module.
     */
    private var uiModuleName = "ui"
    private var showProgressWindowMethod = "showProgressWindow"
    private var toastMethod = "toast"
    private var startRecordMethod = "startRecord"
    private var endRecordMethod = "endRecord"
    private var goVisitorPageMethod = "goVisitorPage"
    private var goFriendPageMethod = "goFriendPage"
    private var showChargeMethod = "showCharge"
    private var payPackageMethod = "payPackage"
    private var payNormalMethod = "payNormal"
    private var subscribeMemberMethod = "subscribeMember"
    private var showChargeDialogMethod = "showChargeDialog"
    private val vipSubscribeMethod = "vipSubscribe"
    private val payWithUrlMethod = "payWithUrl"
    private var closeWebviewMethod = "closeWebview"
    private var popViewControllerMethod = "popViewController"
    private val gotoMethod = "goto"
    private val showLoginDialogMethod = "showLoginDialog"
    private val setNavigationBarMethod = "setNavigationBar"
    private val showShareDialogMethod = "showShareDialog"
    private val showLoginDialogWithCallbackMethod = "showLoginDialogWithCallback"
    private val showFullActivityViewMethod = "showFullActivityView"
    private val closeFullActivityViewMethod = "closeFullActivityView"
    private val saveFileMethod = "saveFile"
    private val onOsBindMobileSuccessMethod = "onOsBindMobileSuccess"
    private val showVerifyMethod = "showVerify"
    private val lgnBindMobileSuccessMethod = "lgnBindMobileSuccess"
    private val onOsThirdUnbindSuccessMethod = "onOsThirdUnbindSuccess"
    private val openCameraOrAlbumMethod = "openCameraOrAlbum"
    private val uploadFileWithExplorerMethod = "uploadFileWithExplorer"
    private val uploadVideoFileMethod = "uploadVideoFile"
    private val sendGiftMethod = "sendGift"
    private val closeWebViewDialogMethod = "closeWebViewDialog"
    private val setPullRefreshEnableMethod = "setPullRefreshEnable"
    private val hasJoinRoomMethod = "hasJoinRoom"
    private val onFindPasswordMethod = "onFindPassword"
    private val realIdentifySwitchVerifyMethod = "realIdentifySwitchVerify"
    private val disagreePrivacyPolicyMethod = "disagreePrivacyPolicy"
    private val addDailyTaskCalendarMethod = "addDailyTaskCalendar"
    private val deleteDailyTaskCalendarMethod = "deleteDailyTaskCalendar"
    private val checkHasDailyTaskCalendarMethod = "checkHasDailyTaskCalendar"
    private val sendImMsgMethod = "sendImMsg"

    /**
     * Callback of the most recent charge, subscription or payWithUrl call;
     * onPayConsumeConfirmEvent answers it when a turnover broadcast arrives. Each new pay call
     * overwrites it, so only the latest page request hears the broadcast, and release sets it back
     * to null.
     */
    private var payCallback: IJSCallback? = null
    /**
     * Set by showLoginDialogWithCallback and answered by onLoginFromEvent; a later call replaces
     * it, so only the newest caller is told the login result.
     */
    private var loginCallback: IJSCallback? = null
    /**
     * Weak handle to the dialog opened by showFullActivityView, so closeFullActivityView and the
     * next showFullActivityView can dismiss it without this module keeping the fragment alive
     * after it is gone.
     */
    private var fullActivityDialog: WeakReference<IDialogFragment>? = null

    /**
     * Bound to the main looper; the charge sheet and the camera/album flow are posted here so
     * their UI work runs on the main thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    init {
        Sly.subscribe(this)
    }

    /**
     * Answers the stored login callback with code 0 when the login event reports success and -1
     * otherwise; when no login callback was stored, the event is ignored.
     */
    @MessageBinding
    fun onLoginFromEvent(event: LoginResultEvent) {
        val result = ResultData(if (event.loginResult) 0 else -1)
        loginCallback?.invokeCallback(wrapJsString(result))
    }

    /**
     * Handles turnover unicasts for two function names, CurrencyCharge and ConsumeConfirm. Both
     * branches follow the same steps: parse the protobuf payload, stop if parsing fails, stop if
     * no pay callback is stored, and otherwise send code 0 to the stored callback. The parsed
     * message is used only in the log line, so any message that parses counts as success. A page
     * may therefore hear success both from a pay service's onSuccess and from this broadcast.
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // runCatching turns any parse exception into null, so malformed bytes end the handling
            // quietly after one log line instead of throwing into the Sly dispatcher.
            val message = runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message)
            }.getOrNull()
            if (message == null) {
                Logger2.info(TAG, "\u5145\u503c\u5931\u8d25\uff01")
                return
            }
            Logger2.info(TAG, "\u5145\u503c\u5e7f\u64ad\u6210\u529f\uff01 CurrencyChargeMessage:value = $message")
            if (payCallback == null) {
                Logger2.info(TAG, "mPayCallback==null")
                return
            }
            Logger2.info(TAG, "\u666e\u901a\u5145\u503c\u5e7f\u64ad\u6210\u529f\uff01\uff1a PayCurrencyChargeEvent:value$event")
            invokePayCallback(payCallback)
        } else if (event.serverName == "TurnoverPbUnicast" && event.funcName == "ConsumeConfirm") {
            val message = runCatching {
                MessageNano.mergeFrom(ConsumeConfirmMessage(), event.message)
            }.getOrNull()
            if (message == null) {
                Logger2.info(TAG, "\u793c\u5305\u8d2d\u4e70\u5931\u8d25\uff01")
                return
            }
            Logger2.info(TAG, "\u793c\u5305\u8d2d\u4e70\u6210\u529f\uff01 CurrencyChargeMessage:value = $message")
            if (payCallback == null) {
                Logger2.info(TAG, "mPayCallback==null ")
                return
            }
            Logger2.info(TAG, "\u793c\u5305\u8d2d\u4e70\u6210\u529f\uff01 PayCurrencyChargeEvent:value$event")
            invokePayCallback(payCallback)
        }
    }

    /**
     * Time of the last goto or showFullActivityView call, shared by both as a one-second throttle.
     * It starts at construction time, so either call made within the first second after the module
     * is created is ignored.
     */
    private var lastClickTime: Long = System.currentTimeMillis()
    /**
     * Routes one bridge call by exact method name; a null or unknown method falls to the final
     * branch and returns a ResultData with code -1 without touching the callback. Some comparisons
     * are written name == method and others method == name, which gives the same result for String
     * equality.
     */
    override fun invoke(method: String?, param: String?, jsCallback: IJSCallback?, webArgs: IJsSupportWebApi?): String {
        Logger2.info(TAG, "invoke method$method param$param")
        return if (method == showProgressWindowMethod) {
            showProgressWindow(param, jsCallback, webArgs)
        } else if (method == toastMethod) {
            showToast(jsCallback, param)
        } else if (method == goVisitorPageMethod) {
            handleGoVisitorPage(jsCallback, webArgs)
        } else if (method == goFriendPageMethod) {
            handleGoFriendPage(jsCallback, webArgs)
        } else if (method == showChargeMethod) {
            showChargeVip(param, jsCallback, webArgs)
        } else if (method == payPackageMethod) {
            handlePayPackage(param, jsCallback, webArgs)
        } else if (method == payNormalMethod) {
            payNormal(param, jsCallback, webArgs)
        } else if (method == subscribeMemberMethod) {
            subscribeMemberAction(param, jsCallback, webArgs)
        } else if (method == showChargeDialogMethod) {
            showChargeSheet(param, jsCallback, webArgs)
        } else if (method == closeWebviewMethod) {
            closeWebviewAction(jsCallback, webArgs)
        } else if (method == gotoMethod) {
            navigateToUri(param, jsCallback)
        } else if (method == popViewControllerMethod) {
            finishActivity(jsCallback, webArgs)
        } else if (method == showLoginDialogMethod) {
            showLoginDialogAction(jsCallback, webArgs)
        } else if (method == setNavigationBarMethod) {
            handleSetNavigationBar(param, jsCallback, webArgs)
        } else if (method == showShareDialogMethod) {
            showShareDialogAction(param, jsCallback, webArgs)
        } else if (method == showLoginDialogWithCallbackMethod) {
            showLoginDialogAndCallback(jsCallback, webArgs)
        } else if (method == showFullActivityViewMethod) {
            showFullActivity(param, jsCallback, webArgs)
        } else if (method == closeFullActivityViewMethod) {
            dismissFullActivityView(jsCallback, webArgs)
        } else if (method == saveFileMethod) {
            saveFileToDisk(param, jsCallback, webArgs)
        } else if (method == onOsBindMobileSuccessMethod) {
            handleBindMobileSuccess(webArgs)
        } else if (method == onFindPasswordMethod) {
            handleFindPassword(webArgs)
        } else if (startRecordMethod == method) {
            beginRecord(webArgs, jsCallback)
        } else if (endRecordMethod == method) {
            finishRecord(webArgs, jsCallback)
        } else if (showVerifyMethod == method) {
            handleShowVerify(param, webArgs, jsCallback)
        } else if (lgnBindMobileSuccessMethod == method) {
            handleLoginBindPhoneSuccess(param, webArgs, jsCallback)
        } else if (onOsThirdUnbindSuccessMethod == method) {
            postThirdUnbindSuccess(param, webArgs, jsCallback)
        } else if (openCameraOrAlbumMethod == method) {
            openCameraOrAlbumAction(param, webArgs, jsCallback)
        } else if (uploadFileWithExplorerMethod == method) {
            uploadFileWithPermission(param, webArgs, jsCallback)
        } else if (uploadVideoFileMethod == method) {
            uploadVideoFileAction(param, webArgs, jsCallback)
        } else if (sendGiftMethod == method) {
            sendGiftAction(param, jsCallback, webArgs)
        } else if (closeWebViewDialogMethod == method) {
            handleCloseWebViewDialog(jsCallback, webArgs)
        } else if (setPullRefreshEnableMethod == method) {
            setPullRefreshEnabledAction(param, jsCallback, webArgs)
        } else if (hasJoinRoomMethod == method) {
            queryHasJoinRoom(param, jsCallback, webArgs)
        } else if (vipSubscribeMethod == method) {
            subscribeVip(param, jsCallback, webArgs)
        } else if (realIdentifySwitchVerifyMethod == method) {
            handleRealIdentifySwitchVerify(param, jsCallback, webArgs)
        } else if (payWithUrlMethod == method) {
            payWithUrlAction(param, jsCallback, webArgs)
        } else if (disagreePrivacyPolicyMethod == method) {
            rejectPrivacyPolicy(jsCallback, webArgs)
        } else if (addDailyTaskCalendarMethod == method) {
            addDailyTaskCalendarAction(jsCallback)
        } else if (deleteDailyTaskCalendarMethod == method) {
            deleteDailyTaskCalendarAction(jsCallback)
        } else if (checkHasDailyTaskCalendarMethod == method) {
            checkDailyTaskCalendarState(jsCallback)
        } else if (sendImMsgMethod == method) {
            sendImMessage(param, jsCallback, webArgs)
        } else {
            // Unknown method: only the synchronous return value reports failure; the page callback
            // is never invoked here.
            toJsonResult(ResultData(-1))
        }
    }

    /**
     * Sends a failure code and message from a pay service straight to the page, for example
     * onFail(1002, "cancel") becomes ResultData(1002) with msg "cancel", wrapped in single quotes.
     */
    private fun sendResult(callback: IJSCallback?, code: Int, msg: String?) {
        callback?.invokeCallback(wrapJsString(ResultData(code).also {
            it.msg = msg
        }))
    }

    /**
     * Asks the web host to close its web view dialog. Any exception is recorded in the result, yet
     * the code stays 0, so the page has to look at the error message to tell failure apart.
     * closeWebviewAction also calls this handler.
     */
    private fun handleCloseWebViewDialog(callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            webArs?.closeWebViewDialog()
        } catch (e: Exception) {
            resultData.setErrorMsg(e.toString())
            Logger2.error(TAG, "closeWebViewDialog error = $e")
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Answers the callback with the bare strings "1" or "0", not a quoted JSON object like other
     * handlers, and returns an empty string. If IVideoChatService is not registered, the answer is
     * "0".
     */
    private fun queryHasJoinRoom(param: String?, callback: IJSCallback?, webArgs: IJsSupportWebApi?): String {
        var hasInRoom = Axis.getService(IVideoChatService::class.java)?.hasJoinRoom() ?: false
        callback?.invokeCallback(if (hasInRoom) "1" else "0")
        return ""
    }

    private fun handleGoVisitorPage(callback: IJSCallback?, jsSupportBaseArgs: IJsSupportWebApi?): String {
        jsSupportBaseArgs?.activity?.isActivityInvalid()
        return toJsonResult(ResultData(0))
    }

    /**
     * Only logs and reports -1.
     */
    private fun handlePayPackage(param: String?, callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "payPackage,param :$param")
        return toJsonResult(ResultData(-1))
    }
    /**
     * 显示/隐藏进度条
     * {"show":true/false}
     */
    private fun showProgressWindow(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        var result = ResultData(0)
        try {
            val show = JSONObject(param).optBoolean("show")
            if (show) {
                jsArgs?.showProgressDialog("", false, 5 * 1000)
            }else {
                jsArgs?.hideProgressDialog()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "dealProgress error = $e")
            result.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Acts only when a non-destroyed top activity exists; with none, the page still gets code 0
     * and nothing changes. A logged-in user is logged out through IPersonalService. Otherwise the
     * privacy agreement is marked as not accepted, the top activity's task affinity is finished
     * and the login screen is opened from that same activity.
     */
    private fun rejectPrivacyPolicy(callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            if (BasicConfig.getNotDestroyedTopActivity() != null) {
                var isLogin: Boolean = Axis.getService(ILoginService::class.java)?.isLogin() ?: false
                Logger2.info(TAG, "disagreePrivacyPolicy isLogin:$isLogin")
                if (isLogin) {//已经登录 不在触发登录dialog
                    Axis.getService(IPersonalService::class.java)?.userLogout(1)
                } else {
                    Axis.getService(IPrivacyService::class.java)?.setAgreePrivacyAgreement(false)
                    // The activity is read again here, and finishAffinity runs before
                    // toLoginActivity, so the login screen starts from an activity that is already
                    // finishing.
                    BasicConfig.getNotDestroyedTopActivity()?.apply {
                        finishAffinity()
                        Axis.getService(ILoginService::class.java)?.toLoginActivity(this)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "disagreePrivacyPolicy error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Buys a product and subscribes in one step through IPayDiffService. The call needs a
     * callback, a web host and a live activity, and it is refused in teenager mode with a toast.
     * The param is parsed into ProductInfo, payCallback is stored, and payAndSubscript runs with
     * ROOM_CHARGE. onSuccess shows a toast, answers code 0 and reports "1000"; onFail answers the
     * service's code and message and reports that code. The synchronous return is 0 once the
     * request is handed off.
     */
    private fun showChargeVip(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "chargeVip,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        // Inside this apply block a return leaves showChargeVip itself, because apply is inline. A
        // null param skips the block and falls through to the -1 answer sent to the callback
        // below.
        param?.apply {
            try {
                payCallback = callback
                val activity = jsArgs.activity
                val info = JsonUtil.fromJson(param, ProductInfo::class.java)
                val iPayDiffService = Axis.getService(IPayDiffService::class.java)
                // activity!! throws when the host's activity is null; the catch below then turns
                // that into a -1 return while payCallback keeps the callback stored just above.
                iPayDiffService?.payAndSubscript(activity!!, info, ChargeSource.ROOM_CHARGE, 0, object : IPayCallback<String> {
                    override fun onSuccess(t: String?, ext: PayCallBackBean?) {
                        Logger2.error(TAG, "success: $t")
                        ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
                        invokePayCallback(callback)
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.PAY_AND_SUBSCRIPT,"1000")
                    }

                    override fun onFail(errorCode: Int, msg: String?, ext: PayCallBackBean?) {
                        Logger2.error(TAG, "fail: code=$errorCode, reason=$msg")
                        sendResult(callback, errorCode, msg)
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.PAY_AND_SUBSCRIPT,errorCode.toString())
                    }

                    override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
                    }

                    override fun onPayStart() {
                    }
                })
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                Logger2.info(TAG, "chargeVip error ${e.message}")
                e.printStackTrace()
            }
            return toJsonResult(ResultData(-1))
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Posts a CommonActiveDialogCloseEvent carrying the page URL, so the listener that owns the
     * matching common active dialog can close it. Only closeWebviewAction calls this handler.
     */
    private fun closeCommonActiveDialog(callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            webArs?.let {
                Sly.post(CommonActiveDialogCloseEvent(it.url))
            }
        } catch (e: Exception) {
            resultData.setErrorMsg(e.toString())
            Logger2.error(TAG, "closeCommonActiveDialog error = $e")
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Finishes the hosting activity unless it is null, finishing or destroyed; in every case the
     * page is answered with code 0 unless finish throws.
     */
    private fun finishActivity(callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            if (!webArs?.activity.isActivityInvalid()) {
                webArs?.activity?.finish()
            }
        } catch (e: Exception) {
            resultData.setErrorMsg(e.toString())
            Logger2.error(TAG, "popViewController error = $e")
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * The permission callback is registered before the request is made, so onSuccess can open the
     * file explorer once storage access is granted. Cancel does nothing, and "never ask again"
     * shows a permission dialog. The page receives nothing synchronously; the explorer sends its
     * result through the callback later. webArs must be non-null and its activity a
     * FragmentActivity, or the cast and !! throw out of invoke.
     */
    private fun uploadFileWithPermission(param: String?, webArs: IJsSupportWebApi?, callback: IJSCallback?): String {
        PermissionDialogUtil.registerPermissionCallback(webArs!!.activity as FragmentActivity, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                showFileExplorerInUi(webArs, callback)
            }

            override fun onCancel() {
            }

            override fun onNeverAskAgain() {
                Logger2.info(TAG, "permission denied. onNeverAskAgain")
                PermissionDialogUtil.showMusicPermissionDialog(webArs!!.activity)
            }
        })
        // The request itself is made on the UI thread of the host activity.
        webArs.activity?.runOnUiThread {
            requestStoragePermission(webArs)
        }
        return ""
    }

    /**
     * Closes the host page and rebroadcasts the page's JSON as a LoginBindPhoneSuccessEvent via
     * Sly. The param is echoed back in result.data. A null host only sets code -1, and the event
     * is still posted. A parse failure also sets -1, and then no event is posted.
     */
    private fun handleLoginBindPhoneSuccess(param: String?, jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        val result = ResultData(0)
        try {
            if (jsArgs != null) {
                jsArgs.activity.finish()
            } else {
                result.code = -1
            }
            result.data = param
            val message = JsonUtil.fromJson(param, LoginBindPhoneSuccessEvent::class.java)
            Logger2.info(TAG, "loginBindPhoneSuccess,message:$message")
            Sly.post(message)
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "loginBindPhoneSuccess error = %s", e.toString())
            result.code = -1
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Closes the host page and posts NextVerifyEvent with the "verifyToken" string taken from the
     * param. getString throws when the key is missing, so a param without a token gives code -1
     * and no event. Inside the try block, result is the token string, which shadows the ResultData
     * declared above.
     */
    private fun handleShowVerify(param: String?, jSsupportWebApi: IJsSupportWebApi?, callback: IJSCallback?): String {
        val result = ResultData(0)
        try {
            jSsupportWebApi?.let {
                it.activity.finish()
            } ?: let {
                result.code = -1
            }
            result.data = param
            val result   = JSONObject(param).getString("verifyToken")
            Sly.post(NextVerifyEvent(result))
            Logger2.info(TAG,"showVerify message $result")
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "showVerify error = %s", e.toString())
            result.code = -1
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Unlike most handlers, the return value here is the same single-quoted string sent to the
     * callback. data is 1 when the task center reports a calendar entry and 0 when it does not or
     * when the service is missing.
     */
    private fun checkDailyTaskCalendarState(callback: IJSCallback?): String {
        val isSubscribe = Axis.getService(ItaskCenter::class.java)?.checkDailyTaskCalendar() ?: false
        val result: ResultData = ResultData(0).also {
            it.data = if (isSubscribe) 1 else 0
        }
        val json = wrapJsString(result)
        callback?.invokeCallback(json)
        return json
    }

    /**
     * The page callback goes to the web host, which answers it itself; this handler only returns a
     * synchronous 0, or the error message when setNavigationBar throws.
     */
    private fun handleSetNavigationBar(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            jsArgs?.setNavigationBar(param, callback)
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "setNavigationBar error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        return toJsonResult(resultData)
    }

    /**
     * Opens the general charge sheet. The guards match showChargeVip: callback, host and live
     * activity are required, and teenager mode is refused. The param's content is not read, but a
     * null param takes the -1 path. payCallback is stored so turnover broadcasts also reach this
     * page, and the sheet itself is posted to the main looper, so 0 is returned before it appears.
     */
    private fun showChargeSheet(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "showChargeDialog,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                payCallback = callback
                val activity = jsArgs.activity
                mainHandler.post {
                    chargeWithPayUi(activity, callback)
                }
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return toJsonResult(ResultData(-1))
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Saves a base64 data URL sent by the page. The "data" field is split on commas, and the
     * extension comes from the first part: "data:image/png;base64,AAAA" gives
     * "data:image/png;base64", then "png;base64" after the slash, then "png". Type "image" files
     * go to Pictures/velsanor on external storage, and anything else goes to saveFile in the
     * external cache directory. The file is named by the current millisecond time. Writing is done
     * by SaveFileWriter on the work context, and SaveFileScanCallback gets the callback and result
     * on DEFAULT_CONTEXT, while this method returns code 0 at once.
     */
    private fun saveFileToDisk(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            val json  = JSONObject(param)
            val data  = json.optString("data")
            val type  = json.optString("type")
            val datas = data.split(",")
            // Data with no "/" in its first part makes get(1) throw; the catch turns that into an
            // error message in the returned result.
            val fileType = datas.get(0).split("/").get(1).substringBefore(";")
            val context  = AppContextUtil.getAppContext()
            val dirDeviceFile = if (type != "image") {
                File(context.externalCacheDir, "saveFile")
            } else {
                val externalDir = Environment.getExternalStorageDirectory()
                File(externalDir.absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "velsanor")
            }
            if (!dirDeviceFile.exists()) {
                dirDeviceFile.mkdir()
            }
            val deviceFile = File(dirDeviceFile, "${System.currentTimeMillis()}.$fileType")
            if (!deviceFile.exists()) {
                deviceFile.createNewFile()
            }
            CoroutinesTask(SaveFileWriter(datas, deviceFile)).withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT).withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT).onResponse(SaveFileScanCallback(type,context,deviceFile,callback,this,resultData)).run()
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "saveFile error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        return toJsonResult(resultData)
    }

    /**
     * Opens the login screen only when AccountManager reports no login; exitCurrent = false keeps
     * the web page open. The callback gets code 0 right away and learns nothing about the later
     * login.
     */
    private fun showLoginDialogAction(callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            if (!AccountManager.isLoggedIn()) {
                val iLoginService = Axis.getService(ILoginService::class.java)
                iLoginService?.toLoginActivity(jsArgs?.activity, false, exitCurrent = false)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "showLoginDialog error = $e")
            resultData.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Pays an order the page created, through IPayDiffService.payWithUrl. type 6 selects Alipay
     * and any other value WeChat Pay: {"type":6,...} pays with Alipay, while a missing type reads
     * as 0 and pays with WeChat. payUrl, appOrderId and expand pass through as strings, with ""
     * when absent. The guards match the other pay handlers, payCallback is stored first, and
     * PayWithUrlCallback gets the callback and this module for the asynchronous answer.
     */
    private fun payWithUrlAction(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.info(TAG,"payWithUrl,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                payCallback = callback
                val activity = jsArgs.activity
                val json = JSONObject(this)
                val type = json.optInt("type")
                val payUrl = json.optString("payUrl")
                val appOrderId = json.optString("appOrderId")
                val expand = json.optString("expand")
                Axis.getService(IPayDiffService::class.java)?.payWithUrl(
                    activity,
                    if (type == 6) PayType.ALI_PAY else PayType.WECHAT_PAY,
                    payUrl,
                    appOrderId,
                    expand,
                    PayWithUrlCallback(callback, this@UiModule)
                )
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                Logger2.info(TAG,"payNormal :${e.stackTrace}")
                e.printStackTrace()
                return toJsonResult(ResultData(-1))
            }
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Closes the host page and posts an UnBindThirdPartSuccessEvent; the param is only echoed back
     * in result.data. A null host sets code -1 but still posts the event.
     */
    private fun postThirdUnbindSuccess(param: String?, jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        val result = ResultData(0)
        try {
            if (jsArgs != null) {
                jsArgs.activity.finish()
            } else {
                result.code = -1
            }
            result.data = param
            val message = UnBindThirdPartSuccessEvent()
            Logger2.info(TAG, "onOsThirdUnbindSuccess,message:$message")
            Sly.post(message)
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "onOsThirdUnbindSuccess error = %s", e.toString())
            result.code = -1
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Opens an app URI through IUriService, throttled through lastClickTime. Calls at 5000 ms and
     * 5400 ms give an interval of 400, so the second is only logged. A call 1200 ms after the last
     * one passes, and its "uri" value, "" when absent, goes to handlerUri. Because
     * showFullActivity uses the same field, a goto within a second of showFullActivityView is also
     * dropped. The page always gets code 0 unless parsing or the URI service throws.
     */
    private fun navigateToUri(param: String?, callback: IJSCallback?): String {
        val resultData = ResultData(0)
        try {
            val interval = System.currentTimeMillis() - lastClickTime
            lastClickTime = interval
            if (interval < 1000) {
                Logger2.info(TAG, "goto 点击太快了=$interval")
            } else {
                val uri = JSONObject(param).optString("uri", "")
                Logger2.info(TAG, "goto uri:$param")
                Axis.getService(IUriService::class.java)?.handlerUri(uri)
            }
            // Resetting to the current time after either branch makes the next interval count from
            // this call, whether or not it ran.
            lastClickTime = System.currentTimeMillis()
        } catch (e: Exception) {
            Logger2.warnFormat(TAG, "goto error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Stops recording on the host's UI thread. The result reaches the callback through
     * EndRecordLambda. The synchronous return is the method name "endRecord" when the activity is
     * alive and an empty string otherwise.
     */
    private fun finishRecord(jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        jsArgs?.activity?.takeIf { !it.isDestroyed }?.apply {
            this.runOnUiThread {
                stopAudioRecord(jsArgs, callback)
            }
            return endRecordMethod
        }
        return ""
    }

    /**
     * Dismisses the dialog opened by showFullActivityView, if its weak reference still holds it;
     * with no dialog this still answers code 0.
     */
    private fun dismissFullActivityView(callback: IJSCallback?, webArs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            fullActivityDialog?.get()?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "closeFullActivityView error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Starts recording on the host's UI thread and returns "startRecord" when the activity is not
     * destroyed, or an empty string otherwise; StartRecordCallback delivers the outcome.
     */
    private fun beginRecord(jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        jsArgs?.activity?.takeIf { !it.isDestroyed }?.apply {
            this.runOnUiThread {
                startAudioRecord(jsArgs, callback)
            }
            return startRecordMethod
        }
        return ""
    }

    /**
     * Closes the host page and posts FindPasswordEvent even when no host was given, in which case
     * the returned code is -1. No page callback is invoked.
     */
    private fun handleFindPassword(jsArgs: IJsSupportWebApi?): String {
        val result = ResultData(0)
        jsArgs?.apply {
            this.activity.finish()
        } ?: run {
            result.code = -1
        }
        Sly.post(FindPasswordEvent())
        return toJsonResult(result)
    }

    /**
     * Reads the share fields from the param, with "" for each missing key. The dialog is shown
     * through IVideoChatService only when the host has an activity and the service is registered;
     * otherwise the page still gets code 0.
     */
    private fun showShareDialogAction(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val result = ResultData(0)
        try {
            val json        = JSONObject(param)
            val url         = json.optString("url")
            val title       = json.optString("title")
            val imageUrl    = json.optString("imageUrl")
            val channel     = json.optString("channel")
            val description = json.optString("description")
            val linkDesc    = json.optString("linkDesc")
            val realShowType = json.optString("showType") ?: ShowType.LINK.value
            // Only a showType equal to ShowType.IMAGE.value selects the image form; any other
            // value, including an empty one, shares as a link.
            val showType    = if(realShowType == ShowType.IMAGE.value) {
                ShowType.IMAGE
            } else {
                ShowType.LINK
            }
            Logger2.info(TAG, "mShowShareDialog uri:$param")
            jsArgs?.apply {
                val activity = this?.activity
                if (activity != null) {
                    Axis.getService(IVideoChatService::class.java)?.let { service ->
                        val userGender = this@UiModule.getUserGender()
                        service.showShareDialog(activity,
                            title,
                            description,
                            imageUrl,
                            url,
                            1,
                            description,
                            channel,
                            linkType = showType.value,
                            extra = linkDesc)
                    }
                }
            }
        } catch (e: Exception) {
            result.setErrorMsg(e.toString())
            Logger2.errorFormat(TAG, "showShareDialog error = %s", e.toString())
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Sends an IM message on the page's behalf. A missing or zero targetUid gives -1. "system" and
     * "text" require non-empty content, and "system" also reads isRemote, default false.
     * "sweetKiss" sends propName and propIcon without checking them. Any other msgType matches no
     * branch and still returns 0, so {"targetUid":5,"msgType":"image"} sends nothing and reports
     * success. The callback is invoked only when param is null.
     */
    private fun sendImMessage(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "sendImMsg,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                val json = JSONObject(param)
                val targetUid = json.optLong("targetUid", 0)
                if (targetUid == 0L) {
                    return toJsonResult(ResultData(-1))
                }
                val msgType = json.optString("msgType")
                when (msgType) {
                    // 系统消息
                    "system" -> {
                        val isRemote = json.optBoolean("isRemote", false)
                        val content = json.optString("content")
                        if (TextUtils.isEmpty(content)) {
                            return toJsonResult(ResultData(-1))
                        }
                        Axis.getService(IIMChatService::class.java)?.sendSystemMsg(targetUid, content, isRemote)
                    }
                    // 文本消息
                    "text" -> {
                        val content = json.optString("content")
                        if (TextUtils.isEmpty(content)) {
                            return toJsonResult(ResultData(-1))
                        }
                        Axis.getService(IIMChatService::class.java)?.sendTextMsg(targetUid, content)
                    }
                    // 香吻礼物消息
                    "sweetKiss" -> {
                        val propName = json.optString("propName")
                        val propIcon = json.optString("propIcon")
                        Axis.getService(IIMChatService::class.java)?.sendSweetKissGiftMsg(targetUid, propName, propIcon)
                    }
                }
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                e.printStackTrace()
                return toJsonResult(ResultData(-1))
            }
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Opens a URI in a web view dialog over the host, throttled through lastClickTime exactly like
     * goto. It needs a non-empty "uri" and a BaseActivity host. Any dialog already stored is
     * dismissed first, so only one full activity view is open at a time. The new fragment gets a
     * WebviewDialogBuilder for this host and is shown under the tag "showFullActivityView".
     */
    private fun showFullActivity(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val result = ResultData(0)
        try {
            val interval = System.currentTimeMillis() - lastClickTime
            lastClickTime = interval
            if (interval < 1000) {
                Logger2.info(TAG, "showFullActivityView 点击太快了=$interval")
            } else {
                val uri = JSONObject(param).optString("uri", "")
                Logger2.info(TAG, "showFullActivityView uri:$param")
                if (!TextUtils.isEmpty(uri) && jsArgs?.activity is BaseActivity) {
                    fullActivityDialog?.get()?.apply {
                        dismissAllowingStateLoss()
                    }

                    val newFragment = Axis.getService(IWebViewService::class.java)?.iDialogFragment(uri, -1, false)
                    newFragment?.setDialogBuilder(WebviewDialogBuilder(jsArgs))
                    try {
                        // Showing can throw IllegalStateException, for example after the activity
                        // saved its state; that is only logged, and the page still gets code 0.
                        if (newFragment != null && !newFragment.isAdded.isTrueValue()) {
                            newFragment.show((jsArgs.activity as FragmentActivity).supportFragmentManager,"showFullActivityView")
                        } else {
                            Logger2.info(TAG, "DialogFragment is add")
                        }
                    } catch (e: IllegalStateException) {
                        Logger2.debugFormat(TAG, "mWebViewDialogFragment.show error ", e)
                    }
                    // Stored even when the show failed or the service returned null, so
                    // closeFullActivityView later acts on whatever this reference holds.
                    fullActivityDialog = WeakReference(newFragment)
                }
            }
            lastClickTime = System.currentTimeMillis()
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "showFullActivityView error = %s", e.toString())
            result.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Sends a gift through IGiftUIService with values from the param. Defaults are propsId 0,
     * count 1, usedChannel 0, toUid 0, autoBuy true and activityId 0. The call is refused with -1
     * when propsId, usedChannel or toUid is zero or count is not positive:
     * {"propsId":12,"usedChannel":3,"toUid":9,"count":0} fails on count. The guards and teenager
     * check match the pay handlers, and SendGiftCallback answers the page asynchronously.
     */
    private fun sendGiftAction(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "sendGift,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                val json = JSONObject(param)
                val bizType = json.optString("bizType")
                val propsId = json.optInt("propsId", 0)
                val count = json.optInt("count", 1)
                val usedChannel = json.optInt("usedChannel", 0)
                val toUid = json.optLong("toUid", 0)
                val autoBuy = json.optBoolean("autoBuy", true)
                val activityId = json.optLong("activityId", 0)
                if (propsId == 0 || count <= 0 || usedChannel == 0 || toUid == 0L) {
                    Logger2.error(TAG, "sendGift param err")
                    return toJsonResult(ResultData(-1))
                }
                Axis.getService(IGiftUIService::class.java)?.sendGift(usedChannel,
                    propsId,
                    toUid,
                    count,
                    activityId,
                    autoBuy,
                    null,
                    true,
                    bizType,
                    SendGiftCallback(callback, this@UiModule))
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                e.printStackTrace()
                return toJsonResult(ResultData(-1))
            }
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Returns the current user's gender from IUserService, or 0 when the service, the user info or
     * the call fails; any Throwable is caught.
     */
    private fun getUserGender(): Int {
        try {
            return Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        } catch (e: Throwable) {
            Logger2.error(TAG, "getCurrentUserInfo error")
        }
        return 0
    }

    /**
     * Lets the page buy a VIP subscription after picking Alipay or WeChat in a bottom sheet. A
     * ProductInfo without srcAmount is rejected. usedChannelType 1999 makes vipType 1, and any
     * other value makes 0. A senior VIP asking for vipType 0 sees the "already subscribed" dialog
     * instead, and the call returns -1. A finishing activity also gives -1. payCallback is not
     * stored here, so turnover broadcasts do not reach this page.
     */
    private fun subscribeVip(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.info(TAG,"vipSubscribe param:$param $callback $jsArgs")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                val activity = jsArgs.activity
                val info = JsonUtil.fromJson(param, ProductInfo::class.java)
                Logger2.info(TAG,"vipSubscribe info:$info")
                if (info?.srcAmount == null) {
                    Logger2.error(TAG,"vipSubscribe parse productInfo error")
                    return toJsonResult(ResultData(-1))
                }
                activity?.takeIf { !it.isFinishing}?.apply {
                    Logger2.info(TAG,"vipSubscribe info $info")
                    val vipType = if (info.usedChannelType == 1999) 1 else 0
                    if (isVipLevel(UserVipLevel.SENIOR) && vipType == 0) {
                        Logger2.info(TAG,"vipSubscribe isSeniorVip, subscribe normal vip, return")
                        this.runOnUiThread {
                            showAlreadySubscribedDialog(this)
                        }
                        // return@apply only leaves the activity block, so this path continues to
                        // the -1 return below after the dialog is posted.
                        return@apply
                    }
                    this.runOnUiThread {
                        showPayChannelDialog(info, this, vipType, callback)
                    }
                    return toJsonResult(ResultData(0))
                }
            } catch (e: Exception) {
                Logger2.info(TAG,"vipSubscribe error ${e.message}")
                e.printStackTrace()
            }
            return toJsonResult(ResultData(-1))
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Turns pull-to-refresh on the host on or off; a missing "isRefresh" key reads as false and
     * disables it.
     */
    private fun setPullRefreshEnabledAction(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            val json = JSONObject(param)
            val isRefresh = json.optBoolean("isRefresh", false)
            jsArgs?.enablePullRefresh(isRefresh)
        } catch (e: Exception) {
            resultData.setErrorMsg(e.toString())
            Logger2.error(TAG, "setPullRefreshEnable error = $e")
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Subscribes a member through IPayDiffService with ROOM_CHARGE. It has the same guards as the
     * other pay handlers and stores payCallback so turnover broadcasts reach this page too.
     * Success shows a toast and answers code 0, failure answers the service's code and message,
     * and the synchronous return is 0 once the request is handed off.
     */
    private fun subscribeMemberAction(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG, "subscribeMember,param :$param")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        val teenagerService = Axis.getService(ITeenagerService::class.java)
        if (teenagerService != null && teenagerService.isTeenagerMode()) {
            toast(R.string.user_mode_teenager_mode_tip)
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                // "common" subscribes the common member (0), anything else the vip member (1)
                val memberType = if ("common" == JSONObject(param).optString("type")) 0 else 1
                payCallback = callback
                val activity = jsArgs.activity
                val iPayDiffService = Axis.getService(IPayDiffService::class.java)
                iPayDiffService?.subscribeMember(activity!!, ChargeSource.ROOM_CHARGE, "8", object : IPayCallback<String> {
                    override fun onSuccess(t: String?, ext: PayCallBackBean?) {
                        Logger2.error(TAG, "success: $t")
                        ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
                        invokePayCallback(callback)
                    }

                    override fun onFail(errorCode: Int, msg: String?, ext: PayCallBackBean?) {
                        Logger2.error(TAG, "fail: code=$errorCode, reason=$msg")
                        sendResult(callback, errorCode, msg)
                    }

                    override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
                    }

                    override fun onPayStart() {
                    }
                }, memberType)
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return toJsonResult(ResultData(-1))
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Stores the callback for onLoginFromEvent and opens login only if the user is not logged in.
     * The callback is not invoked here, so an already logged-in user's page waits until some later
     * LoginResultEvent arrives.
     */
    private fun showLoginDialogAndCallback(callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        loginCallback = callback
        val resultData = ResultData(0)
        try {
            if (!AccountManager.isLoggedIn()) {
                val iLoginService = Axis.getService(ILoginService::class.java)
                iLoginService?.toLoginActivity(jsArgs?.activity, false, exitCurrent = false)
            }
        } catch (e: Exception) {
            Logger2.errorFormat(TAG, "showlogindialog error = %s", e.toString())
            resultData.setErrorMsg(e.toString())
        }
        return toJsonResult(resultData)
    }

    /**
     * Decides what "close" means for a live host, checking in this order. An open web view dialog
     * is closed through handleCloseWebViewDialog, which also answers the callback before this
     * method answers it again at the end. Otherwise an open common active dialog matching the
     * host's extendInfo is closed by event. Otherwise the activity is finished. A host that is not
     * a FragmentActivity is simply finished.
     */
    private fun closeWebviewAction(callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        val resultData = ResultData(0)
        try {
            if (!jsArgs?.activity.isActivityInvalid()) {
                val activity = jsArgs?.activity as? FragmentActivity
                activity?.let {
                    val isWebViewDialogShowing = Axis.getService(IWebViewService::class.java)?.webViewDialogShown(it)
                    if (isWebViewDialogShowing == true) {
                        handleCloseWebViewDialog(callback, jsArgs)
                    } else {
                        val isCActiveWVDShowing = Axis.getService(IWebViewService::class.java)
                            ?.commonActiveWebViewDialogShown(jsArgs?.extendInfo ?: "", it)
                        if (isCActiveWVDShowing == true) {
                            closeCommonActiveDialog(callback, jsArgs)
                        } else {
                            jsArgs?.activity?.finish()
                        }
                    }
                } ?: run {
                    jsArgs?.activity?.finish()
                }
            }

        } catch (e: Exception) {
            resultData.setErrorMsg(e.toString())
            Logger2.error(TAG, "finish error = $e")
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Closes the host page and posts BindPhoneSuccessEvent with the requestCode query parameter of
     * the page URL. "...?requestCode=7" posts 7, while a missing or non-numeric value posts 0. A
     * null host returns -1 and still posts the event with 0.
     */
    private fun handleBindMobileSuccess(jsArgs: IJsSupportWebApi?): String {
        val result = ResultData(0)
        var requestCode = 0
        jsArgs?.apply {
            this.activity.finish()
            val strRequestCode = UrlUtils.getParam(this.url, "requestCode")
            try {
                requestCode = if (strRequestCode.isNotEmpty()) strRequestCode.toInt() else 0
            } catch (e: Exception) {
                Logger2.errorFormat(TAG, "parse requestCode error", e)
            }
        } ?: run {
            result.code = -1
        }
        Sly.post(BindPhoneSuccessEvent(requestCode))
        return toJsonResult(result)
    }

    /**
     * Chooses crop settings by checking whether the page URL is the configured customer service
     * center URL, then runs pickMedia on the UI thread. Nothing happens when the host activity is
     * not a FragmentActivity, so med is never called in that case.
     */
    private fun requestMedia(jsArgs: IJsSupportWebApi?, type: Int, med: ((ArrayList<ImageItem>)->Unit)?) {
        val isFromCustomerService = Axis.getService(IWebViewService::class.java).let { service ->
            service?.isCustomerServiceUrl(jsArgs?.url ?: "", AppConfigV2.getString3(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL)) ?: false
        }
        Logger2.info(TAG, "isCustomerServiceUrl $isFromCustomerService")
        if (jsArgs?.activity is FragmentActivity) {
            jsArgs.activity.runOnUiThread {
                pickMedia(type, jsArgs.activity, isFromCustomerService, med)
            }
        }
    }

    /**
     * Picks one video (type 3) and sends its path, or "" when the item has none, to the callback
     * in data. The synchronous return is an empty string.
     */
    private fun uploadVideoFileAction(param: String?, jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        requestMedia(jsArgs, 3) { video ->
            val data = ResultData(0).also {
                val filePath = video?.get(0)?.path ?: ""
                Logger2.info(TAG, "uploadVideoFile path $filePath")
                it.data = filePath
            }
            callback?.invokeCallback(wrapJsString(data))
        }
        return ""
    }

    /**
     * The callback is answered with code 0 right away, before any picking. The media result
     * arrives later through OpenCameraOrAlbumCallback, so the page may receive more than one
     * callback answer for a single call. A null activity answers -1 and returns early; a param
     * that fails to parse answers -1.
     */
    private fun openCameraOrAlbumAction(param: String?, jsArgs: IJsSupportWebApi?, callback: IJSCallback?): String {
        val result = ResultData(0)
        try {
            val pramObj = JSONObject(param)
            val activity = jsArgs?.activity
            if (activity == null) {
                result.code = -1
                callback?.invokeCallback(wrapJsString(result))
                return toJsonResult(result)
            }
            mainHandler.post {
                handleCameraOrAlbumResult(pramObj, jsArgs, callback)
            }
        } catch (e: Throwable) {
            result.code = -1
        }
        callback?.invokeCallback(wrapJsString(result))
        return toJsonResult(result)
    }

    /**
     * Shows the "msg" text, "" when absent, as a toast. Both duration cases call the same toast
     * method, so the "duration" value does not change what is shown.
     */
    private fun showToast(callback: IJSCallback?, param: String?): String {
        val resultData = ResultData(0)
        try {
            val json = JSONObject(param)
            val msg = json.optString("msg", "")
            when (json.optInt("duration", 0)) {
                1 -> {
                    ToastUtil.showToast(msg)
                }
                else -> {
                    ToastUtil.showToast(msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultData.setErrorMsg(e.toString())
        }
        callback?.invokeCallback(wrapJsString(resultData))
        return toJsonResult(resultData)
    }

    /**
     * Opens the friend page for a live host; the page always gets a synchronous 0 and no callback.
     */
    private fun handleGoFriendPage(callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        if (jsArgs != null && !jsArgs.activity.isActivityInvalid()) {
            Axis.getService(IPersonalService::class.java)?.gotoFriend(jsArgs.activity)
        }
        return toJsonResult(ResultData(0))
    }

    /**
     * Only logs and reports -1.
     */
    private fun payNormal(param: String?, callback: IJSCallback?, webArgs: IJsSupportWebApi?): String {
        Logger2.error(TAG,"payNormal,param :$param")
        return toJsonResult(ResultData(-1))
    }

    /**
     * Runs the real identity switch verification on the host's UI thread. The param's content is
     * not read, but a null param gives -1 to both the callback and the return. The same guards as
     * the pay handlers apply, and the verification result goes to the callback through
     * startRealIdentifyVerify.
     */
    private fun handleRealIdentifySwitchVerify(param: String?, callback: IJSCallback?, jsArgs: IJsSupportWebApi?): String {
        Logger2.info(TAG,"vipSubscribe param:$param $callback $jsArgs")
        if (callback == null || jsArgs == null || jsArgs.activity.isActivityInvalid()) {
            return toJsonResult(ResultData(-1))
        }
        param?.apply {
            try {
                jsArgs.activity.runOnUiThread {
                    startRealIdentifyVerify(callback)
                }
                return toJsonResult(ResultData(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback.invokeCallback(wrapJsString(ResultData(-1)))
            return toJsonResult(ResultData(-1))
        }
        callback.invokeCallback(wrapJsString(ResultData(-1)))
        return toJsonResult(ResultData(-1))
    }

    /**
     * Called from the permission success callback, which may come from outside the UI thread, so
     * the fragment work is moved onto the activity's UI thread.
     */
    private fun showFileExplorerInUi(jsArgs: IJsSupportWebApi?, callback: IJSCallback?) {
        jsArgs?.activity?.also { activity ->
            activity.runOnUiThread {
                showFileExplorer(activity, callback)
            }
        }
    }

    /**
     * The task center answers through AddDailyTaskCalendarLambda, which holds the callback and
     * this module; the bridge call itself returns an empty string.
     */
    private fun addDailyTaskCalendarAction(callback: IJSCallback?): String {
        Axis.getService(ItaskCenter::class.java)?.tryAddDailyTaskCalendar(AddDailyTaskCalendarLambda(
            callback,
            this@UiModule
        ))
        return ""
    }

    /**
     * Treats a null, finishing or destroyed activity as unusable; the pay, gift and navigation
     * handlers check this before touching the activity.
     */
    private fun Activity?.isActivityInvalid() : Boolean{
        return this == null || this.isFinishing || this.isDestroyed
    }

    /**
     * Synchronous answer: plain JSON of the ResultData, without the quotes that wrapJsString adds.
     */
    private fun toJsonResult(result: ResultData): String {
        return JsonUtil.toJson(result)
    }

    /**
     * The task center answers through DeleteDailyTaskCalendarLambda; the bridge call returns an
     * empty string.
     */
    private fun deleteDailyTaskCalendarAction(callback: IJSCallback?): String {
        Axis.getService(ItaskCenter::class.java)?.tryDeleteDailyTaskCalendar(DeleteDailyTaskCalendarLambda(
            callback,
            this@UiModule
        ))
        return ""
    }

    /**
     * Puts a single quote before and after the JSON text so the callback receives it as a
     * JavaScript string literal. For example, a map with ossPath "a" becomes '{"ossPath":"a"}',
     * quotes included.
     */
    private fun wrapJsString(obj: Any?): String {
        return "\'${JsonUtil.toJson(obj)}\'"
    }

    /**
     * Public form of wrapJsString, giving code outside this class, such as the callback objects
     * created here with this module, the same quoted JSON format.
     */
    fun wrapResultForCallback(obj: Any?): String = wrapJsString(obj)

    /**
     * Sends a plain success code 0 to the given callback; the pay success paths and the turnover
     * broadcast handler all use this, so the page never receives payment details.
     */
    private fun invokePayCallback(callback: IJSCallback?) {
        val resultData = ResultData(0)
        callback?.invokeCallback(wrapJsString(resultData))
    }

    /**
     * The dialog has only a confirm button and cannot be dismissed by back or by an outside touch,
     * so the user must confirm it.
     */
    private fun showAlreadySubscribedDialog(activity: Activity) {
        CommonDialog.Builder()
            .content(ResourceUtil.getString2(R.string.vip_already_subscribe_tips))
            .confirmText(ResourceUtil.getString2(R.string.confirm))
            .hideCancel(true)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .build()
            .show(activity)
    }

    /**
     * Each item starts the subscription with its own pay type. Nothing is reported to the page if
     * the sheet is closed without choosing.
     */
    private fun showPayChannelDialog(info: ProductInfo, activity: Activity, vipType: Int, callback: IJSCallback?) {
        CommonBottomDialog.Builder(activity)
            .addItem(ButtonItem(AppContextUtil.getAppContext().getString(R.string.pay_ali)) {
                payVipWithAli(activity, info, vipType, callback)
            })
            .addItem(ButtonItem(AppContextUtil.getAppContext().getString(R.string.pay_wechat)) {
                payVipWithWechat(activity, info, vipType, callback)
            })
            .build()
            .show()
    }

    /**
     * Subscribes with Alipay under OTHER_CHARGE, then answers the page and sends a report event.
     * The Alipay and WeChat reports differ only in the fifth argument, and success and failure
     * only in the last.
     */
    private fun payVipWithAli(activity: Activity, info: ProductInfo, vipType: Int, callback: IJSCallback?) {
        Axis.getService(IPayUIService::class.java)?.payAndVipSubscript(activity, PayType.ALI_PAY, info, ChargeSource.OTHER_CHARGE, vipType, object : IPayCallback<String> {
            override fun onFail(errorCode: Int, msg: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "vipSubscribe fail: code=$errorCode, reason=$msg")
                sendResult(callback, errorCode, msg)
                Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", "8", "1", "1", "2")
            }

            override fun onSuccess(t: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "vipSubscribe success: $t")
                ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
                invokePayCallback(callback)
                Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", "8", "1", "1", "1")
            }

            override fun onPayStart() {
            }

            override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
            }
        })
    }

    /**
     * WeChat Pay counterpart of payVipWithAli, with the same callbacks and answers to the page.
     */
    private fun payVipWithWechat(activity: Activity, info: ProductInfo, vipType: Int, callback: IJSCallback?) {
        Axis.getService(IPayUIService::class.java)?.payAndVipSubscript(activity, PayType.WECHAT_PAY, info, ChargeSource.OTHER_CHARGE, vipType, object : IPayCallback<String> {
            override fun onFail(errorCode: Int, msg: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "vipSubscribe fail: code=$errorCode, reason=$msg")
                sendResult(callback, errorCode, msg)
                Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", "8", "1", "2", "2")
            }

            override fun onSuccess(t: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "vipSubscribe success: $t")
                ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
                invokePayCallback(callback)
                Axis.getService(IWellato::class.java)?.sendEvent("30500", "0002", "8", "1", "2", "1")
            }

            override fun onPayStart() {
            }

            override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
            }
        })
    }

    /**
     * Shows the charge dialog with source H5_INVOKE. Failure answers the service's code and
     * message, and success shows the charge toast and answers 0. activity!! requires the activity
     * captured in showChargeSheet to still be non-null.
     */
    private fun chargeWithPayUi(activity: Activity?, callback: IJSCallback?) {
        Axis.getService(IPayUIService::class.java)?.showChargeDialog(activity!!, object : IPayCallback<String> {
            override fun onFail(errorCode: Int, msg: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "fail: code=$errorCode, reason=$msg")
                sendResult(callback, errorCode, msg)
            }

            override fun onSuccess(t: String?, ext: PayCallBackBean?) {
                Logger2.error(TAG, "success: $t")
                ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_charge_ok))
                invokePayCallback(callback)
            }

            override fun onPayStart() {
            }

            override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
            }
        }, source = IPaySource.H5_INVOKE)
    }

    /**
     * "type" 2 takes a photo with the camera; any other value, including a missing one read as 0,
     * picks a picture from the album.
     */
    private fun handleCameraOrAlbumResult(pramObj: JSONObject, jsArgs: IJsSupportWebApi?, callback: IJSCallback?) {
        if (pramObj.optInt("type") == 2) {
            requestMedia(jsArgs, 2, OpenCameraOrAlbumCallback(callback, this))
        } else {
            requestMedia(jsArgs, 1, OpenCameraOrAlbumCallback(callback, this))
        }
    }

    // type 1: pick a picture, 2: take a photo, 3: pick a video
    private fun pickMedia(type: Int, activity: Activity, isFromCustomerService: Boolean, med: ((ArrayList<ImageItem>) -> Unit)?) {
        // Types other than 1, 2 and 3 match no branch, so nothing opens and med is never called.
        when (type) {
            1 -> {
                val builder = ImagePickerBuilder()
                val pickerParam = builder.pickerParam
                pickerParam.mode = Mode.PICTURE
                pickerParam.multiSelectAble = false
                pickerParam.needCrop = true
                // For the customer service page the crop focus area is the whole screen; other
                // pages keep the picker's default crop size.
                if (isFromCustomerService) {
                    val cropParam = pickerParam.cropParam
                    cropParam.cropFocusWidth = ScreenUtils2.getScreenWidth()
                    cropParam.cropFocusHeight = ScreenUtils2.getScreenHeight()
                }
                pickerParam.callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        med?.invoke(list)
                    }
                }
                builder.build(activity as FragmentActivity)
            }
            2 -> {
                val builder = ImageCameraBuilder()
                builder.needCrop = true
                builder.callback = object : CameraCallback {
                    // A failed capture is ignored, so the page gets no second answer after the
                    // immediate code 0.
                    override fun onFail() {
                    }

                    override fun onSuccess(path: String) {
                        med?.invoke(arrayListOf(ImageItem(path = path)))
                    }
                }
                builder.build(activity as FragmentActivity)
            }
            3 -> {
                val builder = ImagePickerBuilder()
                val pickerParam = builder.pickerParam
                pickerParam.mode = Mode.VIDEO
                pickerParam.multiSelectAble = false
                pickerParam.callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        med?.invoke(list)
                    }
                }
                builder.build(activity as FragmentActivity)
            }
        }
    }

    /**
     * Requests write access to external storage with the given title and explanation; the result
     * reaches the callback registered in uploadFileWithPermission.
     */
    private fun requestStoragePermission(jsArgs: IJsSupportWebApi?) {
        PermissionDialogUtil.requestPermissionsWithTips(
            jsArgs!!.activity as FragmentActivity,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            R.string.storage_permission_title,
            R.string.storage_permission_explain
        )
    }

    /**
     * Needs a non-null host activity that is a FragmentActivity; the same activity is passed in
     * three argument positions, and StartRecordCallback answers the page.
     */
    private fun startAudioRecord(jsArgs: IJsSupportWebApi?, callback: IJSCallback?) {
        Axis.getService(IMediaService::class.java)?.let { service ->
            val activity = jsArgs?.activity
            service.startAudioRecord(
                activity!!,
                "float_buttle",
                3,
                jsArgs?.activity as FragmentActivity,
                jsArgs?.activity as FragmentActivity,
                StartRecordCallback(callback, this)
            )
        }
    }

    /**
     * EndRecordLambda receives a fresh code 0 ResultData together with the callback, to answer the
     * page when recording stops.
     */
    private fun stopAudioRecord(jsArgs: IJsSupportWebApi?, callback: IJSCallback?) {
        val result = ResultData(0)
        Axis.getService(IMediaService::class.java)?.stopAudioRecord(
            jsArgs!!.activity as FragmentActivity,
            EndRecordLambda(result, callback, this)
        )
    }

    /**
     * Any earlier explorer fragment with the same tag is removed in the same transaction as the
     * new one is added, so only one explorer exists at a time. executePendingTransactions attaches
     * it at once instead of waiting for the next frame. The upload result goes to the page as a
     * quoted map with ossPath and localPath.
     */
    private fun showFileExplorer(activity: Activity, callback: IJSCallback?) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        val oldFragment = fragmentManager?.findFragmentByTag("FileExplorerFragment")
        if (oldFragment != null) {
            transaction?.remove(oldFragment)
        }
        val fileExplorer = FileExplorerFragment()
        fileExplorer.uploadResultCallback = object : FileExplorerFragment.Companion.UploadResultCallback {
            override fun onResult(ossPath: String, localPath: String) {
                val result = HashMap<String, String>()
                result["ossPath"] = ossPath
                result["localPath"] = localPath
                val callbackStr = wrapJsString(result)
                Logger2.info(TAG, "handleUploadFile callbackStr $callbackStr.")
                callback?.invokeCallback(callbackStr)
            }
        }
        transaction?.add(fileExplorer, "FileExplorerFragment")?.commitAllowingStateLoss()
        fragmentManager?.executePendingTransactions()
    }

    private fun startRealIdentifyVerify(callback: IJSCallback?) {
        var verify: IRealIdentifySwitchVerify? = Axis.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        // The verifier is wrapped in an ObjectRef so the completion callback can reach the same
        // verifier instance along with the page callback and this module.
        verify?.setVerifyCompleteCallback(RealIdentifySwitchVerifyCallback(Ref.ObjectRef<IRealIdentifySwitchVerify?>().also { it.element = verify }, callback, this))
        verify?.registerRealIdentifySwitchVerify(10)
    }

    /**
     * Name under which this module is registered: "ui".
     */
    override fun moduleName() = uiModuleName
    /**
     * Undoes the Sly subscription made in init and drops the stored pay callback; loginCallback
     * and fullActivityDialog are left as they are.
     */
    override fun release() {
        Sly.unsubscribe(this)
        payCallback = null
    }

    companion object {
        private const val TAG = "UiModule"
    }
}
