/*
 * Renders a text message row, turning @-mentions into clickable spans and offering a one-tap
 * welcome button for welcome messages. convert first resets the welcome button, then parses the
 * mention map from the message extras, builds a spannable with mention and emoji spans, and
 * finally decides whether the welcome button applies. The button's click and its already-welcomed
 * state both go through the GroupChatViewModel found from the view's context, so they share that
 * model's state.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.chat.ui.view.emoji.SmileFace
import com.norvino.voicegroup.chat.ui.view.mention.MentionTextManager
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import event.WelcomeMsgEvent
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

open class TextViewHolder : AbstractViewHolder() {

    companion object {
        private const val TAG = "TextViewHolder"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.groupchat_item_chat_msg_text
    }

    override fun getItemType(): Int {
        return MsgType.TEXT.ordinal
    }
    override fun convert(item: ItemHelper, msgWithUser: MsgWithUser2?, list: List<Any>?) {
        super.convert(item, msgWithUser, list)
        // The row may be recycled from a welcome message, so the button is hidden before any early
        // return.
        val tvWelcome = item.getView<TextView>(R.id.tvWelcome)
        tvWelcome.gone()
        val msg = msgWithUser?.msg ?: return
        val textMsg = msg.msgText ?: return
        Logger2.info(TAG, "${textMsg.textContent} ${msg.extra?.get("atUidMap")}")
        val atUidMapStr = msg.extra?.get("atUidMap")
        // atUidMap is a JSON map from nickname to uid; missing or malformed JSON yields null, and
        // the text then falls back to plain content below.
        val mentionUidMap: Map<String, Long>? = try { GsonUtil.gson.fromJson(atUidMapStr, GsonUtil.mapStringLongType) } catch (e: Exception) { null }
        val content: String
        val spannable = if (!mentionUidMap.isNullOrEmpty()) {
            val view = item.getView<TextView>(R.id.tvTextMsgContent)
            // The mention spans only receive clicks with this movement method set.
            view.movementMethod = LinkMovementMethod.getInstance()
            // parseMentions returns the displayed text and the mention positions; that text, not
            // the raw content, is what the spans and the emoji pass index into.
            val pair = MentionTextManager.parseMentions(textMsg.textContent, mentionUidMap)
            content = pair.first
            MentionTextManager.makeSpan(content, pair.second, item.context) { start, end ->
                val act = item.context as? AppCompatActivity ?: return@makeSpan
                // The nickname is cut from start+1 to end+1 of the displayed text and must match a
                // key of the mention map before a card opens.
                val nick = content.substring(start + 1, end + 1)
                val uid = mentionUidMap[nick] ?: return@makeSpan
                // Non-positive uids open nothing.
                if (uid <= 0L) return@makeSpan
                val vm = ViewModelProvider(act).get(GroupChatViewModel::class.java)
                (Axis.getService(IFamilyCall::class.java))?.openUserCardInfo(act, uid, nick, "", vm.groupId)
            }
        } else {
            content = textMsg.textContent
            SpannableStringBuilder(content)
        }
        // Emoji spans are added over the same content string the spannable was built from, so
        // their offsets line up.
        SmileFace.addEmojiSpans(content, item.context, spannable)
        item.setText(R.id.tvTextMsgContent, spannable)

        // Only messages whose extras carry welcomeFlag "1" can show the button.
        if (msg.extra?.get("welcomeFlag") == "1") {
            var uid: Long = -1L
            var name = ""
            if (!mentionUidMap.isNullOrEmpty()) {
                // This keeps the last entry in the map's iteration order; for {"a":1,"b":2} the
                // button targets b with uid 2.
                for (entry in mentionUidMap) {
                    name = entry.key
                    uid = entry.value
                }
                // No button is shown on the sender's own failed message, when the target is the
                // logged-in user, or when no name was found.
                if (!(msg.status == MsgStatus.FAIL && msg.isSelf())) {
                    if (VoiceGroupManager.getLoginUid() != uid) {
                        if (name != "") {
                            tvWelcome.visible()
                            tvWelcome.setOnClickListener {
                                val context = tvWelcome.context
                                (context as? ViewModelStoreOwner)?.run {
                                    ViewModelProvider(this).get(GroupChatViewModel::class.java)
                                }?.clickWelcomeSomeone(uid) {
                                    // This callback runs only if the view model accepts the click;
                                    // it sends the welcome text with @name, posts WelcomeMsgEvent,
                                    // reports the event and hides the button.
                                    val format = item.context.getString(R.string.groupchat_welcome_sb_join_group, "@$name")
                                    HummerRepository.sendWelcomeMsg(format, uid, name)
                                    Sly.post(WelcomeMsgEvent(uid))
                                    //bi
                                    val familyCall = Axis.getService(IFamilyCall::class.java)
                                    familyCall?.reportEvent(
                                        "1054-0010",
                                        listOf(VoiceGroupManager.getGroupId().orEmpty())
                                    )
                                    tvWelcome.gone()
                                }
                            }
                            tvWelcome.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            (tvWelcome.context as? ViewModelStoreOwner)?.run {
                                ViewModelProvider(this).get(GroupChatViewModel::class.java)
                            }?.bindAlreadyWelcomeSomeone(uid) {
                                // The view model reports a pair of uid and welcomed flag; pairs
                                // for another uid or for the logged-in user are ignored, and a
                                // true flag hides the button.
                                if (it.first != uid) return@bindAlreadyWelcomeSomeone
                                if (VoiceGroupManager.getLoginUid() == it.first) return@bindAlreadyWelcomeSomeone
                                tvWelcome.visibility = if (it.second) View.GONE else View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
