/*
 * Connects the IM SDK's chat service to the app's IM data layer. On construction it subscribes to
 * the event bus and registers a message listener. That listener turns received and revoked SDK
 * messages into Msg objects and hands them to MsgCallback. Sending and revoking prepare or check
 * the message on the caller's thread, then continue in GlobalScope coroutines. processError maps
 * each send failure code to a toast, dialog, payment prompt, bus event or written notice. User
 * lookups and the flipped-session list wrap callback APIs as suspend functions, while many
 * storage-oriented IMDataSource members here do nothing or return empty lists, zero or null.
 */
package com.dorvarex.velsanor.im.data.remote

import app.account.AccountManager
import android.app.Activity
import android.text.TextUtils
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.biz.BizCode
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.BuildConfig
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.HummerCensorReason
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.NoChatCardToastBean
import com.dorvarex.velsanor.im.data.entity.NoChatChanceToastBean
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.dialog.ChatChanceEmptyDialog
import com.dorvarex.velsanor.im.ui.dialog.ChatFemaleAuthDialog
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.syroren.im.Error as HMRError
import com.syroren.im.HMR
import com.syroren.im.channel.model.ChannelId
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.store.MessageStoreStrategy
import com.syroren.im.model.id.User
import com.syroren.im.service.ChatService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.spf.proto.nano.SpfImcustom
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import events.LogoutEvent
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.profile.info.isCurrentUserMale

/**
 * msgCallback is the single consumer of converted incoming and revoked messages; it is a var, so
 * replacing it redirects all later listener deliveries from this instance.
 */
class IMRemoteDataSource(var msgCallback: IMRemoteDataSource.MsgCallback): IMDataSource {

    internal val TAG = "IMRemoteDataSource"

    init {
        Sly.subscribe(this)
        Logger2.info(TAG, "IMRemoteDataSource init")
        // Each instance adds its own listener to ChatService, so every constructed
        // IMRemoteDataSource gets its own copy of every receive and revoke callback. Only
        // afterReceivingMessage and onRevokeMessage have bodies; the other hooks are left empty.
        HMR.getService(ChatService::class.java).addMessageListener(null, object : ChatService.MessageListener {
            override fun afterSendingMessage(message: Message) {
            }

            override fun onReceiptMessageReceived(message: Message) {
            }

            // A received message is dropped when it has no receiver. Next, a receiver on the
            // channel named teamMsgChannel is rewritten to the current user. After that, only a
            // User receiver whose id equals the current user id is converted and dispatched. If
            // conversion returns null, nothing else happens.
            override fun afterReceivingMessage(message: Message) {
                Logger2.info(TAG, "afterReceivingMessage $message sender${message.sender} recieve${message.receiver}")

                if (message.receiver == null) {
                    Logger2.info(TAG, "message.receiver must not be null")
                    return
                }

                // The rewrite must come before the User check below. For example, a message on
                // ChannelId("teamMsgChannel") becomes User(currentUid), which then passes the id
                // comparison and is handled like a direct message. Any other channel identity
                // stays a ChannelId and is ignored.
                if (message.receiver is ChannelId) {
                    val receiver: ChannelId = message.receiver as ChannelId
                    if (receiver.identity == "teamMsgChannel") {
                        message.receiver = User(AccountManager.getCurrentUserId())
                    }
                }
                if (message.receiver is User) {
                    if (message.receiver.id == AccountManager.getCurrentUserId()) {
                        MsgConvert.convertMessageToMsg(message, false)?.let { onReceivingMessage(it, message) }
                    }
                }
            }

            override fun beforeReceivingMessage(message: Message) {
            }

            override fun beforeSendingMessage(message: Message) {
            }

            override fun onMessageModified(message: Message) {
            }

            // Revocations use the same null check and teamMsgChannel rewrite as received messages.
            // However, any User receiver is accepted here, with no comparison against the current
            // user id.
            override fun onRevokeMessage(message: Message) {
                Logger2.info(TAG, "onRevokeMessage $message sender${message.sender} recieve${message.receiver}")
                if (message.receiver == null) {
                    Logger2.info(TAG, "message.receiver must not be null")
                    return
                }

                if (message.receiver is ChannelId) {
                    val receiver: ChannelId = message.receiver as ChannelId
                    if (receiver.identity == "teamMsgChannel") {
                        message.receiver = User(AccountManager.getCurrentUserId())
                    }
                }
                if (message.receiver is User) {
                    val msg = MsgConvert.convertMessageToMsg(message, false)
                    msg?.apply {
                        // The converted Msg is marked as a status change with changeType 2, and
                        // changeMsgUuid is set to its own uuid. It is then passed to onRevokeMsg
                        // with isFromHummer = true and the original SDK message.
                        statusChange = SpfImcustom.StatusChangeMsg()
                        statusChange?.changeType = 2
                        statusChange?.changeMsgUuid = uuid
                        msgCallback.onRevokeMsg(this, true, message)
                    }
                }
            }

            override fun onDeleteMessage(message: Message) {
            }
        })
    }

    /**
     * Handles LogoutEvent delivered through the Sly subscription made in init; if no
     * IIMChatService is registered with Axis, the logout call is simply skipped.
     */
    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        Logger2.info(TAG, "onLogoutEvent = $event")
        Axis.getService(IIMChatService::class.java)?.logout()
    }

    /**
     * 跳转到公会开通页
     */
    private fun jumpToPartnerPage() {
        // A missing partner config or a missing URL both become an empty string, and then nothing
        // is opened. A web view is opened only when a non-destroyed top FragmentActivity exists.
        val partnerApplyUrl = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.partnerApplyUrl ?: ""
        if (!TextUtils.isEmpty(partnerApplyUrl)) {
            BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                Axis.getService(IWebViewService::class.java)?.openWebView(it, partnerApplyUrl)
            }
        }
    }


    /**
     * Routes a converted incoming message. In builds whose FLAVOR is "honeylove", CHAT_RECORD
     * messages go to the chat-record handler, and the SDK message is committed right here. Every
     * other message goes to msgCallback.onNewMsg with isFromHummer = true, and is not committed in
     * this method.
     */
    private fun onReceivingMessage(msg: Msg, message: Message?) {
        if (BuildConfig.FLAVOR == "honeylove" &&
            msg.msgType == MsgType.CHAT_RECORD
        ) {
            onReceivingChatRecordMMA(
                msg
            )
            Logger2.info(TAG, "commit message onReceivingMessage honeylove")
            message?.commit()
        } else {
            msgCallback.onNewMsg(
                msg,
                true,
                message
            )
        }
    }

    /**
     * Runs the two-argument onReceivingChatRecordMMA overload on the IO dispatcher in GlobalScope,
     * passing this data source. The work is not tied to any lifecycle, and the caller returns
     * before it finishes.
     */
    private fun onReceivingChatRecordMMA(msg: Msg) {
        GlobalScope.launch(Dispatchers.IO) {
            onReceivingChatRecordMMA(msg, this@IMRemoteDataSource)
        }
    }

    /**
     * Failures and successes are both reported under ReportCodeURI.IM_SEND. A failure reports the
     * SDK error code as a string, for example "1004", while reportIMSendSuccess reports the fixed
     * string "1000".
     */
    private fun reportIMSendFailed(err: String) {
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.IM_SEND,
            err
        )
    }

    internal fun reportIMSendSuccess() {
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.IM_SEND,
            "1000"
        )
    }


    /**
     * Handles one failed send. The feedback pack is added on every call, and the return code is
     * reported only when err is non-null. After that, exactly one branch of the if-else chain
     * runs. The specific codes are tested first, in order, so the later catch-all only sees codes
     * not listed above it.
     */
    internal suspend fun processError(err: HMRError?, message: Message, msg: Msg) {

        // A null err is still logged to the feedback pack, with code 0 and an empty description.
        Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
            BizCode(BizCode.SEND_MSG, err?.code ?: 0, err?.desc ?: "")
        )

        if (err != null) {
            reportIMSendFailed(err.code.toString())
        }

        // These network-style codes all end in the same network-error toast; code 1005
        // additionally asks IIMChatService to refresh the token first.
        if (err?.code == 1004 ||
            err?.code == 1005 ||
            err?.code == 1006 ||
            err?.code == 1002 ||
            err?.code == 1010 ||
            err?.code == 1007
        ) {
            if (err?.code == 1005) {
                Axis.getService(IIMChatService::class.java)?.refreshToken()
            }
            ToastUtil.showToast(ResourceUtil.getString(R.string.udb_network_error))
        } else if (err?.code == 3003) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.im_regular_report_im_sensitive))
        } else if (err?.code == 3007) {
            // For 3007, the censor details come from the JSON in extraInfo["HummerCensorReason"].
            // The toast text, toastId and toastSetting are read from it. toastSetting is parsed
            // with runCatching, so malformed JSON just leaves btnText and btnUrl empty.
            Logger2.info(TAG, "processError extraInfo ${err?.extraInfo}")
            val censorJson = err?.extraInfo?.get("HummerCensorReason") ?: ""
            var showToast = ""
            var btnContent = ""
            var jumpUrl = ""
            var toastId = 0

            if (censorJson.isNotEmpty()) {
                val censorBean = JsonUtil.fromJson(censorJson, HummerCensorReason::class.java)
                censorBean?.let {
                    Logger2.info(TAG, "HummerCensorReason $it")
                    showToast = it.toast ?: ""
                    toastId = it.toastId
                    val toastSettingJson: JSONObject? = it.toastSetting?.let { toastSetting ->
                        runCatching {
                            JSONObject(toastSetting)
                        }.getOrNull()
                    }
                    btnContent = toastSettingJson?.optString("btnText") ?: ""
                    jumpUrl = toastSettingJson?.optString("btnUrl") ?: ""
                }
            }
            // An empty toast falls back to the sensitive-content text with a confirm button. In
            // that case btnContent is non-empty, so the next block is skipped.
            if (showToast.isEmpty()) {
                showToast = ResourceUtil.getString(R.string.im_regular_report_im_sensitive)
                btnContent = ResourceUtil.getString(R.string.confirm)
                jumpUrl = ""
            }
            // The next block runs only when both btnContent and jumpUrl are empty. Example: the
            // toast is "X" and toastSetting is absent, so both are empty. If "X" contains the
            // intimate-friend phrase, the button becomes the jump text and the URL comes from
            // IUriService.getIMValue(). Otherwise the button is a plain confirm with no URL.
            if (btnContent.isEmpty() && jumpUrl.isEmpty()) {
                // 判断是否亲密关系
                if (showToast.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend))) {
                    btnContent = ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)
                    jumpUrl = Axis.getService(IUriService::class.java)?.getIMValue() ?: ""
                } else {
                    btnContent = ResourceUtil.getString(R.string.confirm)
                    jumpUrl = ""
                }
            }
            sayHelloError(showToast, btnContent, jumpUrl, toastId)
        } else if (err?.code == 10001) {
            // For 10001, the rejection notice is written on the IO dispatcher, and processError
            // suspends until that finishes.
            withContext(Dispatchers.IO) {
                sendRejectedNotice(message, this@IMRemoteDataSource)
            }
        } else if (err?.code == 30025 || err?.code == 30026) {
            withContext(Dispatchers.IO) {
                sendErrorNotice(message, err, this@IMRemoteDataSource)
            }
        } else if (err?.code == 30001 || err?.code == 10009) {
            // For 30001 and 10009, and likewise for 10003 below, the gift bar event is posted only
            // after the notice has been written, because withContext suspends until its block
            // returns.
            withContext(Dispatchers.IO) {
                sendStrangerLimitNotices(message, err, this@IMRemoteDataSource)
            }
            Sly.post(ShowGiftBarEvent("1"))
        } else if (err?.code == 10003) {
            withContext(Dispatchers.IO) {
                sendStrangerDescNotices(message, err, this@IMRemoteDataSource)
            }
            Sly.post(ShowGiftBarEvent("1"))
        } else if (err?.code == 30002) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.im_send_message_daylimit_fail))
        } else if (err?.code == 30003 || err?.code == 30019 || err?.code == 30020) {
            // These three codes send a tracking event and open the charge dialog, with attachUid
            // set to the receiver id. sendMsg always sets that receiver to a User. The
            // keyboard-hide event is posted after the dialog request.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "52001", "0001", "6"
            )
            Axis.getService(IPayUIService::class.java)?.showChargeDialog(
                BasicConfig.getTopActivity(),
                attachUid = message.receiver.id,
                source = IPaySource.IMSENDFAIL
            )
            Sly.post(
                HideKeyBoardEvent()
            )
        } else if (err?.code == 30004) {
            // The dialog source is picked by comparing the top activity name with the class
            // names. A renamed class falls through to HOME. The keyboard is hidden only when a top
            // activity exists.
            BasicConfig.getTopActivity()?.let {
                when (BasicConfig.topActivityName) {
                    ChatActivity::class.java.name -> {
                        Axis.getService(ICaldeTorService::class.java)?.showCaldeTorTipsDialog(
                            it,
                            ICaldeTorService.DialogFrom.IM
                        )
                    }
                    "com.dorvarex.velsanor.profile.ProfileActivity" -> {
                        Axis.getService(ICaldeTorService::class.java)?.showCaldeTorTipsDialog(
                            it,
                            ICaldeTorService.DialogFrom.PROFILE
                        )
                    }
                    else -> {
                        Axis.getService(ICaldeTorService::class.java)?.showCaldeTorTipsDialog(
                            it,
                            ICaldeTorService.DialogFrom.HOME
                        )
                    }
                }
                Sly.post(
                    HideKeyBoardEvent()
                )
            }
        } else if (err?.code == 30027) {
            // For 30027, the JSON in extraInfo["noChatCardToast"] is parsed. If parsing yields no
            // bean, only err.desc is toasted. Otherwise a ChatCardEmptyEvent carries the failed
            // msg, the description (or empty text) and the bean to whoever handles it.
            val noChatCardToast = err.extraInfo["noChatCardToast"]
            Logger2.info(TAG, "processError noChatCardToast:$noChatCardToast")
            val noChatCardToastBean: NoChatCardToastBean? = JsonUtil.fromJson(noChatCardToast, NoChatCardToastBean::class.java)
            if (noChatCardToastBean == null) {
                ToastUtil.showToast(err.desc)
            } else {
                val showToast = err.desc ?: ""
                Sly.post(
                    ChatCardEmptyEvent(msg, showToast, noChatCardToastBean)
                )
            }
        } else if (err?.code == 30040) {
            // Same pattern as 30027, using extraInfo["noChatChance"]. A parsed bean opens
            // ChatChanceEmptyDialog with source "1", but only when a non-destroyed top
            // FragmentActivity exists; otherwise nothing is shown.
            val noChatChance = err.extraInfo["noChatChance"]
            Logger2.info(TAG, "processError noChatChance:$noChatChance")
            val noChatChanceToastBean: NoChatChanceToastBean? = JsonUtil.fromJson(noChatChance, NoChatChanceToastBean::class.java)
            if (noChatChanceToastBean == null) {
                ToastUtil.showToast(err.desc)
            } else {
                BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                    ChatChanceEmptyDialog().setSourceAndData("1", noChatChanceToastBean).show(it)
                }
            }
        } else if (err?.code == 30006) {
            ToastUtil.showToast(err?.desc)
        } else if (err?.code == 30008) {
            ToastUtil.showToast(err?.desc)
        } else if (err?.code == 30009) {
            // For 30009 nothing is shown to the user. The count is read on IO and then logged on
            // Main, and processError waits for both steps.
            withContext(
                Dispatchers.IO
            ) {
                val hasStrikeUpV3Num = ChatRepository.queryHasStrikeUpV3Num()
                withContext(Dispatchers.Main) {
                    Logger2.info(TAG, "processError 30009 hasStrikeUpV3Num:$hasStrikeUpV3Num")
                }
            }
        } else if (err?.code == 2001) {
            ToastUtil.showToast(err?.desc)
        } else if (err?.code == 2006) {
            //反垃圾
            Logger2.info(TAG, "err 2006 desc:${err?.desc}")
            // For 2006, the dialog shows only a confirm button, because hideCancel(true) is set.
            val content = ResourceUtil.getString(R.string.anti_garbage_frequently_tips)
            CommonDialog.Builder()
                .content(content)
                .hideCancel(true)
                .confirmText(ResourceUtil.getString(R.string.confirm))
                .build()
                .show(BasicConfig.getTopActivity())
        } else if (err?.code == 2007) {
            // isBind is captured by the listeners and changed when a button is pressed. Its final
            // value is only written to the log when the dialog is dismissed.
            var isBind = false
            val content = ResourceUtil.getString(R.string.anti_garbage_frequently_tips1)
            val commonDialog = CommonDialog.Builder()
                .content(content)
                .confirmText(ResourceUtil.getString(R.string.anti_garbage_frequently_bindphone))
                .cancelText(ResourceUtil.getString(R.string.feedback_authenticity))
                .cancelListener {
                    isBind = false
                }
                .confirmListener {
                    isBind = true
                }
                .dismissCallback(
                    {
                        Logger2.info(TAG, "anti garbage dialog dismiss, isBind:$isBind")
                    }
                )
                .build()
            commonDialog.show(BasicConfig.getTopActivity())
        } else if (err?.code == 2008) {
            val content = ResourceUtil.getString(R.string.anti_garbage_certification)
            // isClickCert works the same way as isBind above: it is set by the confirm listener
            // and only logged on dismiss.
            var isClickCert = false
            val commonDialog = CommonDialog.Builder()
                .content(content)
                .confirmText(ResourceUtil.getString(R.string.start_live_goto_certification))
                .hideCancel(true)
                .confirmListener {
                    isClickCert = true
                }
                .dismissCallback(
                    {
                        Logger2.info(TAG, "certification dialog dismiss, isClickCert:$isClickCert")
                    }
                )
                .build()
            commonDialog.show(BasicConfig.getTopActivity())
        } else if (err?.code?.toInt() == 300010) {
            // For 300010, an empty description shows the generic failure toast and returns early.
            // That return also skips the debug log at the end of processError.
            val errDesc = err?.desc ?: ""
            if (TextUtils.isEmpty(errDesc)) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.im_send_message_fail))
                return
            }
            UserResponseCheckTimer.showReplyDialog(errDesc)
        } else if (err?.code?.toInt() in 300011..300024) {
            // err is known to be non-null here, because a null code can never fall inside the
            // range. An empty description falls back to the generic failure text.
            var showToast =
                if (TextUtils.isEmpty(err!!.desc)) ResourceUtil.getString(R.string.im_send_message_fail) else err.desc
            // The button text and URL come from the JSON in extraInfo["imLimitCheck"]. If the JSON
            // parses but lacks btnJumpUrl, optString yields "", so the button shows with no link.
            val limitJson = err.extraInfo["imLimitCheck"]
            val jumpJson: JSONObject? = limitJson?.let {
                runCatching {
                    JSONObject(it)
                }.getOrNull()
            }
            var btnContent = jumpJson?.optString("btnContent")
            var jumpUrl = jumpJson?.optString("btnJumpUrl")
            // Unlike 3007, only an empty btnContent triggers the fallback here. Example:
            // btnContent is "" and the text contains the intimate-friend phrase, so the jump text
            // and the IUriService URL are used.
            if (TextUtils.isEmpty(btnContent)) {
                // 判断是否亲密关系
                if (showToast.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend))) {
                    btnContent = ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)
                    jumpUrl = Axis.getService(IUriService::class.java)?.getIMValue()
                } else {
                    btnContent = ResourceUtil.getString(R.string.confirm)
                    jumpUrl = ""
                }
            }

            // The error code itself is passed as toastId, while the 3007 branch passes the toastId
            // taken from the censor JSON.
            sayHelloError(showToast, btnContent, jumpUrl, err.code)
        } else if (err?.code == 30011) {
            // For 30011, the dialog can be cancelled by touching outside it, and its confirm
            // listener has an empty body. Nothing is shown when there is no top activity.
            BasicConfig.getTopActivity()?.let { activity ->
                CommonDialog.Builder()
                    .content(ResourceUtil.getString(R.string.im_err_dlg_freeze_context))
                    .confirmText(ResourceUtil.getString(R.string.im_err_dlg_freeze_goto_cus))
                    .cancelText(ResourceUtil.getString(R.string.im_err_dlg_freeze_ok))
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .confirmListener {
                    }
                    .build()
                    .show(activity)
            }
        } else if (err?.code == 30012) {
            // For 30012, the dialog shows only the cancel button. The content falls back to a
            // fixed literal when desc is null.
            BasicConfig.getTopActivity()?.let { activity ->
                CommonDialog.Builder()
                    .content(err.desc ?: "提示")
                    .cancelText(ResourceUtil.getString(R.string.im_err_dlg_freeze_ok))
                    .hideConfirm(true)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .confirmListener {
                    }
                    .build()
                    .show(activity)
            }
        } else if (err?.code == 30022) {
            //自定义问题
            val questionMissionJson = err?.extraInfo?.get("questionMission") ?: ""
            // For 30022, missing or empty questionMission data logs and returns early, which skips
            // the final debug log.
            if (questionMissionJson.isEmpty()) {
                Logger2.info(TAG, "questionMissionData is empty, not show safe question dialog.")
                return
            }

            // runCatching swallows a JSON parse failure, so malformed data shows nothing. The
            // dialog also needs both a non-destroyed top activity and a registered
            // IPersonalService.
            runCatching {
                val questionJson = JSONObject(questionMissionJson)
                val activity = BasicConfig.getNotDestroyedTopActivity()
                val personService = if (activity != null) Axis.getService(IPersonalService::class.java) else null
                if (activity != null && personService != null) {
                    val errorDesc = err.desc ?: ""
                    val awardText = questionJson.optString("awardText", "")
                    val skipUrl = questionJson.optString("skipUrl", "")
                    personService.showSafeQuestionDialog(activity, errorDesc, awardText, skipUrl)
                }
            }
        } else if (err?.code == 30005) {
            // For 30005, the VIP subscription flow opens through showSendImagePermissionDialog,
            // which picks a ChatActivity if one is on the stack.
            Logger2.info(TAG, "processError extraInfo ${err.extraInfo}")
            Logger2.debug(TAG, "showVipDialog")
            showSendImagePermissionDialog(err.desc)
        } else if (err?.code == 30016) {
            Logger2.info(TAG, "processError 1extraInfo ${err.extraInfo}")
            // For 30016, users for whom isCurrentUserMale() is false get the auth dialog built
            // from extraInfo["imSpecialCondition"]. Others get the VIP flow, the same as 30005.
            if (!isCurrentUserMale()) {
                showChatFemaleAuthDialog(err.extraInfo["imSpecialCondition"])
            } else {
                Logger2.debug(TAG, "showVipDialog")
                showSendImagePermissionDialog(err.desc)
            }
        } else if (err?.code == 30023) {
            Logger2.info(TAG, "auth show rule ${err.extraInfo}")
            // For 30023, the auth dialog is shown regardless of the user's gender. An empty
            // imSpecialCondition shows nothing.
            showChatFemaleAuthDialog(err.extraInfo["imSpecialCondition"])
        } else if (err?.code == 10012) {
            // For 10012, only a tracking event is sent; the user sees nothing.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "57011", "0001"
            )
        } else if (err?.code == 30030) {
            // For 30030, the description is used when present, otherwise a fixed resource string.
            // The text is shown in the accompany dialog, whose confirm button leads to the partner
            // page.
            val errorDesc = err?.desc
            showAccompanyTipDialog(
                errorDesc ?: AppContext.AppResources.getString(R.string.im_accompany_send_fail_tip)
            )
        } else if ((err?.code ?: 0) > 10000) {
            // This is the catch-all for codes above 10000 that were not matched earlier; for
            // example, an unlisted 40000 toasts err.desc. A null err, or an unlisted code of 10000
            // or less such as 1500, reaches the generic failure toast below.
            ToastUtil.showToast(err?.desc)
        } else {
            ToastUtil.showToast(ResourceUtil.getString(R.string.im_send_message_fail))
        }


        // This log is reached after every branch except those that returned early (300010 with an
        // empty description, and 30022 with no question data).
        Logger2.debug(TAG, "sendMessage onFailed :$err,${message.content},${message.receiver?.id}")


    }

    /**
     * Both callers make sure btnContent is non-null before calling. The cancel button is hidden
     * only when the button text equals the fixed literal compared below. When jumpUrl is empty, a
     * button click dismisses the dialog. When it is non-empty, confirm opens it in a web view on a
     * non-destroyed top FragmentActivity.
     */
    private fun sayHelloError(errMsg: String, btnContent: String?, jumpUrl: String?, toastId: Int) {
        CommonDialog.Builder()
            .content(errMsg)
            .confirmText(btnContent!!)
            .hideCancel("我知道了" == btnContent)
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .cancelListener {
            }
            .dismissOnBtnClick(jumpUrl?.isEmpty().isTrueValue())
            .confirmListener {
                if (!jumpUrl.isNullOrEmpty()) {
                    BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                        Axis.getService(IWebViewService::class.java)?.openWebView(it, jumpUrl)
                    }
                }
            }
            .build()
            .show(BasicConfig.getNotDestroyedTopActivity())
    }

    /**
     * The dialog is attached to a ChatActivity if one is on the stack, otherwise to the top
     * activity. Nothing is shown when neither exists. Confirm opens the partner page first and
     * then dismisses the dialog.
     */
    private fun showAccompanyTipDialog(content: String) {
        tryFindChatActivity()?.let {
            val dialog = CommonSingleDialog()
            dialog.title = AppContext.AppResources.getString(R.string.im_send_message_fail)
            dialog.content = content
            dialog.confirmText = AppContext.AppResources.getString(R.string.go_apply)
            dialog.confirmListener = {
                jumpToPartnerPage()
                dialog.dismiss()
            }
            dialog.show(it)
        }
    }

    /**
     * An empty or null rule shows nothing, and so does a finishing host activity. Each dialog
     * callback reuses the same host activity: VIP opens the member subscription, identify opens
     * the certification page, and the third button opens the CaldeTor page with the
     * FREE_MSG_IDENTIFY source.
     */
    private fun showChatFemaleAuthDialog(authShowRule: String?) {
        if (TextUtils.isEmpty(authShowRule)) {
            return
        }
        tryFindChatActivity()?.let {
            if (it.isFinishing.isTrueValue()) {
                Logger2.debug(TAG, "$it showFemaleSendImagePermissionDialog Activity is finishing")
                return
            }
            val dialog = ChatFemaleAuthDialog.newInstance(
                authShowRule!!,
                ChatFemaleAuthDialog.JumpAuthFrom.FROM_IM.from
            )
                .withListener(object : ChatFemaleAuthDialog.Companion.Callback2() {
                    override fun onClickVip() {
                        showVipDialog(it)
                    }

                    override fun onClickIdentify() {
                        Axis.getService(ICertificationService::class.java)?.toCertificationPage(it)
                    }

                    override fun onClickCaldeTor() {
                        Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(
                            it,
                            ICaldeTorService.From.FREE_MSG_IDENTIFY
                        )
                    }
                })
            dialog?.show(it)
        }
    }

    /**
     * When no activity is found, nothing happens. When the activity is finishing, the description
     * is toasted instead, if it is non-empty. Otherwise the VIP subscription flow starts.
     */
    private fun showSendImagePermissionDialog(desc: String?) {
        val activity = tryFindChatActivity()
        if (activity != null) {
            if (activity.isFinishing.isTrueValue()) {
                Logger2.debug(
                    TAG,
                    "$activity showSendImagePermissionDialog Activity is finishing"
                )
                if (!TextUtils.isEmpty(desc)) ToastUtil.showToast(desc)
                return
            }
            showVipDialog(activity)
        }
    }

    /**
     * Scans the activity stack from index 0 upward and returns the first ChatActivity it finds.
     * Without one, or without a stack, it returns the top activity, which may be null.
     */
    private fun tryFindChatActivity(): Activity? {
        val activityStack = BasicConfig.activityStack
        if (activityStack != null) {
            Logger2.info(TAG, activityStack.toString())
            for (index in 0 until activityStack.size) {
                if (activityStack[index] is ChatActivity) {
                    return activityStack[index]
                }
            }
        }
        return BasicConfig.getTopActivity()
    }

    /**
     * Starts a member subscription with the ROOM_CHARGE source and the argument "2". Success shows
     * a toast; failure is only logged. The payment start and status callbacks do nothing.
     */
    fun showVipDialog(activity: Activity) {
        if (activity.isFinishing) {
            Logger2.debug(TAG, "showVipDialog Activity is finishing, return")
            return
        }
        Axis.getService(IPayDiffService::class.java)?.subscribeMember(
            activity,
            ChargeSource.ROOM_CHARGE,
            "2",
            object : IPayCallback<String> {
                override fun onSuccess(result: String?, info: PayCallBackBean?) {
                    Logger2.debug(TAG, "success: $result")
                    ToastUtil.showToast(AppContext.AppResources.getString(R.string.revenue_buyvip_success))
                }

                override fun onFail(code: Int, failReason: String?, info: PayCallBackBean?) {
                    Logger2.debug(TAG, "fail: code=$code, reason=$failReason")
                }

                override fun onPayStart() {
                }

                override fun onPayStatus(status: PurchaseStatus, info: PayCallBackBean?) {
                }
            }
        )
    }

    /**
     * Suspends until getFlippedChats calls back. Each returned chat becomes a Session keyed by its
     * targetUid, with isFlipped set to true. A second callback invocation would make resume throw,
     * since a continuation can be resumed only once.
     */
    override suspend fun getFlippedSessionList(): List<Session> {
        return suspendCoroutine {
            ChatRepository.getFlippedChats { list ->
                // Each remote flipped chat names the peer of a flipped session.
                it.resume(list.map { chat -> Session(sessionUid = chat.targetUid, isFlipped = true) })
            }
        }
    }

    /**
     * Suspends until IUserService calls back. Loaded info is converted with covertFromUserInfo,
     * and any failure resumes with null. The data type and the constant 2 are forwarded unchanged.
     */
    override suspend fun getUser(
        uid: Long,
        type: IUserService.DataType
    ): com.dorvarex.velsanor.im.data.entity.User? =
        suspendCoroutine { continuation ->
            Axis.getService(IUserService::class.java)?.getUserInfo(uid, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    continuation.resume(com.dorvarex.velsanor.im.data.entity.User().covertFromUserInfo(result))
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    continuation.resume(null)
                }
            }, type, 2)
        }

    /**
     * An empty uid list resumes immediately with an empty list, without calling the service. A
     * failed lookup also yields an empty list instead of an error.
     */
    override suspend fun getUsers(
        uids: List<Long>,
        type: IUserService.DataType
    ): List<com.dorvarex.velsanor.im.data.entity.User> =
        suspendCoroutine { continuation ->
            if (uids?.isEmpty().isTrueValue()) {
                continuation.resume(emptyList())
            } else {
                Axis.getService(IUserService::class.java)?.getUserInfos(uids.toLongArray(), object : IDataCallback<List<VelsanorUser.UserInfo>> {
                    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
                        continuation.resume(result.map { com.dorvarex.velsanor.im.data.entity.User().covertFromUserInfo(it) })
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        continuation.resume(emptyList())
                    }
                }, type)
            }
        }

    /**
     * An empty uuid fails right away, on the caller's thread, with error -999 "empty uuid".
     * Otherwise revokeMessage runs in a GlobalScope coroutine on the default dispatcher, and this
     * method returns before it finishes.
     */
    override fun revokeMsg(
        msg: Msg,
        successCallback: ((Msg) -> Unit)?,
        failCallback: ((HMRError, Msg) -> Unit)?
    ) {
        Logger2.info(TAG, "revokeMsg uuid:${msg.uuid} uuid:${msg.statusChange?.changeMsgUuid}")
        if (TextUtils.isEmpty(msg.uuid)) {
            val error = HMRError(-999, "empty uuid")
            failCallback?.invoke(error, msg)
        } else {
            GlobalScope.launch {
                revokeMessage(msg, this@IMRemoteDataSource, successCallback, failCallback)
            }
        }
    }

    /**
     * Builds the SDK message with the receiver set to User(recieveUid). The SDK-generated uuid is
     * copied into msg before the coroutine starts, so the caller's msg already carries the uuid
     * that revokeMsg later requires. The send itself continues on IO, so the msgId is returned
     * before the outcome is known.
     */
    override fun sendMsg(
        msg: Msg,
        session: Session?,
        successCallback: ((Msg) -> Unit)?,
        failCallback: ((HMRError, Msg) -> Unit)?
    ): Long {
        Logger2.info(TAG, "round:${session?.round} sendMsg:$msg")
        val message = Message()
        message.receiver = User(msg.recieveUid)
        msg.uuid = message.uuid
        message.storeStrategy = MessageStoreStrategy()
        Logger2.info(TAG, "sendMsg uuid:${message.uuid}")
        GlobalScope.launch(Dispatchers.IO) {
            sendMsg(message, msg, session, failCallback, successCallback)
        }
        return msg.msgId
    }

    override fun deleteInvisibleRecordByUids(vararg uids: Long) {
    }

    override fun deleteMsg(vararg msgs: Msg) {
    }

    override fun deleteMsgByUids(vararg uids: Long) {
    }

    override fun deleteMsgWithUser(uid: Long) {
    }

    override fun deleteSession(vararg session: Session) {
    }

    override fun deleteSessionsByUids(vararg uids: Long) {
    }

    override fun deleteUsers(vararg users: com.dorvarex.velsanor.im.data.entity.User) {
    }

    override fun deleteUsersByUids(vararg uids: Long) {
    }

    override fun fetchSessionWithUsers(): List<SessionWithUsers> {
        return emptyList()
    }

    override fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg> {
        return emptyList()
    }

    override fun getBelowIntimacySessions(minute: Int, intimacy: Int): List<Session> {
        return ArrayList()
    }

    override fun getEmptyUsers(): List<com.dorvarex.velsanor.im.data.entity.User>? {
        return emptyList()
    }

    override fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getIntimateSessionList(): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getIntimateSessionListCount(): Int {
        return 0
    }

    override fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getIntimateSessionUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getInvisible2MeUids(): List<InvisibleRecord> {
        return emptyList()
    }

    override fun getInvisibleRelation(relativeUid: Long): InvisibleRecord? {
        return null
    }

    override fun getInvisibleRelations(relativeUids: List<Long>): List<InvisibleRecord> {
        return emptyList()
    }

    override fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session {
        return null!!
    }

    override fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session {
        return null!!
    }

    override fun getLatestUnreadMsg(): Flow<SessionWithUsers>? {
        return null
    }

    override fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>? {
        return null
    }

    override fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session> {
        return ArrayList()
    }

    override fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session> {
        return ArrayList()
    }

    override fun getMsgByUuid(msgId: String): Msg? {
        return null
    }

    override fun getMsgsByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: MsgStatus,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg> {
        return emptyArray()
    }

    override fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>? {
        return null
    }

    override fun getMyInvisibleUids(): List<InvisibleRecord> {
        return emptyList()
    }

    override fun getNextUnreadIntimateUnreadSessionList(
        orderByIntimate: Boolean,
        uid: Long,
        limitNum: Int
    ): Flow<List<Session>>? {
        return null
    }

    override fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>? {
        return null
    }

    override fun getNextUnreadSessionListByReceiveReply(limitNum: Int, uid: Long): Flow<List<Session>>? {
        return null
    }

    override fun getOnlineNoticeList(): List<OnlineNotice> {
        return emptyList()
    }

    override fun getSessionAllMsgCount(sessionUid: Long): Int {
        return 0
    }

    override fun getSessionByUid(uid: Long): Session? {
        return null
    }

    override fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        return null
    }

    override suspend fun getSessionHistoryMsgs(
        uid: Long,
        msgTypes: List<String>,
        limitNum: Int
    ): List<Msg> {
        return emptyList()
    }

    override fun getSessionListByHasReply(hasReply: Boolean, lastUpdateTime: Long): List<SessionWithUsers> {
        return ArrayList()
    }

    override fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session> {
        return ArrayList()
    }

    override fun getSessionMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers> {
        return null!!
    }

    override fun getSessionPagerListMeNotReplyMatchCount(): Int {
        return 0
    }

    override fun getSessionRecieveMsgCount(uid: Long): Int {
        return 0
    }

    override fun getSessionRecieveMsgCountFlow(uid: Long, msgTypes: List<String>): Flow<Int>? {
        return null
    }

    override suspend fun getSessionSendMsgCount(sessionUid: Long): Int {
        return 0
    }

    override fun getSessionSendMsgCountFlow(sessionUid: Long): Flow<Int>? {
        return null
    }

    override fun getSessionUnreadCountData(): Flow<Int>? {
        return null
    }

    override fun getSessions(uids: List<Long>): List<Session> {
        return emptyList()
    }

    override fun getTextRecordMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session> {
        return ArrayList()
    }

    override fun getTopIntimateSessions(limitNum: Int): List<Session> {
        return ArrayList()
    }

    override suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun getUnreadNoticeCount(): Flow<Int>? {
        return null
    }

    override fun getUnreadSessionListWithUsers(
        lastUpdateTime: Long,
        limitNum: Int
    ): List<SessionWithUsers> {
        return ArrayList()
    }

    override suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg> {
        return emptyList()
    }

    override suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg> {
        return emptyList()
    }

    override fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord) {
    }

    override fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord) {
    }

    override fun insertMsgs(msgs: List<Msg>): List<Long> {
        return emptyList()
    }

    override fun insertOnlineNotice(vararg onlineNotice: OnlineNotice) {
    }

    override fun insertSession(vararg session: Session) {
    }

    override suspend fun insertMsgAndSession(msg: Msg, isTempUser: Boolean, user: com.dorvarex.velsanor.im.data.entity.User, session: Session, isRemoteMsg: Boolean?) {
    }

    override suspend fun insertSessionsIfNotExist(uid: Long) {
    }

    override fun insertUser(vararg user: com.dorvarex.velsanor.im.data.entity.User): List<Long> {
        return emptyList()
    }

    override fun updateMsgList(msgs: Array<out Msg>) {
    }

    override fun updateOnlineNotice(vararg onlineNotice: OnlineNotice) {
    }

    override fun updateSession(vararg sessions: Session) {
    }

    /**
     * Receives messages from the ChatService listener in init. Both listener paths pass
     * isFromHummer = true along with the original SDK Message; other callers get the defaults of
     * false and null.
     */
    interface MsgCallback {
        /**
         * In "honeylove" builds, CHAT_RECORD messages are not delivered here; they go to the
         * chat-record handler instead.
         */
        fun onNewMsg(msg: Msg, isFromHummer: Boolean? = false, message: Message? = null)

        fun onRevokeMsg(msg: Msg, isFromHummer: Boolean? = false, message: Message? = null)
    }

}
