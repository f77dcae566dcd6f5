/*
 * Handles calls from web pages under the module name "lorraNex" and dispatches on the method
 * string to family-group actions. These open the invite, red packet or member picker screens,
 * route an action URI, post keyboard or gift-dialog events, or send a family box chat message.
 * invoke parses param once into a JSONObject that every branch shares, and looks up services
 * through Axis at call time. It returns the same fixed JSON string whatever the method. Only the
 * member picker answers asynchronously, through a ResultReceiver that feeds the web callback.
 */
package com.dorvarex.velsanor.im.impl.module

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.getAppResources
import com.dorvarex.velsanor.framework.util.toJson
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import com.yy.spf.proto.nano.SpfImcustom
import event.IdleEvent
import event.UserInfoEvent
import java.util.ArrayList
import org.json.JSONObject
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

class FamilyJsModule : IJsApiModule {

    /**
     * Returned by moduleName, so web calls must address this module by this string; the other
     * constants are matched against the method argument in invoke.
     */
    private val lorraNexMethod = "lorraNex"

    /**
     * 按action进行跳转
     */
    private val clientJumpMethod = "clientJump"

    /**
     * 家族邀请
     */
    private val familyInviteMethod = "familyInvite"

    /**
     * 发送家族箱子消息
     */
    private val sendFamilyBoxMethod = "sendFamilyBox"

    /**
     * 去送红包
     */
    private val toSendRedPacketMethod = "toSendRedPacket"

    private val selectFamilyMemberMethod = "selectFamilyMember"

    /**
     * 聊天框弹起软键盘
     */
    private val openFamilySoftKeyboardMethod = "openFamilySoftKeyboard"

    /**
     * 打开礼物选择对话框，并选中指定id的礼物
     */
    private val showFamilyGroupGiftDialogMethod = "showFamilyGroupGiftDialog"

    override fun moduleName(): String {
        return lorraNexMethod
    }

    override fun invoke(
        method: String?,
        param: String?,
        callback: IJsApiModule.IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // Any parsing exception is swallowed and leaves json null, so each branch below has to
        // tolerate a null object.
        val json = kotlin.runCatching {
            JSONObject(param)
        }.getOrNull()
        when {
            method == familyInviteMethod -> {
                // The navigation call is skipped when no activity is returned or the service
                // lookup gives null.
                val activity = ActivityStack.getNotDestroyedTopActivity()
                if (activity != null) {
                    Axis.getService(IGroupNavigationService::class.java)?.gotoInviteActivity(activity)
                }
            }

            method == sendFamilyBoxMethod -> {
                json?.let {
                    // Missing keys give uid 0 and groupId "", and groupId then goes through
                    // orDefault with the configured group id, which is itself "" when the
                    // configure service is absent.
                    val uid = it.optLong("uid")
                    val groupId = it.optString("groupId")
                    val configGroupId = Axis.getService(IGroupChatConfigureService::class.java)?.getGroupId() ?: ""
                    sendFamilyBoxMessage(uid, groupId.orDefault(configGroupId))
                }
            }
            method == clientJumpMethod -> {
                // A null json or a missing key still calls handlerUri, with an empty string.
                val action = json?.optString("action") ?: ""
                Axis.getService(IUriService::class.java)?.handlerUri(action)
            }

            method == toSendRedPacketMethod -> {
                val activity = ActivityStack.getNotDestroyedTopFragmentActivity()
                if (activity != null) {
                    Axis.getService(IGroupNavigationService::class.java)?.toSendRedPackets(activity)
                }
            }

            method == selectFamilyMemberMethod -> {
                val activity = ActivityStack.getTopActivity()
                if (activity != null) {
                    val title = json?.optString("title") ?: ""
                    // Built from the optional "uids" array, so for example uids [5, 9] yields the
                    // list [5, 9].
                    var ignoreUidList: ArrayList<Long>? = null
                    if (json != null) {
                        val uidsArray = json.optJSONArray("uids")
                        if (uidsArray != null) {
                            ignoreUidList = ArrayList()
                            for (i in 0 until uidsArray.length()) {
                                ignoreUidList.add(uidsArray.getLong(i))
                            }
                        }
                    }
                    // An absent json or uids array falls back to an empty list, so
                    // toChoiceUserActivity never receives null.
                    if (null == ignoreUidList) {
                        ignoreUidList = arrayListOf()
                    }
                    Axis.getService(IGroupNavigationService::class.java)
                        ?.toChoiceUserActivity(activity, title, "", true, ignoreUidList,
                            false,
                            Bundle().apply {
                                // 选择结果通过ResultReceiver回传给H5
                                putParcelable("resultReceiver", object: ResultReceiver(Handler(Looper.getMainLooper())) {
                                    // The receiver is bound to a main-looper Handler, so this runs
                                    // on the main thread; the "selected" list is serialized and
                                    // wrapped in single quotes for the web callback, and nothing
                                    // is sent back when callback is null.
                                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                        val resultList = resultData?.getParcelableArrayList<Parcelable>("selected")
                                        val json = resultList.toJson()
                                        callback?.invokeCallback(("'"+json+"'"))
                                    }
                                })
                            })
                }
            }

            method == openFamilySoftKeyboardMethod -> {
                // Only posts an IdleEvent; no parameter is read.
                Sly.post(IdleEvent())
            }
            method == showFamilyGroupGiftDialogMethod -> {
                // A missing giftId or a null json gives 0, which is still posted with isSelect
                // true.
                val giftId = json?.optInt("giftId") ?: 0
                Sly.post(UserInfoEvent(isSelect = true, giftId = giftId))
            }
        }
        // The same response is returned for every method, unmatched ones included; picker results
        // reach the page only through callback.
        return "{ \"code\": -1,   \"msg\": \"\",\"data\": \"\"}"
    }

    override fun release() {

    }

    /**
     * Receiver-side template whose arguments are the message text, the action URL and the hex
     * color of the 送TA link.
     */
    private val richTextWithActionTemplate =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<richtext>\n" +
                "\t<content>\n" +
                "\t\t<text size=\"14\" color=\"#333333\">%s</text>\n" +
                "\t\t<action url=\"%s\">\n" +
                "\t\t\t<text size=\"14\" color=\"%s\"> 送TA </text>\n" +
                "\t\t</action>\n" +
                "\t</content>\n" +
                "</richtext>"

    /**
     * Sender-side template with the message text only and no action.
     */
    private val richTextTemplate =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<richtext>\n" +
                "\t<content>\n" +
                "\t\t<text size=\"14\" color=\"#333333\">%s</text>\n" +
                "\t</content>\n" +
                "</richtext>"

    private fun sendFamilyBoxMessage(uid: Long, groupId: String) {
        // Uri.encode escapes the whole link, including its colon, slashes, ? and =, so it can sit
        // inside the url attribute.
        val encodedScheme = Uri.encode("velsanor://gotoGroupChat?groupId=${groupId}")
        var color = getAppResources().getColor(R.color.bg_xunni_0_ff5746)
        // Drops the alpha byte, because an opaque color such as 0xFF123456 is a negative Int and
        // %06X would print FF123456 instead of #123456.
        color = color.and(0x00ffffff)
        val hexColor = "#%06X".format(color)
        val txtRich = String.format(
            richTextWithActionTemplate,
            "快来家族送我钥匙，助我开宝箱吧！",
            encodedScheme,
            hexColor
        )
        val sendTxtRich = String.format(
            richTextTemplate,
            "快来家族送我钥匙，助我开宝箱吧！"
        )
        val box = SpfImcustom.FamilyGroupBox()
        box.boxShowSend = "快来家族送我钥匙，助我开宝箱吧！"
        box.boxShowReceive = "快来家族送我钥匙，助我开宝箱吧！"
        // The sender sees plain text, while the receiver's version carries the tappable action to
        // the group chat.
        box.boxRichTextContentSend = sendTxtRich
        box.boxRichTextContentReceive = txtRich
        // Nothing is sent when the chat service lookup returns null.
        Axis.getService(IIMChatService::class.java)?.sendFamilyBoxMsg(uid, box)
    }
}
