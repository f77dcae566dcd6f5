/*
 * Routes app-scheme URI strings to actions. Some show a dialog or post an event in the current top
 * activity; the rest go to DealJumpUtil for navigation or are relaunched through SchemeActivity.
 * Each handlerUri overload and handlerUriDirect ends in dispatchUri. That method checks the
 * network, rewrites "&amp;", tries the sweet kiss and match maker shortcuts, runs
 * handlerDialogInCurActivity, and then navigates. Dialog handlers get the top activity from
 * ActivityStack and services from Axis, and do nothing when either is missing. The getters expose
 * host, path or value strings of VelsanorUriConstant entries, so callers can build or match these
 * URIs.
 */
package com.dorvarex.velsanor.schemalaunch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.SweetKissConfig
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.IMSendUserCallbackMsgEvent
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.webview.api.IWebViewService
import java.net.URLDecoder
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil
import app.log3.Logger2
import app.event2.GiftMessage2
import app.event2.DialogMessage
import app.event2.DynamicMessage
import crash.trycatch.TryCatchUtils
import tv.athena.core.axis.Axis

/**
 * Registered under IUriService, so callers reach this class through that interface rather than
 * constructing it.
 */
@ServiceRegister(serviceInterface = IUriService::class)
class UriServiceImpl : IUriService {
    companion object {
        val TAG = "UriServiceImpl"
    }

    /**
     * Only a URI whose host equals the INDEX host yields a TabInfo; any other host gives null.
     * Either tab may be null when its query parameter is absent, e.g. a matching URI with only
     * mainTab=2 gives TabInfo("2", null).
     */
    override fun decodeIndexExist(uri: String): TabInfo? {
        val data1 = Uri.parse(uri)
        if(data1?.host == VelsanorUriConstant.INDEX.host){
            val mainTab = data1.getQueryParameter("mainTab")
            val subTab = data1.getQueryParameter("subTab")
            return TabInfo(mainTab, subTab)
        }else{
            return null
        }
    }

    /**
     * Short form: no jump home, not the first activity, and the network check stays on through the
     * four-argument overload.
     */
    override fun handlerUri(uri: String?, uriParams: UriParam?) {
        handlerUri(uri, false, uriParams, false)
    }
    /**
     * 处理直接拉起弹窗的uri
     * 不跳转页面，适用于只弹窗的场景
     *
     * path 为 /h5，url= 之后为 url encode 过的 web 弹窗地址
     */
    fun handleWebDialog(uri: Uri?) {
        // The inner address is the raw text after the first "url=", not getQueryParameter. An
        // inner address whose own query uses unencoded & separators therefore stays whole, and it
        // is decoded once, as UTF-8, just before the dialog opens.
        val path = uri?.path// /h5
        val startStr = "url="
        // The empty default means a URI without "url=" fails the check below, and no dialog opens.
        val urlSub = uri?.toString()?.substringAfter(startStr, "")
        if (path == "/h5" && !urlSub.isNullOrEmpty()) {
            ActivityStack.getTopActivity()?.let {
                Axis.getService(IWebViewService::class.java)?.showWebViewDialog(it, URLDecoder.decode(urlSub,"UTF-8"))
            }
        }
    }
    /**
     * A missing "from" parameter is sent as "1".
     */
    fun handleStrikeUpDialog( dataUri:Uri?) {
        ActivityStack.getTopActivity()?.let {
            Axis.getService(IHomeService::class.java)?.showStrikeUpDialog(it, dataUri?.getQueryParameter("from")?: "1")
        }
    }
    /**
     * uri 为甜吻弹窗链接时直接弹窗，返回是否已处理
     */
    fun tryShowSweetKissDialog(uri: String): Boolean {
        // Returns false, leaving dispatchUri to continue, when there is no config, no configured
        // URL, a URI that does not contain that URL, or no live top activity.
        val config: SweetKissConfig? = AppConfigV2.getConfig(AppConfigKey.SWEET_KISS_CONFIG, SweetKissConfig::class.java)
        val sweetKissUrl = config?.sweetKissUrl?: return false
        if (uri.contains(sweetKissUrl) != true) return false

        val activity = ActivityStack.getNotDestroyedTopActivity()?: return false

        // The target uid is first read from otherUid in the inner URI after "url=". A non-numeric
        // otherUid throws NumberFormatException, which is caught, and the uid stays 0.
        var targetUidLong = 0L
        try {
            val dataUri = Uri.parse(uri)
            val path = dataUri?.toString()
            val startStr = "url="
            val k = (uri?.indexOf(startStr, 0)?:0) + startStr.length
            val urlSub = path?.substring(k)
            val subDataUri = Uri.parse(urlSub)
            val otherUid = subDataUri?.getQueryParameter("otherUid") ?: ""
            targetUidLong = if(!TextUtils.isEmpty(otherUid)) otherUid.toLong() else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With no usable otherUid, the uid falls back by "from" (default "im"): "1v1" takes the
        // video chat target, and anything else takes the open IM chat's uid.
        val targetUid:Long? = if (targetUidLong != 0L) {
            targetUidLong
        } else {
            val dataUri = Uri.parse(uri)
            val from = dataUri?.getQueryParameter("from") ?: "im"
            if (from == "1v1") {
                Axis.getService(IVideoChatService::class.java)?.getTargetUid()
            } else {
                Axis.getService(IIMChatService::class.java)?.getCurrentChatUid()
            }
        }
        // The dialog opens only for a nonzero uid. Returning true here makes dispatchUri return
        // before any other handling or navigation.
        if (targetUid != null && targetUid != 0L) {
            Axis.getService(IIMChatService::class.java)?.showSweetKissDialog(activity, targetUid?:0L)
            return true
        } else {
            Logger2.error(TAG, "showSweetKissDialog targetUid is 0")
            return false
        }
    }
    fun handleBatchHelloDialog(dataUri: Uri?) {
        ActivityStack.getTopActivity()?.let {
            Axis.getService(IHomeService::class.java)?.showBatchHelloDialog(it)
        }
    }
    /**
     * Matches on host alone; a host not listed here does nothing. The caller still navigates
     * afterwards, whichever branch ran.
     */
    fun handlerDialogInCurActivity(uri: String, param: UriParam?) {
        val mUri = Uri.parse(uri)
        when (mUri?.host) {
            VelsanorUriConstant.WEB_DIALOG.host -> {
                this.handleWebDialog(mUri)
            }
            VelsanorUriConstant.STRIKE_UP_DIALOG.host -> {
                this.handleStrikeUpDialog(mUri)
            }
            VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.host -> {
                this.handleSystemMsgTipsDialog(param)
            }
            VelsanorUriConstant.BATCH_HELLO_DIALOG.host -> {
                handleBatchHelloDialog(mUri)
            }
            VelsanorUriConstant.SWEET_KISS_DIALOG.host -> {
                // Unlike tryShowSweetKissDialog, this branch never reads otherUid; the uid comes
                // only from the "from" fallback.
                val activity = ActivityStack.getNotDestroyedTopActivity()?: return
                try {
                    val from = mUri?.getQueryParameter("from") ?: "im"
                    var targetUid:Long? = if (from == "1v1") {
                        Axis.getService(IVideoChatService::class.java)?.getTargetUid()
                    } else {
                        Axis.getService(IIMChatService::class.java)?.getCurrentChatUid()
                    }
                    if (targetUid != null && targetUid != 0L) {
                        Axis.getService(IIMChatService::class.java)?.showSweetKissDialog(activity, targetUid?:0L)
                    } else {
                        Logger2.error(TAG, "showSweetKissDialog targetUid is 0")
                    }
                } catch (e: Exception) {
                    Logger2.info("SchemeActivity", "SWEET_KISS_DIALOG e: ${e.message}")
                }
            }
            VelsanorUriConstant.SHOW_CHARGE_DIALOG.host -> {
                Logger2.info("SchemeActivity", "show charge dialog")
                // The charge dialog is tagged with the SYSTEM_OR_SCHEME pay source, so the
                // purchase is attributed to a scheme launch.
                val activity = ActivityStack.getTopActivity()?: return
                Axis.getService(IPayUIService::class.java)?.showChargeDialog(activity, source = IPaySource.SYSTEM_OR_SCHEME)
            }
            VelsanorUriConstant.SEND_GIFT.host -> {
                //send gift to user, uri: uid=12345&giftId=1&giftIcon=your_gift_icon_url
                try {
                    // toLong and toInt throw on non-numeric values, and the empty catch swallows
                    // that, so no gift is sent. A missing uid becomes 0 and is still passed to
                    // getUserInfo.
                    val uid = mUri?.getQueryParameter("uid")?.toLong() ?: 0L
                    val giftId = mUri?.getQueryParameter("giftId")?.toInt() ?: 0
                    val giftIcon = mUri?.getQueryParameter("giftIcon")
                    Logger2.info("SchemeActivity", "send gift to user $uid $giftId $giftIcon")

                    val userService = Axis.getService(IUserService::class.java)
                    val fromUserInfo = userService?.getUserInfo(uid) ?: return

                    val activity = ActivityStack.getTopActivity() ?: return
                    Axis.getService(IIMChatService::class.java)?.sendImGift(activity, uid, giftId, 1, fromUserInfo, null)
                } catch (e: Exception) {}
            }
            VelsanorUriConstant.SEND_BAGGAGE_GIFT.host -> {
                //send baggage gift to user, uri: uid=12345&giftId=1
                TryCatchUtils.tryCatch({
                    val uid = mUri?.getQueryParameter("uid")?.toLong() ?: 0L
                    val giftId = mUri?.getQueryParameter("giftId")?.toLong() ?: 0L
                    // The tracking event is sent before the zero check, so it is recorded even
                    // when uid or giftId is missing. The return@tryCatch below leaves only the
                    // lambda, skipping the send.
                    Axis.getService(IWellato::class.java)?.sendEvent("510001", "0002", giftId.toString())
                    Logger2.info("SchemeActivity", "send_baggage_gift to user $uid $giftId")
                    if (uid == 0L || giftId == 0L) return@tryCatch
                    Axis.getService(IGiftUIService::class.java)?.sendBaggageGift(uid, giftId, param?.msgUuid?: "", param?.richTextString?: "")
                })
            }
            // These four IM hosts all go to handleImDialog, which tells them apart by path.
            VelsanorUriConstant.IM_SHOW_CARD.host ->
            {
                handleImDialog(mUri, param)
            }
            VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG.host ->
            {
                handleImDialog(mUri, param)
            }
            VelsanorUriConstant.IM_MISS_YOU.host -> {
                handleImDialog(mUri, param)
            }
            VelsanorUriConstant.IM_SHOW_INTIMATE_CHAT.host ->
            {
                handleImDialog(mUri, param)
            }
            VelsanorUriConstant.IM_FLIPPED_CHAT.host -> {
                // The three flipped chat hosts post the same event type, differing only in the
                // boolean and the string argument.
                Sly.post(FlippedChatEvent(false))
            }
            VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT.host -> {
                Sly.post(FlippedChatEvent(true, "3"))
            }
            VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT_TIP.host -> {
                Sly.post(FlippedChatEvent(true, "1"))
            }
            VelsanorUriConstant.IM_CALL_VIDEO.host -> {
                Sly.post(SpanVideoChatEvent(true))
            }
            VelsanorUriConstant.IM_SWEET_KISS_MSG_CLICK.host,
            VelsanorUriConstant.IM_SWEET_KISS_UP_GRADE_MSG_CLICK.host -> {
                // Both sweet kiss message hosts post the same parameterless event.
                Sly.post(SweetKissMsgClickEvent())
            }
            VelsanorUriConstant.IM_SHOW_GIFT_BAR.host -> {
                Sly.post(ShowGiftBarEvent(from = "1"))
            }
            VelsanorUriConstant.SEND_USER_CALLBACK_MSG.host -> {
                try {
                    // A missing uid is sent as 0, with "from" defaulting to "1"; a non-numeric uid
                    // is caught and nothing is posted.
                    val uid = mUri?.getQueryParameter("uid")?.toLong() ?: 0L
                    val from = mUri?.getQueryParameter("from") ?: "1"
                    Sly.post(IMSendUserCallbackMsgEvent(uid, from))
                } catch (t: Throwable) {}
            }
        }
    }

    /**
     * The dialog needs non-empty content, while the title may be null and is passed as it is.
     */
    fun handleSystemMsgTipsDialog(uriParams: UriParam?) {
        val tipsTitle = uriParams?.systemMsgTipsBean?.tipsTitle
        val tipsContent = uriParams?.systemMsgTipsBean?.tipsContent
        Logger2.info(TAG, "tipsTitle $tipsTitle tipsContent $tipsContent")
        if(!tipsContent.isNullOrEmpty()) {
            Axis.getService(IIMChatService::class.java)?.showSystemMsgTipsDialog(tipsTitle, tipsContent)
        }
    }

    /**
     * Branches on path only, and an unmatched path does nothing. The miss-you branch uses
     * toLongOrNull, so a bad targetUid becomes 0 instead of throwing.
     */
    fun handleImDialog(dataUri: Uri?, uriParams: UriParam?) {
        val path = dataUri?.path
        if (path == VelsanorUriConstant.IM_SHOW_CARD.path) {
            Sly.post(DynamicMessage())
        }else if (path == VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG.path) {
                Sly.post(GiftMessage2())
        } else if (path == VelsanorUriConstant.IM_SHOW_INTIMATE_CHAT.path) {
            Sly.post(DialogMessage())
        } else if (path == VelsanorUriConstant.IM_MISS_YOU.path) {
            Axis.getService(IWellato::class.java)?.sendEvent("511015", "0001")
            val targetUid = dataUri?.getQueryParameter("targetUid")?.toLongOrNull() ?: 0L
            Sly.post(MissYouClickEvent(targetUid, uriParams?.msgUuid ?: ""))
        }
    }

    /**
     * activity is null for the handlerUri overloads, which sends navigation through
     * SchemeActivity, and non-null for handlerUriDirect, which navigates in place through
     * DealJumpUtil.
     */
    fun dispatchUri(
        activity: Activity?,
        uri: String?,
        jumpHomeWhenNoExit: Boolean,
        uriParams: UriParam?,
        isFirstActivity: Boolean,
        checkNetWork: Boolean
    ) {
        // The network check runs before any parsing; when offline it shows a toast and returns
        // without any dialog or navigation.
        if (checkNetWork && !NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        // Escaped ampersands are restored, e.g. "a=1&amp;b=2" becomes "a=1&b=2". A null, empty or
        // literal "null" string stops here.
        val processUri = uri?.replace("&amp;", "&")
        Logger2.info(TAG, "handlerUri uri = $processUri")
        if (processUri.isNullOrEmpty() || processUri == "null") return

        // These two shortcuts test the original uri, not processUri. The match maker check needs
        // exact equality with the constant's value, so any extra query text skips it.
        if(uri != null) {
            if (tryShowSweetKissDialog(uri)) return
            if (uri == VelsanorUriConstant.OPEN_MATCH_MAKER.value ) {
                Axis.getService(IUserService::class.java)?.openAutoSayHiSendHello()
                return
            }
        }

        // Dialog handling does not return, so the navigation steps below run for every URI that
        // got this far.
        handlerDialogInCurActivity(processUri, uriParams)

        // The result receiver is attached to the given activity's intent before hand-off; with no
        // activity, the safe call skips it and the receiver is added to the scheme intent instead.
        uriParams?.let {
            it.result?.apply {
                activity?.intent?.putExtra("resultReceiver", it.result)
            }
        }

        if (activity != null) {
            val uri = Uri.parse(processUri)
            DealJumpUtil.handlerIntent(activity, uri, isFirstActivity, jumpHomeWhenNoExit)
        } else {
            // With no activity, a web browser host opens from the top live activity and returns. A
            // parse error, another host or no live activity falls through to launching
            // SchemeActivity.
            try {
                val uri = Uri.parse(processUri)
                if (uri.host == VelsanorUriConstant.WEB_BROWSER.host) {
                    ActivityStack.getNotDestroyedTopActivity()?.let {
                        DealJumpUtil.openWebBrowser(it, uri)
                        return
                    }
                }
            } catch (t: Throwable) {}
            AppContext.context?.let {
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
                // context, not from an activity.
                val schemeIntent = Intent(it, SchemeActivity::class.java).apply {
                    putExtra("extra_uri", processUri)
                    putExtra("extra_jump_home_when_no_exit", jumpHomeWhenNoExit)
                    putExtra("is_first_activity", isFirstActivity)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                uriParams?.let {
                    it.result?.apply {
                        schemeIntent.putExtra("resultReceiver", it.result)
                    }
                }
                it.startActivity(schemeIntent)
            }
        }
    }

    /**
     * The network check defaults to on.
     */
    override fun handlerUri(uri: String?, jumpHomeWhenNoExit: Boolean, uriParams: UriParam?, isFirstActivity: Boolean) {
        handlerUri(uri, jumpHomeWhenNoExit, uriParams, isFirstActivity, true)
    }

    override fun handlerUri(uri: String?, jumpHomeWhenNoExit: Boolean, uriParams: UriParam?, isFirstActivity: Boolean, checkNetwork: Boolean) {
        // Always passes a null activity, so navigation takes the browser or SchemeActivity route.
        dispatchUri(null, uri, jumpHomeWhenNoExit, uriParams, isFirstActivity, checkNetwork)
    }

    override fun getImInviteFlippedChatUpHost(): String {
        return VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT_TIP.host
    }

    /**
     * Returns the full value of UPGRADE_APP_VERSION, not only its host.
     */
    override fun getAppVersionUpgradeHost(): String {
        return VelsanorUriConstant.UPGRADE_APP_VERSION.value
    }

    override fun getBindPhoneValue(): String {
        return VelsanorUriConstant.BIND_PHONE.value
    }

    override fun getCommonSettingHost(): String {
        return VelsanorUriConstant.COMMON_SETTING.host
    }

    override fun getCommonSettingPath(): String {
        return VelsanorUriConstant.COMMON_SETTING.path
    }

    override fun getDynamicPublishHost(): String {
        return VelsanorUriConstant.DYNAMIC_PUBLISH.host
    }

    override fun getEntranceRoomValue(): String {
        return VelsanorUriConstant.ENTRANCEROOM.value
    }

    override fun getCaldeTorValue(): String {
        return VelsanorUriConstant.FACE_IDENTIFY.value
    }

    override fun getHomeHost(): String {
        return VelsanorUriConstant.INDEX.host
    }

    override fun getIMChatValue(): String {
        return VelsanorUriConstant.IM_CHAT.value
    }

    override fun getIMValue(): String {
        return VelsanorUriConstant.IM.value
    }

    override fun getImCallVideoHost(): String {
        return VelsanorUriConstant.IM_CALL_VIDEO.host
    }

    override fun getImChatHost(): String {
        return VelsanorUriConstant.IM_CHAT.host
    }

    override fun getImFlippedChatHost(): String {
        return VelsanorUriConstant.IM_FLIPPED_CHAT.host
    }

    override fun getImInviteFlippedChatHost(): String {
        return VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT.host
    }

    override fun getImSweetKissMsgClickHost(): String {
        return VelsanorUriConstant.IM_SWEET_KISS_MSG_CLICK.host
    }

    override fun getImSweetKissUpGradeMsgClickHost(): String {
        return VelsanorUriConstant.IM_SWEET_KISS_UP_GRADE_MSG_CLICK.host
    }

    override fun getKeFuValue(): String {
        return VelsanorUriConstant.KEFU.value
    }

    override fun getOpenGiftBarHost(): String {
        return VelsanorUriConstant.OPEN_GIFT_BAR.host
    }

    override fun getProfileEditorHost(): String {
        return VelsanorUriConstant.PROFILE_EDITOR.host
    }

    override fun getProfileEditorValue(): String {
        return VelsanorUriConstant.PROFILE_EDITOR.value
    }

    override fun getSendUserCallbackMsgHost(): String {
        return VelsanorUriConstant.SEND_USER_CALLBACK_MSG.host
    }

    override fun getShowChargeDialogHost(): String {
        return VelsanorUriConstant.SHOW_CHARGE_DIALOG.host
    }

    override fun getSweetKissDialogHost(): String {
        return VelsanorUriConstant.SWEET_KISS_DIALOG.host
    }

    /**
     * Returns the full value of SWEET_KISS_DIALOG, not only its path.
     */
    override fun getSweetKissPath(): String {
        return VelsanorUriConstant.SWEET_KISS_DIALOG.value
    }

    override fun getSystemMsgDialogTipsHost(): String {
        return VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.host
    }

    override fun getSystemMsgDialogTipsPath(): String {
        return VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.path
    }

    override fun getVideoChatCallHost(): String {
        return VelsanorUriConstant.VIDEO_CHAT_CALL.host
    }

    override fun getVideoMatchNewValue(): String {
        return VelsanorUriConstant.VIDEO_MATCH_NEW.value
    }

    override fun getVistorHost(): String {
        return VelsanorUriConstant.VISTOR.host
    }

    override fun getWalletHost(): String {
        return VelsanorUriConstant.WALLET.host
    }

    override fun getWebHost(): String {
        return VelsanorUriConstant.WEB.host
    }

    override fun getWebValue(): String {
        return VelsanorUriConstant.WEB.value
    }

    /**
     * Skips the network check, passes no params and never jumps home, using the given activity so
     * DealJumpUtil handles navigation directly.
     */
    override fun handlerUriDirect(activity: Activity, uri: String?, isFirstActivity: Boolean) {
        dispatchUri(activity, uri, false, null, isFirstActivity, false)
    }

    /**
     * Compares the whole string to the VIDEO_MATCH host, so only a bare host string matches; a
     * full URI with scheme or query returns false.
     */
    override fun isVideoMatchUri(uri: String): Boolean {
        return VelsanorUriConstant.VIDEO_MATCH.host == uri
    }
}
