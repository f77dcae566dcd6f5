/*
 * ExampleViewHolder draws one chat message row: an avatar with a frame, a nickname, an optional
 * VIP medal icon, the message text and a medal strip, all read from a ChatExtendInfo and its
 * infoMap. bind fills these views and wires the handlers. Tapping the avatar or the nickname asks
 * the callback stored by setCallback to show a user card. Long-pressing the nickname or the
 * message opens a copy and report menu, but only for other users' messages. Holders are reused, so
 * bind sets colors, backgrounds and listeners again on each call. Taps do nothing until
 * setCallback has supplied a callback.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.webconfig.IntPair
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.meta.privacy.fix.ClipboardHook
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.AppContextUtil
import tv.athena.util.common.SizeUtils

open class ExampleViewHolder(
    itemView: View,
    private val itemType: Int
) : RecyclerView.ViewHolder(itemView) {

    var avatarView: AvatarView = itemView.findViewById(R.id.iv_user_header)
    /**
     * The JVM getter is renamed because the generated getMessageText would clash with the explicit
     * getMessageText method further down.
     */
    @get:JvmName("messageTextView")
    protected var messageText: MessageTextView = itemView.findViewById(R.id.tv_message)
    private var messageContainer: View = itemView.findViewById(R.id.message_container)
    private var vipLabel: ImageView = itemView.findViewById(R.id.iv_vip_label)
    private var nickName: TextView = itemView.findViewById(R.id.tv_nick_name)
    private var colonView: TextView = itemView.findViewById(R.id.mao_hao)
    private var callback: PublicScreenView.ClickCallback? = null
    companion object {
        @SuppressLint("InflateParams")
        fun create(context: Context?, itemType: Int): ExampleViewHolder {
            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied, hence the lint suppression.
            val rootView = View.inflate(context, R.layout.layout_example_item, null)
            return ExampleViewHolder(rootView, itemType)
        }
    }

    /**
     * Gives the current user's avatarStatus, or 0 when the service or the user info is missing, or
     * IntPair.one if the lookup throws. bind compares the result with IntPair.one to set the
     * avatar's check state.
     */
    fun getCheckStatus(): Int {
        return try {
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                ?: 0
        } catch (e: Throwable) {
            Logger2.info("ExampleViewHolder", "getCheckStatus error = $e")
            /*
             * 获取失败  显示头像不好显示已认证
             */
            IntPair.one
        }
    }

    fun bind(item: ChatExtendInfo?) {
        // The item is stored on the row view's tag even when it is null.
        itemView.tag = item
        nickName.visibility = View.VISIBLE
        colonView.visibility = View.VISIBLE

        // A null item leaves the previous row's content in place; only the nickname and colon
        // visibility are reset above.
        item?.let {
            //群昵称
            val nick = item.senderNickName
            val lvNick = item.infoMap.get(ChatInfoKeys.LIVE_NICK_NAME)

            // The sender nickname wins, and the live nickname is used only when the sender
            // nickname is null or empty.
            val name = if (TextUtils.isEmpty(nick)) {
                lvNick
            } else {
                nick
            }
            nickName.text = name
            // Item type -1000 replaces the message with the not-supported string instead of
            // item.message.
            if (itemType == -1000) {
                messageText.text = AppContext.getString(R.string.chat_type_not_support)
            } else {
                messageText.text = item.message
            }

            // When infoMap has FROM_OTHER_UID, its value parsed as a Long becomes the uid, for
            // example "123" gives 123 and a null value gives 0. Otherwise item.uid is used.
            val uid = if (item.infoMap.containsKey(ChatInfoKeys.FROM_OTHER_UID)) {
                item.infoMap.get(ChatInfoKeys.FROM_OTHER_UID)?.toLong() ?: 0L
            } else {
                item.uid
            }

            bindUserClick(avatarView, uid)
            bindUserClick(nickName, uid)
            bindLongClick(nickName, item)
            bindLongClick(messageText, item)
            // Text color and background are set on every bind, overriding whatever a previous row
            // left on the reused views.
            messageText.setTextColor(Color.parseColor("#ffffff"))
            messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)

            val headerUrl = item.infoMap[ChatInfoKeys.LIVE_USER_HEADER_URL]
            // An empty header URL is turned into null, so the avatar view gets null rather than an
            // empty string.
            val avatarUrl = if (TextUtils.isEmpty(headerUrl)) {
                null
            } else {
                headerUrl
            }

            val vipMedalUrl = item.infoMap[ChatInfoKeys.LIVE_VIP_MEDAL_URL]
            //没有勋章的UI逻辑
            if (TextUtils.isEmpty(vipMedalUrl)) {
                vipLabel.visibility = View.GONE
                val color = ContextCompat.getColor(
                    AppContextUtil.getAppContext(),
                    R.color.white_alpha_60
                )
                nickName.setTextColor(color)
                colonView.setTextColor(color)
            } else {
                // With a medal URL, the icon is loaded and shown, and the nickname and colon
                // switch to the text_76_ff3434 color.
                GlideUtils.loadImage(vipLabel, vipMedalUrl)
                vipLabel.visibility = View.VISIBLE
                val color = ContextCompat.getColor(
                    AppContextUtil.getAppContext(),
                    R.color.text_76_ff3434
                )
                nickName.setTextColor(color)
                colonView.setTextColor(color)
            }

            var frameUrl = item.infoMap[ChatInfoKeys.LIVE_VIP_FRAME_URL]
            avatarView.updateAvatarAndFrameUrl(
                avatarUrl,
                frameUrl
            )

            // Only the current user's own rows reflect the real avatar status; every other sender
            // is always shown with the check state true.
            if (AccountManager.getCurrentUserId() == uid) {
                val status = getCheckStatus()
                avatarView.updateHeaderCheckState(status == IntPair.one)
            } else {
                avatarView.updateHeaderCheckState(true)
            }
            bindMedal(itemView, item)
        }
    }

    fun bindMedal(view: View, item: ChatExtendInfo) {
        val medalUrl = item.infoMap[ChatInfoKeys.MEDAL_CONTAINER_URL]
        val mlMedal = view.findViewById<MedalContainerLayout>(R.id.medal_container)
        mlMedal?.let {
            // A non-empty MEDAL_CONTAINER_URL builds a one-item list and shows the container. A
            // missing or empty URL hides it, and a row without the container view is left alone.
            val visible = if (medalUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                val medalList = mutableListOf<MedalContainerLayout.DataItem>()
                medalList.add(
                    MedalContainerLayout.DataItem(
                        iconUrl = medalUrl
                    )
                )
                mlMedal.addMedal(medalList)
                View.VISIBLE
            }
            it.visibility = visible
        }
    }

    fun bindUserClick(view: View, uid: Long) {
        view.setOnClickListener {
            // Taps for a uid of 0 or less are ignored, for example when FROM_OTHER_UID has a null
            // value.
            if (uid > 0L) {
                try {
                    Logger2.info("ExampleViewHolder", "onClick uid = $uid")
                    if (callback != null) {
                        callback!!.setShowCardDialog(uid, 2)
                    }
                } catch (e: Throwable) {
                    Logger2.info("ExampleViewHolder", "error e= $e")
                }
            }
        }
    }



    fun bindLongClick(view: View, chatExtendInfo: ChatExtendInfo) {
        view.setOnLongClickListener {
            val item = chatExtendInfo
            // Long-pressing one's own message only logs. The event is still consumed by the true
            // returned below, so no click follows.
            if (item.uid == AccountManager.getCurrentUserId()) {
                Logger2.info("ExampleViewHolder", "setOnLongClickListener selfClick")
            } else {
                val menu = ChatLongClickMenu(view.context, true, object : ChatLongClickMenu.IClickCallBack {
                    override fun onCopy() {
                        val clipboard = view.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The message text is copied under the label "Message".
                        ClipboardHook.setPrimaryClip(clipboard, ClipData.newPlainText("Message", item.message))
                    }

                    override fun onReport() {
                        view.context?.let { context ->
                            Axis.getService(IOrderPunish::class.java)
                                ?.showPublicScreenReportDialog(context, item.uid, ZeusSid.sid)
                        }
                    }

                    override fun onDelete() {
                    }
                }, true)
                // Forcing left-to-right keeps the menu's layout the same under right-to-left
                // locales.
                menu.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                // For example, a view 200 wide and 50 high, a menu 120 by 80 and dp2px(4f) equal
                // to 12 give an x offset of 40 and a y offset of -142.
                menu.showMeasure()
                // Centered horizontally above the view, 4dp higher than its top
                menu.showAsDropDown(
                    view,
                    (view.width - menu.contentView.measuredWidth) / 2,
                    -(menu.contentView.measuredHeight + view.height + SizeUtils.dp2px(4f)),
                    Gravity.CENTER
                )
            }
            true
        }
    }

    /**
     * This is the Kotlin-side accessor whose JVM name forced the renamed property getter above.
     */
    fun getMessageText(): MessageTextView {
        return messageText
    }

    /**
     * Returns this so that create(...).setCallback(cb) can be chained. The callback is read at tap
     * time, so setting it after bind still takes effect.
     */
    open fun setCallback(click: PublicScreenView.ClickCallback?): ExampleViewHolder {
        callback = click
        return this
    }

}
