/*
 * Renders a system message row in the chat list and reports statistics events about it. When the
 * message has rich text, the text is shown through the rich text service in one view, and link
 * clicks are routed through a chat permission check to the URI service, with reportUrl sending
 * click events. Otherwise the plain content is shown in another view as built spans. Binding a
 * rich text message also sends exposure events, one for each known host that the text contains.
 * The row is hidden when no text was shown.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.net.Uri
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.SweetKissConfig
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.util.span.SpanHelper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.SystemMsgTipsBean
import com.dorvarex.velsanor.schemalaunch.UriParam
import app.log3.Logger2
import tv.athena.core.axis.Axis
import java.net.URLDecoder

internal class SystemMsgHolder : SimpleItemHolder<MsgWithUser>() {

    // Reports statistics for a clicked link of a system message.
    private fun reportUrl(tips: String?, content: String?) {
        if (!tips.isNullOrEmpty() && "null" != tips) {
            val isKefu = tips?.contains(Axis.getService(IUriService::class.java)?.getKeFuValue() ?: "").isTrueValue()
            if (isKefu) {
                Axis.getService(IWellato::class.java)?.sendEvent("514017", "0001", "3")
            }

                        // The sweet kiss event is sent only when the config and its sweetKissUrl
                        // are both present.
                        val iConfigService2 = AppConfigV2.getConfig(AppConfigKey.SWEET_KISS_CONFIG, SweetKissConfig::class.java)

                        if (iConfigService2 != null) {
                            val sweetKissUrl = iConfigService2.sweetKissUrl
                            if (sweetKissUrl != null) {
                                try {
                                    // Content is URL-decoded before matching, so a percent-encoded
                                    // sweetKissUrl still matches; for example "%2F" becomes "/". A
                                    // malformed escape throws, and the catch below stops that from
                                    // breaking the click.
                                    URLDecoder.decode(content)?.let {
                                        if (it.contains(sweetKissUrl)) {
                                            val enterType = if (Axis.getService(
                                                    IUserService::class.java
                                                )?.currentIsMale() == true
                                            ) "1" else "2"
                                            Axis.getService(IWellato::class.java)?.sendEvent("518018", "2016", enterType)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

            // The branches below compare the URL host with hosts taken from the URI service, and a
            // host that matches none of them sends no further event.
            val uri = Uri.parse(tips)
            val source = uri?.getQueryParameter("source") ?: ""
            val host = uri?.getHost()
            when (host) {
                Axis.getService(IUriService::class.java)?.getWalletHost() -> {
                    if (source.isNotEmpty()) {
                        Axis.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, "0")
                    }
                }
                Axis.getService(IUriService::class.java)?.getProfileEditorHost() -> {
                    if (source.isNotEmpty()) {
                        var editType = "2"
                        val edit = uri?.getQueryParameter("edit")
                        val scrollType = uri?.getQueryParameter("scrollType")
                        // editType stays "2" when edit and scrollType are both empty. A non-empty
                        // edit gives "1", otherwise scrollType "4" gives "3", and any other
                        // scrollType gives "4". For example, "?source=a&scrollType=4" sends
                        // editType "3".
                        if (!(edit.isNullOrEmpty() && scrollType.isNullOrEmpty())) {
                            editType = when {
                                edit?.isNotEmpty() == true -> "1"
                                scrollType.equals("4") -> "3"
                                else -> "4"
                            }
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, editType)
                    }
                }
                Axis.getService(IUriService::class.java)?.getDynamicPublishHost() -> {
                    if (source.isNotEmpty()) {
                        Axis.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, "5")
                    }
                }
            }
        }
    }

    /**
     * Layout holding the root, the tips frame and the two text views used below.
     */
    override fun getLayoutRes(): Int = R.layout.im_row_system_tips

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // A message counts as rich when richTextContent is non-empty, and this flag picks which of
        // the two text views is visible and filled.
        val isSweetKissMsg = data.msg.systemMsgInfo?.richTextContent?.isNotEmpty().isTrueValue()
        val layoutTipsRef = item.findViewById<FrameLayout>(R.id.fl_tips)
        val tvTipsRef = item.findViewById<TextView>(R.id.tvTips)
        tvTipsRef?.isVisible = isSweetKissMsg
        val tvTipsNormalRef = item.findViewById<TextView>(R.id.tvTipsNormal)
        tvTipsNormalRef?.isVisible = !isSweetKissMsg
        // Only the visible view is written to; the other one is just hidden.
        val tvTipsRef2 = item.findViewById<TextView>(if (isSweetKissMsg) R.id.tvTips else R.id.tvTipsNormal)
        // These resets clear text, selection and background left by an earlier bind, so nothing
        // carries over into this row.
        tvTipsRef2.setTextIsSelectable(false)
        tvTipsRef2.setText("")
        layoutTipsRef.setBackgroundResource(R.drawable.im_row_bg_text_system_tips)
        // Holds the text that was actually shown, and decides at the end whether the row is
        // visible; with no systemMsgInfo it stays empty and the row is hidden.
        var content: String? = ""
        data.msg.systemMsgInfo?.apply {
            if (richTextContent?.isNotEmpty() == true) {
                // Every "RichEvent:" occurrence is rewritten, so the links in the rich text use
                // the velsanor: scheme.
                content = (richTextContent ?: "").replace("RichEvent:", "velsanor:")
                // This non-null local shadows the outer variable, and the click lambda and the
                // exposure checks below use it.
                val content: String = content ?: ""
                Logger2.info("SystemMsgHolder", "content-1 $content")
                val commonSettingHost = Axis.getService(IUriService::class.java)?.getCommonSettingHost() ?: ""
                val commonSettingPath = Axis.getService(IUriService::class.java)?.getCommonSettingPath() ?: ""
                val sendUserCallbackMsgContain = content.contains(commonSettingHost) &&
                        content.contains(commonSettingPath)

                val systemMsgDialogTipsHost = Axis.getService(IUriService::class.java)?.getSystemMsgDialogTipsHost() ?: ""
                val systemMsgDialogTipsPath = Axis.getService(IUriService::class.java)?.getSystemMsgDialogTipsPath() ?: ""
                val tipsDialogContainTips = content.contains(systemMsgDialogTipsHost) &&
                        content.contains(systemMsgDialogTipsPath)

                // The icon background is used only for "<icon" content that is neither a callback
                // message nor a dialog tips message, each recognised by containing both its host
                // and its path.
                if (content.contains("<icon") && !sendUserCallbackMsgContain && !tipsDialogContainTips) {
                    layoutTipsRef.setBackgroundResource(R.drawable.im_row_bg_icon_system_tips)
                }
                // These are copied into locals so the click lambda uses the title and content from
                // bind time.
                val tipsTitle = tipsTitle
                val tipsContent = tipsContent
                    Axis.getService(IRichTextService::class.java)?.showRichText(item.context, tvTipsRef2, content) { url ->
                        Logger2.info("SystemMsgHolder", "click content:${content} url:$url")

                        // The message is bound here under the name context, and its uuid goes into
                        // the UriParam.
                        data.msg?.let { context ->
                            val ctx = item.context
                            if (ctx is FragmentActivity) {
                                // handlerUri is passed as the callback of the permission check,
                                // while reportUrl runs right away. The return then skips the host
                                // events below, so those events are sent only when the item
                                // context is not a FragmentActivity.
                                ViewModelProvider(item.context as FragmentActivity).get(ChatBusinessViewModel::class.java)
                                    .checkChatPermission(item.context, responseRTC = true) {
                                        Axis.getService(IUriService::class.java)
                                            ?.handlerUri(url, UriParam(context.uuid, content, systemMsgTipsBean = SystemMsgTipsBean(tipsTitle, tipsContent)))
                                    }
                                reportUrl(url, content)
                                return@showRichText
                            }
                        }

                        // Empty URLs and the literal "null" send no click event.
                        if (!url.isEmpty() && "null" != url) {
                            val uri = Uri.parse(url)
                            val host = uri?.getHost()

                            when (host) {
                                Axis.getService(IUriService::class.java)?.getVideoChatCallHost() -> {
                                    Axis.getService(IWellato::class.java)?.sendEvent("52002", "0001")
                                }
                                Axis.getService(IUriService::class.java)?.getShowChargeDialogHost() -> {
                                    Axis.getService(IWellato::class.java)?.sendEvent("52002", "0002")
                                }
                                Axis.getService(IUriService::class.java)?.getImSweetKissMsgClickHost() ->{
                                    // If user is null, the uid argument becomes the text "null".
                                    Axis.getService(IWellato::class.java)?.sendEvent("54001", "0009", data.user?.uid.toString())
                                }
                                Axis.getService(IUriService::class.java)?.getImSweetKissUpGradeMsgClickHost() ->{
                                    Axis.getService(IWellato::class.java)?.sendEvent("54001", "0010", data.user?.uid.toString())
                                }
                                Axis.getService(IUriService::class.java)?.getSendUserCallbackMsgHost() ->{
                                    // no event is reported for this host
                                }
                            }
                        }
                    }

                // These exposure events are sent on every bind of a rich text row, not on clicks.
                // Each check is independent, so content holding several hosts sends several
                // events.
                if (content.isNotBlank()) {
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImFlippedChatHost() ?: "")) {//聊天翻牌
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0001", "1")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImInviteFlippedChatHost() ?: "")) {//对方邀请翻牌
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0001", "2")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImInviteFlippedChatUpHost() ?: "")) {//升级
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0002")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImCallVideoHost() ?: "")) {//打电话
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0003")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImSweetKissMsgClickHost() ?: "")) {
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0004")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getImSweetKissUpGradeMsgClickHost() ?: "")) {//升级
                        Axis.getService(IWellato::class.java)?.sendEvent("54002", "0005")
                    }
                    if (content.contains(Axis.getService(IUriService::class.java)?.getSendUserCallbackMsgHost() ?: "")) {
                        // enterType is "1" only when the user service reports the current user as
                        // male. It is "2" when not, and also when the service is missing.
                        val enterType = if (Axis.getService(
                                IUserService::class.java
                            )?.currentIsMale() == true
                        ) "1" else "2"
                        Axis.getService(IWellato::class.java)?.sendEvent("517002", "0003", enterType)
                    }

                    // Same decoded sweetKissUrl match as in reportUrl, but sent with the bind-time
                    // event values.
                    val iConfigService2 = AppConfigV2.getConfig(AppConfigKey.SWEET_KISS_CONFIG, SweetKissConfig::class.java)

                    if (iConfigService2 != null) {
                        val sweetKissUrl = iConfigService2.sweetKissUrl
                        if (sweetKissUrl != null) {
                            try {
                                URLDecoder.decode(content)?.let {
                                    if (it.contains(sweetKissUrl)) {
                                        val enterType = if (Axis.getService(
                                                IUserService::class.java
                                            )?.currentIsMale() == true
                                        ) "1" else "2"
                                        Axis.getService(IWellato::class.java)?.sendEvent("518018", "1015", enterType)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                // Plain path: content may be null here, and a null or empty value hides the row
                // below.
                content = this.content
                Logger2.info("SystemMsgHolder", "content-2 $content")
                tvTipsRef2.setText(SpanHelper.buildSpannable(this.content))
            }
        }

        // The visibility of llRoot follows whichever text was chosen above, in both branches.
        if (TextUtils.isEmpty(content)) {
            item.setGone(R.id.llRoot)
        } else {
            item.setVisible(R.id.llRoot)
        }
        // Link movement is turned on for both branches, so clickable spans in either view respond
        // to touches.
        tvTipsRef2.enableLinkMovement()
    }

    /**
     * The SYSTEM_MSG ordinal ties this holder to system messages.
     */
    override fun getItemType(): Int = MsgType.SYSTEM_MSG.ordinal
}
