/*
 * Shows a web page in a child fragment and connects it to the gift service and to server push
 * messages. configure must run before the view is created, because initView reads the url and the
 * ids when it builds the page bridge. The bridge's sendGift suspends on getGuardGiftExtendMap,
 * then sends through IGiftUIService and reports the result to the page's callback. Unicast events
 * that arrive through Sly are wrapped as JSON and passed into the page by a JavaScript call.
 * onDestroy detaches the bridge, drops pending posts, dismisses the dialog and unsubscribes.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import app.account.AccountManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.RenleRaBroadcast
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2
import message.ServiceUnicastEvent
import app.model2.StatsMessage
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import ueaf.WebViewUiClient

/**
 *    礼物页面
 */
class GuardWebViewFragment: Fragment() {

    private var uid: Long = 0
    private var sid: Long = 0
    private var targetUid: Long = 0
    private var realAnchorUid = 0L
    /**
     * Run when the page asks to close, unless the fragment is already destroyed.
     */
    private var closeCallback: Runnable? = null
    private var webViewFragment: IWebViewFragment? = null
    /**
     * Every dialog change goes through this handler, so onDestroy can drop any that are still
     * pending.
     */
    private val handler: Handler = Handler()
    private var url: String = ""
    /**
     * Both default to 1 until configure sets them; roomType is read again each time a gift is
     * sent.
     */
    private var playType = 1
    private var roomType = 1

    companion object {
        private const val TAG = "GuardWebViewFragment"
        /**
         * The same module id is used for getGiftList, findGift and sendGift, so all three refer to
         * one gift module.
         */
        private const val GIFT_MODULE_SALE_WINDOW = 10002
        /**
         * Compared against the userStatus of the receiver returned by IUserService.
         */
        private const val USER_STATUS_IN_ROOM = 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_fragment_guard_web_view, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore nothing is set up: there is no Sly subscription and webViewFragment stays
        // null. The fields set by configure are not kept in arguments.
        if (savedInstanceState != null) return
        Sly.subscribe(this)
        initView()
    }

    private fun initView() {
        val webViewService = Axis.getService(IWebViewService::class.java)
        Logger2.info(TAG, "uid:$uid,sid:$sid,playType:$playType,target:$targetUid,roomType:$roomType")
        Logger2.info(TAG, "url:$url")
        // The !! throws if no IWebViewService is registered.
        webViewFragment = webViewService!!.getWebViewFragment(url)

        webViewFragment!!.setWebViewUIClient(object : WebViewUiClient() {
            override fun onPageFinished(url: String) {
                // Dismissing when the page finishes pairs with the showProgressDialog call at the
                // end of initView.
                handler.post {
                    dismissProgressDialog()
                }
            }
        })
        webViewFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {

            override fun sendGift(
                propsId: Int,
                num: Int,
                receiveUid: Long,
                receiveNickName: String?,
                callback: JsSupportWebApiAdapter.ICallback<String>?
            ) {
                // Because this runs in lifecycleScope, destroying the fragment before the extend
                // map resumes cancels the send, and the page callback is never invoked.
                lifecycleScope.launch {
                    // findGift may return null, and the result is passed on to sendGift unchecked.
                    val gift = Axis.getService(IGiftUIService::class.java)?.findGift(propsId, GIFT_MODULE_SALE_WINDOW) // 从模块获取对应的礼物Info
                    val userInfo = VelsanorUser.UserInfo()
                    userInfo.run {
                        uid = receiveUid
                        nickName = receiveNickName
                    }
                    val extendMap = hashMapOf<String, Long>()
                    // Guard keys such as playType and target go in first, then roomType and
                    // realAnchorUid are added; a clash would be overwritten by the later keys.
                    extendMap.putAll(getGuardGiftExtendMap(userInfo.uid))
                    extendMap["roomType"] = roomType.toLong()
                    extendMap["realAnchorUid"] = realAnchorUid

                    Axis.getService(IGiftUIService::class.java)?.sendGift(
                        GIFT_MODULE_SALE_WINDOW,
                        gift,
                        userInfo,
                        num,
                        getSid(),
                        true,
                        extendMap,
                        sendResultCallback = object : IDataCallback<StatsMessage> {

                            // The page only ever receives the fixed text "success", not the
                            // StatsMessage.
                            override fun onDataLoaded(result: StatsMessage) {
                                callback?.onSuccess("success")
                            }

                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                callback?.onFail(errorCode, desc)
                            }
                        })
                }
            }

            override fun hideProgressDialog() {
                handler.post {
                    dismissProgressDialog()
                }
            }

            override fun getActivity() = requireActivity()

            override fun getUrl(): String {
                return this@GuardWebViewFragment.url
            }

            override fun showProgressDialog(label: String, transparent: Boolean, timeout: Int) {
                handler.post {
                    showProgressDialog()
                }
            }

            override fun closeWebViewDialog() {
                Logger2.info(TAG, "closeWebViewDialog() state: ${lifecycle.currentState}")
                // Guards against running the close callback for a fragment that is already
                // destroyed.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                closeCallback?.run()
            }

            override fun enablePullRefresh(enable: Boolean) {
                // Here activity resolves to the adapter's getActivity, which is requireActivity,
                // so the call throws if the fragment is detached.
                activity.runOnUiThread {
                    webViewFragment?.enablePullRefresh(enable)
                }
            }
        })

        val webViewFragmentFragment = webViewFragment!!.webViewFragment

        // commitAllowingStateLoss lets this commit go through after state has been saved, where
        // commit would throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_webview, webViewFragmentFragment, "guard_webview")
            .commitAllowingStateLoss()
        // The dialog stays up until onPageFinished or the page's hideProgressDialog dismisses it.
        showProgressDialog()
        // Loads the gift list for the same module that findGift looks in later.
        Axis.getService(IGiftUIService::class.java)?.getGiftList(sid, AccountManager.getCurrentUserId(), GIFT_MODULE_SALE_WINDOW, null, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bridge so later calls from the page no longer reach this fragment.
        webViewFragment?.setIJsSupportWebApi(null)
        handler.removeCallbacksAndMessages(null)
        dismissProgressDialog()
        Sly.unsubscribe(this)
    }


    /**
     * Values are stored only in these fields. url and the ids are logged and used when initView
     * runs, and roomType, realAnchorUid and url are read again later by the bridge.
     */
    fun configure(url: String, uid: Long, sid: Long, playType: Int, targetUid: Long, realAnchorUid: Long, roomType: Int, callback: Runnable? = null) {
        this.url = url
        this.uid = uid
        this.sid = sid
        this.playType = playType
        this.targetUid = targetUid
        this.realAnchorUid = realAnchorUid
        this.roomType = roomType
        this.closeCallback = callback
    }

    /**
     * Returns true only when it stepped back in the web history, so the caller handles back itself
     * otherwise.
     */
    fun goBackIfPossible(): Boolean {
        if (webViewFragment != null && webViewFragment!!.getWebView()?.canGoBack() == true) {
            webViewFragment!!.getWebView()?.goBack()
            return true
        }
        return false
    }

    private fun dismissProgressDialog() {
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
    }

    private fun showProgressDialog() {
        LoadingDialogV2Helper.showLoadingDialog2(context)
    }

    private fun escapeJsStringContent(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '%', '<', '>', '\u2028', '\u2029' -> sb.append(String.format("\\u%04x", c.toInt()))
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Suspends until one of three branches resumes it: not in a room, a failed user lookup, or a
     * loaded user. The first two give only playType 1.
     */
    suspend fun getGuardGiftExtendMap(toUid: Long): HashMap<String, Long> = suspendCancellableCoroutine { cont ->
        lifecycleScope.launch(Dispatchers.Main) {
            val extendMap = hashMapOf<String, Long>()
            val videoService =
                Axis.getService(IVideoChatService::class.java)
            // A null service gives null here, which takes the not-in-room branch.
            val isCurrentUserInRoom = videoService?.hasJoinRoom()
            if (isCurrentUserInRoom == true) {
                Axis.getService(IUserService::class.java)?.run {
                    getUserInfo(toUid, object: IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            Logger2.info(TAG, "getGuardGiftExtendMap onDataNotAvailable errorCode：$errorCode desc:$desc")
                            extendMap["playType"] = 1
                            cont.resume(extendMap, null)
                        }

                        override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                            val currRoomInfo =
                                Axis.getService(IVideoChatService::class.java)?.getRoomInfoV2()
                            // target is the current room's user id, or 0 when the room info is
                            // missing.
                            extendMap["target"] = currRoomInfo?.user?.id ?: 0L
                            val currSid = Axis.getService(IVideoChatService::class.java)?.getRoomSid() ?: 0L
                            // The target user must be in the current room, and that room's type must be 6
                            val playType = if (data.userStatus == USER_STATUS_IN_ROOM && data.sid == currSid && arrayOf(6).contains(currRoomInfo?.info?.seats)) {
                                // Example: status 2, matching sid and seats 6 give 22 when rank is
                                // 2 and 21 for any other rank; failing any one check gives 1.
                                if (currRoomInfo?.info?.rank == 2) {
                                    22
                                } else {
                                    21
                                }
                            } else {
                                1
                            }

                            // Stored as Long because extendMap only holds Long values.
                            extendMap["playType"] = playType.toLong()
                            Logger2.info(TAG, "getGuardGiftExtendMap playType is ${extendMap["playType"]} and userIsInRoom:${data.userStatus == USER_STATUS_IN_ROOM} currentSid:$currSid toUser at sid${data.sid}")
                            cont.resume(extendMap, null)
                        }
                    }, IUserService.DataType.ALL_INFO, 2)
                }
            } else {
                Logger2.info(TAG, "getGuardGiftExtendMap current user is not hasJoinRoom")
                extendMap["playType"] = 1
                cont.resume(extendMap, null)
            }
        }
    }

    @MessageBinding
    fun onH5PassThroughUnicast(event: ServiceUnicastEvent) {
        // Only this server and function pair is handled; every other unicast event is ignored.
        if (event.serverName == "velsanorLivePlay" && event.funcName == "passThroughUnicast") {
            try {
                val h5PassThroughUnicast =
                    RenleRaBroadcast.H5PassThroughUnicast.parseFrom(event.message)
                Logger2.info(
                    TAG,
                    "onH5PassThroughUnicast, message:$h5PassThroughUnicast"
                )
                // data is placed in the text unquoted, so it must already be valid JSON. For
                // example, type 3 with data {"a":1} gives {"type":3,"data":{"a":1}}.
                val payload =
                    "{\"type\":" + h5PassThroughUnicast.type + ",\"data\":" + h5PassThroughUnicast.data + "}"
                val script = "javascript:onH5GuardUnicast('" + escapeJsStringContent(payload) + "')"
                Logger2.debug(TAG, "script:$script")
                webViewFragment?.loadJavaScript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        Logger2.debug(TAG, "onReceiveValue,value:$value")
                    }
                })
            } catch (e: java.lang.Exception) {
                // A parse failure is logged and goes no further, so the page receives no call.
                Logger2.errorWithThrowable(TAG, "parse onH5PassThroughUnicast error", e)
            }
        }
    }
}
