/*
 * Builds the strip above the chat keyboard that holds a horizontal hot-topic list, a horizontal
 * quick-reply list and a template icon. Both lists read the same remote hot-topic switch. When it
 * is on, the hot-topic list can appear for male users, and the quick-reply methods back off. When
 * it is off, only quick replies are loaded. State carries across calls: hasClickQuickReply keeps
 * replies hidden after a tap, rv_quick_reply.tag marks loaded reply data, and alreadySendHotTopic
 * records a sent topic. The update methods install the adapters that selectedTopic and
 * visibleRvQuickReply later rely on.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.adapter.HotTopicAdapter
import com.dorvarex.velsanor.im.ui.chat.keyboard.adapter.QuickReplyAdapter
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.im_keyboard_out_view.view.*
import crash.trycatch.TryCatchUtils
import tv.athena.core.axis.Axis

class KeyBoardOutFunctionView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Becomes true after a quick reply is tapped and is never reset here, so visibleRvQuickReply
     * will not show the list again for this view.
     */
    private var hasClickQuickReply = false
    private  var TAG = "EmoticonsKeyBoard"
    init {
        LayoutInflater.from(context).inflate(R.layout.im_keyboard_out_view, this, true)
    }
    /**
     * Runs only when the switch is on and the user is male. An empty list returns before
     * onClickChatText fires, and each call installs a fresh adapter.
     */
    fun updateHotTopicData(list: List<String>, onClickChatText: (() -> Unit)? = null, onHotTopicClick: ((String, Boolean) -> Unit)? =null) {

        val hotTopicConfig = AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
        if (hotTopicConfig?.im_show_hot_topic.isTrueValue() && isCurrentUserMale()) {
            if (list.isEmpty()) return
            onClickChatText?.invoke()


            rv_hot_topic.setVisible()
            val dataAdapter = HotTopicAdapter()
            rv_hot_topic.adapter = dataAdapter
            rv_hot_topic.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


            // One random entry is dropped after shuffling. For example, 5 topics show as 4 in
            // random order, and a single topic leaves the bar empty.
            val contentList = list.shuffled().drop(1)

            dataAdapter.setNewData(contentList)

            // Position indexes contentList, the same list handed to the adapter, so taps map to
            // the text shown.
            dataAdapter.setOnItemChildClickListener { _, view, position ->

                when (view.id) {
                    R.id.tv_hot_topic -> {
                        // The topic label reports an empty string with false, meaning nothing was
                        // sent.
                        onHotTopicClick?.invoke("",false)
                    }

                    R.id.tv_content,R.id.iv_hot_topic_send -> {
                        alreadySendHotTopic = true
                        val content = contentList[position]
                        onHotTopicClick?.invoke(content,true)
                        // Edit mode is set on the whole adapter, but only the tapped row is
                        // redrawn here.
                        dataAdapter.editMode = true
                        dataAdapter.notifyItemChanged(position)
                    }
                }
            }

        }
    }

    /**
     * Set by the content and send taps above; nothing in this view clears it.
     */
    var alreadySendHotTopic = false

    /** Brings [topic] into view in the hot-topic bar when the bar lists it. */
    fun selectedTopic(topic: String?) {
        // Returns quietly until updateHotTopicData has installed its adapter. A null or unlisted
        // topic gives index -1 and no scroll.
        val adapter = rv_hot_topic.adapter as? HotTopicAdapter ?: return
        val position = adapter.data.indexOf(topic)
        if (position >= 0) rv_hot_topic.scrollToPosition(position)
    }

    fun updateQuickReplyData( onQuickReplyItemClickListener: ((String) -> Unit)? = null) {

        val hotTopicConfig = AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
        // Quick replies give way whenever hot topics are switched on, even for users who would not
        // see the topic bar.
        if (hotTopicConfig?.im_show_hot_topic.isTrueValue()){
            Logger2.info(TAG, "updateQuickReplyData show hot topic")
            return
        }

        val isFemaleQuickReplyEnable = AppConfigV2.getBoolean(AppConfigKey.IM_FEMALE_QUICK_REPLY_ENABLE)
        if (!isCurrentUserMale() && !isFemaleQuickReplyEnable) {
            Logger2.info(TAG, "only show initQuickReply for male user.")
            return
        }

        // A missing config string or an unparsed list leaves the block without touching the view.
        TryCatchUtils.tryCatch({
            val quickReplyMsgs =
                AppConfigV2.getString3(if (isCurrentUserMale()) AppConfigKey.QUICK_REPLY_MALE_MSGS else AppConfigKey.QUICK_REPLY_FEMALE_MSGS)
                    ?.let {
                        JsonUtil.parseList(it, String::class.java)
                    } ?: return@tryCatch


            // The event fires once parsing succeeds, before the empty check, so empty lists are
            // counted too.
            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0028")
            Logger2.info(TAG, "updateQuickReplyData for data size = ${quickReplyMsgs.size}.")
            if (quickReplyMsgs.isEmpty()) {
                Logger2.info(TAG, "updateQuickReplyData with empty data. ignored.")
                // A null tag marks that no reply list is loaded; true below marks loaded data.
                rv_quick_reply.tag = null
                return@tryCatch
            } else {

                rv_quick_reply.visibility = VISIBLE
                rv_quick_reply.tag = true

                val dataAdapter = QuickReplyAdapter(context)
                rv_quick_reply.adapter = dataAdapter
                rv_quick_reply.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // Uses the same shuffle-then-drop-one step as the hot topics, so 3 replies show as
                // 2.
                dataAdapter.setData(quickReplyMsgs.shuffled().drop(1))

                dataAdapter.setOnItemClickListener { view, data ->
                    val text = data as String
                    onQuickReplyItemClickListener?.invoke(text)
                    hasClickQuickReply = true
                    // INVISIBLE keeps the row's space. Together with the flag, this stops
                    // visibleRvQuickReply from bringing the list back.
                    rv_quick_reply.visibility = INVISIBLE
                    rv_quick_reply.tag = null
                }
            }
        })
    }

    /**
     * With no user service or user info, the icon's visibility stays as it was.
     */
    fun visibleQuickReplyIcon() {
        val iUserInfo = Axis.getService(IUserService::class.java)
        iUserInfo?.getCurrentUserInfo()?.let { userInfo ->
            val showMaleQuickReplyIcon = userInfo.gender == 0
            val showFemaleQuickReplyIcon =
                (AppConfigV2.getInt(AppConfigKey.PASTE_TEMPLATE_VISIBLE) == 1) && userInfo.partner
            val showBothQuickReplyIcon = (AppConfigV2.getInt(AppConfigKey.PASTE_TEMPLATE_VISIBLE) == 2)

            // Shows only when gender is 0 and PASTE_TEMPLATE_VISIBLE is 2, or is 1 with partner
            // true. For example, gender 0, value 1 and partner false gives GONE.
            if (showMaleQuickReplyIcon && (showFemaleQuickReplyIcon || showBothQuickReplyIcon)) {
                iv_model.visibility = VISIBLE
            } else {
                iv_model.visibility = GONE
            }
        }
    }

    fun visibleRvQuickReply(isShow: Boolean) {
        val hotTopicConfig = AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)

        val show = hotTopicConfig?.im_show_hot_topic.isTrueValue()

        // The list shows only when asked, with the hot topic switch off and no reply tapped.
        // Otherwise INVISIBLE hides it but keeps its space.
        if (isShow && !show) {
            // After a reply tap, the list stays hidden. A user who is not allowed gets only a log
            // line, and the current visibility is left unchanged.
            if (!hasClickQuickReply) {
                val isFemaleQuickReplyEnable = AppConfigV2.getBoolean(AppConfigKey.IM_FEMALE_QUICK_REPLY_ENABLE)
                if (isCurrentUserMale() || isFemaleQuickReplyEnable) {
                    rv_quick_reply.visibility = VISIBLE
                } else {
                    Logger2.info(TAG, "visibleRvQuickReply only show initQuickReply for male user.")
                }
            }
        } else {
            rv_quick_reply.visibility = INVISIBLE
        }
    }




}
