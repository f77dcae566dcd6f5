/*
 * Binds plain text chat messages into a chat row: it sets the text and caps its width, paints the
 * bubble background, and can show a one-time matchmaker tip under some incoming messages.
 * onBindReceived and onBindSent both pass into setupChatBubble, each with its own log tag and
 * direction flag. The tip's state is shared through the CommonPrefs flag
 * "match_maker_setting_tips_show". showMatchMakerTips clears that flag after the tip is shown, so
 * later binds hide the tip view.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.RomUtils2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.MatchMakerSettingTipsView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.util.ChatBubbleCache
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.util.SpannableUtil
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis

class TextHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getItemType(): Int = MsgType.TEXT.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_text
    }

    override fun bindData(itemHelper: ItemHelper, item: MsgWithUser, payloads: List<Any>?) {

        super.bindData(itemHelper, item, payloads)
        // On compatible ROMs, when the common config string contains "linksClickable", link
        // movement is removed and the text is cleared before the real content is set below. Any
        // error here is swallowed so that binding goes on.
        try {
            Logger2.info("TextHolder", item.msg.textInfo?.content.toString())
            if (RomUtils2.isRomCompatible()) {
                val config = AppConfigV2.getString3(AppConfigKey.COMMON_CONFIG)
                if (config.contains("linksClickable")) {
                    (itemHelper.getView<View>(R.id.tv_chat_content) as? TextView)?.let {
                        it.movementMethod = null
                    }
                    itemHelper.setText(R.id.tv_chat_content, "")
                    itemHelper.getView<TextView>(R.id.tv_chat_content).let { it: TextView ->
                        it.linksClickable = false
                    }
                }
            }

        } catch (r: Throwable) {
        }
        // Runs after the try block, so it always replaces the empty text set there.
        itemHelper.setText(R.id.tv_chat_content, item.msg.textInfo?.content)
        // Keeps the raw message text on the row view under id_text_sample, so other code can read
        // it without the TextView.
        itemHelper.itemView.setTag(R.id.id_text_sample, item.msg.textInfo?.content)
        itemHelper.getView<TextView>(R.id.tv_chat_content).setTextIsSelectable(false)
        setImTextOrderUi(itemHelper, item.msg)

        // Screen width minus a 54dp margin on each side. For example, a 1080px screen at 3x
        // density gives 1080 − 162 × 2 = 756px.
        itemHelper.getView<TextView>(R.id.tv_chat_content).maxWidth =
            ScreenUtils2.getScreenWidth() - ScreenUtils2.dipToPx(54) * 2

        val config =
            AppConfigV2.get2(AppConfigKey.MATCH_MAKER_SETTING_TIPS, MatchMakerSettingTipsConfig::class.java)
        // The tip is only considered when the sender uid equals the session uid and imBizType is 2
        // or 3.
        if (item.msg.senderUid == item.msg.sessionUid && (item.msg.imBizType == 2 || item.msg.imBizType == 3)) {
            val prefs = CommonPrefs.getInstance()
            // Needs the flag still set (it defaults to true) and the configured content to equal
            // the message text exactly. A null config can only pass this when the message text is
            // also null, which is why the null check follows.
            if (prefs != null && prefs.getBoolean("match_maker_setting_tips_show", true)
                && config?.content == (item.msg.textInfo?.content)
            ) {
                if (config == null) {
                    return
                }
                // Type 2 uses the male texts and type 3 uses the female texts. An empty tips
                // string shows nothing.
                if (item.msg.imBizType == 2 && config.maleTips.isNotEmpty()) {
                    showMatchMakerTips(
                        itemHelper.getView<MatchMakerSettingTipsView>(R.id.tv_match_maker_setting_tips),
                        config.timeout, config.maleTips, config.maleJumpTips
                    )
                    return
                }
                if (item.msg.imBizType == 3 && config.femaleTips.isNotEmpty()) {
                    showMatchMakerTips(
                        itemHelper.getView<MatchMakerSettingTipsView>(R.id.tv_match_maker_setting_tips),
                        config.timeout, config.femaleTips, config.femaleJumpTips
                    )
                }
                // This return also skips the GONE below, so the tip view keeps its previous
                // visibility.
                return
            }
        }
        // Every other path hides the tip view, because a recycled row may still show it from an
        // earlier message.
        itemHelper.getView<View>(R.id.tv_match_maker_setting_tips)?.visibility = View.GONE
    }

    override fun onBindReceived(helper: ItemHelper, item: MsgWithUser) {
        setupChatBubble("setReceiverAction", helper.getView(R.id.tv_chat_content), false, helper, item)
    }

    override fun onBindSent(helper: ItemHelper, item: MsgWithUser) {
        setupChatBubble("setSenderAction", helper.getView(R.id.tv_chat_content), true, helper, item)
    }

    fun setupChatBubble(
        tips: String,
        content: TextView,
        sent: Boolean,
        helper: ItemHelper,
        item: MsgWithUser
    ) {
        // Chooses a bubble url. For the current user's own messages, the privilege bubble from
        // IUserService beats the first entry of chatBubbles. For messages from the row's user,
        // that user's privilegeBubble beats chatBubble. For anyone else, the url stays empty.
        item.msg?.let { msg ->
            var url = ""
            when {
                msg.senderUid == AccountManager.getCurrentUserId() -> {
                    val userService = Axis.getService(IUserService::class.java)
                    val chatBubbles = userService?.getCurrentUserInfo()?.chatBubbles
                    val privilegeBubble = userService?.getPrivilegeBubble(msg.senderUid)
                    Logger2.info("setupChatBubble", "privilegeBubble = $privilegeBubble")
                    if (!TextUtils.isEmpty(privilegeBubble)) {
                        url = privilegeBubble ?: ""
                    } else if (!chatBubbles.isNullOrEmpty()) {
                        url = chatBubbles[0]?.effectUrl ?: ""
                    }
                }
                msg.senderUid == item.user?.uid -> {
                    val chatBubble = item.user?.chatBubble ?: ""
                    if (TextUtils.isEmpty(item.user?.privilegeBubble)) {
                        url = chatBubble
                    } else {
                        url = item.user?.privilegeBubble ?: ""
                    }
                }
                else -> {
                }
            }
            // With a url, the text turns dark and the background is loaded through a
            // ChatBubbleCache callback. A null drawable leaves the old background in place.
            if (url.isNotEmpty()) {
                content.setTextColor(AppContext.getColor(R.color.text_21_ff1d1d1d))
                ChatBubbleCache.getBubble(url) { chatBg ->
                    if (chatBg != null) {
                        content.background = chatBg
                    }
                }
            } else if (msg.senderUid == AccountManager.getCurrentUserId()) {
                content.setTextColor(AppContext.getColor(R.color.im_bg_row_send_text))
                content.background = AppContext.getDrawable(R.drawable.im_row_bg_send)
            } else {
                content.setTextColor(AppContext.getColor(R.color.text_21_ff1d1d1d))
                content.background = AppContext.getDrawable(R.drawable.im_row_bg_received)
            }
            Logger2.info(tips, "chat bubble = $url")
        }
    }

    /**
     * With jumpTips, the text is built as "tips，" followed by a clickable "jumpTips >". Tapping
     * that part starts TopicActivity with 5 and 1 on the top activity that is not destroyed.
     */
    fun showMatchMakerTips(view: MatchMakerSettingTipsView, time: Long, tips: String, jumpTips: String) {
        if (jumpTips.isNotEmpty()) {
            view.text = SpannableUtil.newInstance()
                .append("$tips，", *emptyArray())
                .append("$jumpTips >", object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BasicConfig.getNotDestroyedTopActivity()?.let {
                            TopicActivity.start(it, 5, 1)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Leaves the span's paint unchanged when the view has no context.
                        view.context ?: return
                        ds.color = Color.parseColor("#FF5757")
                    }
                }).build()
            // Lets the span receive taps; without it the link text would not react.
            view.enableLinkMovement()
        } else {
            view.text = tips
        }
        // Sends "1" when the current user is male, and "2" otherwise, including when the service
        // is missing.
        val sex = if (Axis.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
        Axis.getService(IWellato::class.java)
            ?.sendEvent("517021", "0001", sex)
        // Shows the tip for the configured time, then clears the flag so it shows only once.
        view.show(time)
        CommonPrefs.getInstance()?.putBoolean("match_maker_setting_tips_show", false)
    }

}
