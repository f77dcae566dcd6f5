/*
 * Binds a public-screen chat row from a ChatExtendInfo, and subclasses such as the emotion holder
 * extend it. bind() fills the nickname, message text, avatar and frame, VIP label, growth level,
 * guard icon and medal, mostly from keys in infoMap. It also rewires the click and long-click
 * listeners each time. A click opens a user card through cardListener when one is set, and through
 * callback otherwise, so callers should set these through the chained setters before any clicks.
 * itemType decides whether the growth level is shown and whether the message text is replaced.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.BaseGameService
import app.webconfig.IntPair
import com.dorvarex.velsanor.components.publicscreen.RoomPublicScreenComponent
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.ui.PublicScreenView
import com.lorranex.renlera.R

import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo
import com.dorvarex.velsanor.framework.util.AppContext
import tv.athena.util.common.SizeUtils

open class ExampleViewHolder(itemView: View, private val itemType: Int) : RecyclerView.ViewHolder(itemView) {


    companion object ExampleViewHolderFactory {
        fun create(context: Context?, type: Int)
                = ExampleViewHolder(View.inflate(context, R.layout.gg_public_screen_item_example, null), type)
    }

    /**
     * The child views are looked up once, at construction, and reused on every bind.
     */
    private val avatarView = itemView.findViewById<AvatarView>(R.id.iv_user_header)
    /**
     * When this is non-null, it takes priority over callback for avatar and nickname clicks.
     */
    private var cardListener: RoomPublicScreenComponent.Companion.LinkCallbacks? = null
    private var callback: PublicScreenView.Callback? = null

    val messageView = itemView.findViewById<MessageTextView>(R.id.tv_message)
    private val messageContainer = itemView.findViewById<View>(R.id.message_container)
    private val vipLabelView = itemView.findViewById<ImageView>(R.id.iv_vip_label)
    private val nickNameView = itemView.findViewById<TextView>(R.id.tv_nick_name)
    private val colonView = itemView.findViewById<TextView>(R.id.mao_hao)


    /**
     * Returns this so calls can chain, e.g. create(ctx, type).setCallback(cb).setCardListener(l).
     */
    open fun setCallback(callback: PublicScreenView.Callback?): ExampleViewHolder {
        this.callback = callback
        return this
    }

    fun setCardListener(listener: RoomPublicScreenComponent.Companion.LinkCallbacks?): ExampleViewHolder {
        cardListener = listener
        return this
    }

    /**
     * 绑定数据
     */
    fun bind(info: ChatExtendInfo?) {
        // The tag and the nickname and colon visibility are set even when info is null. In that
        // case the other views keep whatever the recycled row showed before.
        itemView.setTag(info)
        nickNameView.visibility = View.VISIBLE
        colonView.visibility = View.VISIBLE
        info?.let { _info ->
            var nickName = if (TextUtils.isEmpty(_info.senderNickName)) _info.infoMap[InfoKeys.NICK_NAME] else _info.senderNickName
            nickNameView.text = nickName

            // Rows of item type -1000 show the upgrade-version string instead of the message.
            if (itemType == -1000) {
                messageView.text = ResourceUtil.getString(R.string.please_upgrade_version)
            } else {
                messageView.text = _info.message
            }

            // A UID entry in infoMap overrides the uid field. A null entry gives 0, which the
            // click handler ignores. A non-numeric entry makes toLong throw.
            var uid = _info.uid
            if (_info.infoMap.containsKey(InfoKeys.UID)) {
                uid = _info.infoMap[InfoKeys.UID]?.toLong() ?: 0
            }
            bindClickListener(avatarView, uid)
            bindClickListener(nickNameView, uid)
            bindLongClickListener(nickNameView, _info)
            bindLongClickListener(messageView, _info)
            // The text color and background are reset on every bind, so a recycled row does not
            // keep another row's styling.
            messageView.setTextColor(Color.parseColor("#ffffff"))
            messageContainer.setBackgroundResource(R.drawable.gg_public_screen_message_bg)

            var avatarUrl =  _info.infoMap[InfoKeys.AVATAR_URL]
            // An empty avatar URL is turned into null before it is passed to the avatar view.
            if (TextUtils.isEmpty(avatarUrl)) avatarUrl = null
            var vipLabelUrl = _info.infoMap[InfoKeys.VIP_LABEL_URL]
            // Both branches set the nickname and colon colors, so reused rows always get the color
            // that matches their own VIP state.
            if (!TextUtils.isEmpty(vipLabelUrl)) {
                GlideUtils.loadImage(vipLabelView, vipLabelUrl)
                vipLabelView.visibility = View.VISIBLE

                val color = ContextCompat.getColor(AppContext.getContext(), R.color.public_screen_top_nick_vip)
                nickNameView.setTextColor(color)
                colonView.setTextColor(color)
            } else {
                vipLabelView.visibility = View.GONE

                val color = ContextCompat.getColor(AppContext.getContext(), R.color.public_screen_top_nick)
                nickNameView.setTextColor(color)
                colonView.setTextColor(color)
            }
            var avatarFrameUrl = _info.infoMap[InfoKeys.AVATAR_FRAME_URL]
            avatarView.updateAvatarAndFrameUrl(avatarUrl, avatarFrameUrl)
            //非本人的头像， check安全写死1
            if (AuthApi.getUid() == uid) {
                val checkStatus = getCheckStatus()
                val avatarStatus = IntPair.one
                // Only the current user's header check state depends on getCheckStatus(), and it
                // is true only when that status equals IntPair.one.
                avatarView.updateHeaderCheckState(checkStatus == avatarStatus)
            } else {
                avatarView.updateHeaderCheckState(true)
            }
            bindGrowthLevel(itemView, _info)
            bindGuard(itemView, _info)
            bindMedal(itemView, _info)
        }
    }

    /**
     * 上麦勋章
     */
    private fun bindMedal(view: View, info : ChatExtendInfo) {
        // The medal is added as a single DataItem with a null first argument. The container may be
        // missing from the layout, hence the null-safe let.
        val medal = info.infoMap[InfoKeys.MEDAL]
        val medalContainer = view.findViewById<MedalContainerLayout>(R.id.medal_container)

        medalContainer?.let {
            val visible = if (medal.isNullOrEmpty()) {
                View.GONE
            } else {
                val listItems = arrayListOf<MedalContainerLayout.DataItem>()
                listItems.add(MedalContainerLayout.DataItem(null, medal))
                medalContainer.addMedal(listItems)
                View.VISIBLE
            }
            medalContainer.visibility = visible
        }
    }

    /**
     * 守护卡片
     */
    private fun bindGuard(view: View, info: ChatExtendInfo) {
        val guardIcon = info.infoMap[InfoKeys.GUARD_ICON]
        // The guard wrapper may be missing from the layout; when it is present, it is shown only
        // if the GUARD_ICON entry is non-empty.
        val iconWrapper = view.findViewById<LinearLayout>(R.id.ll_guard_me)

        iconWrapper?.let {
            val visible = if (guardIcon.isNullOrEmpty()) {
                View.GONE
            } else {
                val icon = iconWrapper.findViewById<ImageView>(R.id.iv_guard_me)
                GlideUtils.loadImage(icon, guardIcon)
                View.VISIBLE
            }
            iconWrapper.visibility = visible
        }
    }

    /**
     * 等级部分
     */
    private fun bindGrowthLevel(view: View, info: ChatExtendInfo) {
        val wrapper = view.findViewById<View>(R.id.public_screen_pay_growth_level_wrapper)

        // The growth level is shown only for item types ALL, 11, EMOTION and -1000; every other
        // type hides the wrapper and returns.
        if (itemType != ChatViewType.ALL && itemType != 11 && itemType != ChatViewType.EMOTION && itemType != -1000) {
            wrapper?.visibility = View.GONE
            return
        }

        var growthLevel = info.infoMap[InfoKeys.GROWTH_LEVEL]
        var growthLogo = info.infoMap[InfoKeys.GROWTH_LOGO]

        val growthLevelText = wrapper?.findViewById<TextView>(R.id.public_screen_pay_growth_level)
        val growthLevelLogo = wrapper?.findViewById<ImageView>(R.id.public_screen_pay_growth_logo)

        // Both children are hidden first, so a recycled row starts clean before one of them is
        // shown.
        growthLevelLogo?.visibility = View.GONE
        growthLevelText?.visibility = View.GONE
        wrapper?.visibility = View.VISIBLE

        // The logo takes precedence over the text. With no logo and level "12", the text reads
        // "Lv12". With both empty, the wrapper stays visible but shows nothing.
        if (!TextUtils.isEmpty(growthLogo)) {
            growthLevelText?.visibility = View.GONE
            growthLevelLogo?.visibility = View.VISIBLE
            GlideUtils.loadImage(growthLevelLogo, growthLogo)
        } else if (TextUtils.isEmpty(growthLevel)) {
            growthLevelText?.visibility = View.GONE
        } else {
            growthLevelLogo?.visibility = View.GONE
            growthLevelText?.visibility = View.VISIBLE
            growthLevelText?.text = "Lv$growthLevel"
        }
    }

    /**
     * 设置监听
     */
    private fun bindClickListener(view: View, uid : Long) {
        // The listener is replaced on each bind, so it captures the current row's uid.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // A uid of 0 or below does nothing, as when the UID entry is null.
                    if (uid > 0) {
                        Logger2.i("ExampleViewHolder", "onClick uid = $uid")
                        if (cardListener != null) {
                            val userCardTab = 2
                            // The card opens on tab 2 here and in the callback path below.
                            cardListener?.showUserCard(uid, userCardTab)
                            return
                        }
                        val userCardTab = 2
                        callback?.setShowCardDialog(uid, userCardTab)
                    }
                } catch (ex: Throwable) {
                    // Any Throwable from opening the card is logged and swallowed, so the click
                    // never crashes the list.
                    Logger2.i("ExampleViewHolder", "error e= $ex")
                }
            }
        })
    }

    private fun bindLongClickListener(view: View, info: ChatExtendInfo) {
        view.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // A long press on the user's own message only logs, with no menu.
                if (info.uid == AuthApi.getUid()) {
                    Logger2.i("ExampleViewHolder", "setOnLongClickListener selfClick")
                } else {
                    val callback = object : ChatLongClickMenu.IClickCallBack {
                        // Copies the raw message text to the clipboard under the label "Message".
                        override fun onCopy() {
                            (view.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                    .setPrimaryClip(ClipData.newPlainText("Message", info.message))
                        }

                        override fun onReport() {
                            // Reports the sender with the current room sid and the message
                            // timestamp. Nothing happens when the IOrderPunish service is absent.
                            Axis.getService(IOrderPunish::class.java)?.let {
                                it.reportUser(info.uid, 8, null, com.dorvarex.velsanor.RoomManager.getInstance().getCurrentSid(), info.timestamp, null)
                            }
                        }

                        override fun onDelete() {}
                    }

                    val menu = ChatLongClickMenu(view.context, true, callback, true)
                    // Forcing left-to-right keeps the layout and offsets the same under
                    // right-to-left locales.
                    menu.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // This runs before the measured sizes are read for the offsets below.
                    menu.showMeasure()
                    // Centers the menu over the anchor: a 300 px view and a 200 px menu give xOff
                    // 50. yOFF lifts it above the view; with a 100 px menu, a 60 px view and 4dp
                    // as 12 px, it is -172.
                    val xOff = (view.width - menu.contentView.measuredWidth) / 2
            //                height 偏移量
                    val yOFF = -(menu.contentView.measuredHeight + view.height + SizeUtils.dp2px(4f))
            //                对齐方式
                    menu.showAsDropDown(view, xOff, yOFF, Gravity.CENTER)
                }
                // Returns true on both paths, consuming the long press so no click follows it.
                return true
            }
        })
    }

    /**
     * Returns the current user's avatarStatus. It returns 0 when the user service or user info is
     * null, and IntPair.one when a Throwable is caught.
     */
    private fun getCheckStatus(): Int {
        var avatarStatus = IntPair.one
        try {
            val userService = Axis.getService(IUserService::class.java)
            val userInfo = userService?.getCurrentUserInfo()
            if (userInfo != null) {
                return userInfo.avatarStatus
            }
            avatarStatus = 0
        } catch (ex: Throwable) {
            Logger2.i("ExampleViewHolder", "getCheckStatus error = $ex")
        }
        return avatarStatus
    }
}
