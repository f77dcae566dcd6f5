/*
 * Binds chat rows that carry no nickname header: room entrance, gift combo, follow and join-chat
 * request messages. Each public bind method first calls resetViews and stores its item in
 * itemView.tag. It then builds the message string and passes it to applyLabel, which adds
 * clickable ClickableUidSpan ranges over the sender and receiver nicknames and shows or hides the
 * VIP label. The bind method then updates the avatar, its frame and its check state. Avatar taps
 * reach clickCallback through the companion's onNickNameClick, and gift combo rows may wait for an
 * asynchronous icon load whose result is checked against the tag.
 */
package com.duowan.voice.room.chat.view.viewholder

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.GiftImageSpan
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import app.log3.Logger2
import org.json.JSONException
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo
import tv.athena.util.FP
import app.webconfig.IntPair
import app.webconfig.UrlProvider

/**
 * This is used to show a message without username
 * who send or operate it.for example,entrance message;follow
 * message ,etc.
 */
class NoNickNameViewHolder(
    itemView: View,
    private val itemType: Int
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set through setClickCallback and read by onNickNameClick; while it is null, avatar taps do
     * nothing.
     */
    private var clickCallback: PublicScreenView.ClickCallback? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var avatarView: AvatarView = itemView.findViewById(R.id.iv_user_header)
    // layout_nickname_less_item is shared with the public screen's own NoNickNameViewHolder, whose type it holds
    private var messageText: com.dorvarex.velsanor.publicscreen.ui.viewholder.MessageTextView = itemView.findViewById(R.id.tv_message)
    private var messageContainer: View = itemView.findViewById(R.id.message_container)
    /**
     * Shown only when applyLabel gets a non-empty image path, and set to GONE otherwise.
     */
    private var vipLabel: ImageView = itemView.findViewById(R.id.iv_vip_label)
    /**
     * ssb picks the builder: a String is rebuilt from message, a SpannableStringBuilder is used as
     * is so spans already on it (such as the gift icon) are kept, and anything else gives null.
     * message is only used to find where the nicknames sit, so it must hold the same text as ssb.
     */
    private fun applyLabel(imagePath: String?, ssb: CharSequence?, message: String?,
                           context: Context, nickNameInfo: NickNameInfo, messageTextColor:Int,
    ) {
        try {
            val chattingString: SpannableStringBuilder? = when (ssb) {
                is String -> {
                    SpannableStringBuilder(message)
                }
                is SpannableStringBuilder -> {
                    ssb
                }
                else -> {
                    null
                }
            }
            // senderNickName and message must be non-null. Either null throws here, the outer
            // catch logs it, and the row's text, label and links are not updated.
            val senderNickname = nickNameInfo.senderNickName!!
            // If the nickname is not in the message the index is -1, setSpan throws inside
            // setClickableNickName, and the text is shown with no sender link.
            val nickNameStartIndex = message!!.indexOf(senderNickname)
            // Both calls add spans to the same chattingString and return it, so tmpSSB ends up
            // holding the sender and receiver spans together.
            var tmpSSB = setClickableNickName(
                chattingString,
                nickNameStartIndex, senderNickname, nickNameInfo.senderUid, messageTextColor
            )
            // The receiver link needs a name and a uid above 0. NickNameInfo defaults recvUid to
            // 0, so entrance, join and follow-with-"0" rows get only a sender link.
            if (!TextUtils.isEmpty(nickNameInfo.recvNickName) && nickNameInfo.recvUid > 0) {
                val recvNickName = nickNameInfo.recvNickName!!
                // lastIndexOf puts the receiver span on the later match when both names are equal:
                // in "Bo sent rose to Bo" the sender span covers 0..2 and the receiver span covers
                // 16..18.
                val startInx = message.lastIndexOf(recvNickName)
                tmpSSB = setClickableNickName(
                    chattingString, startInx,
                    recvNickName, nickNameInfo.recvUid, R.color.text_52_ffec86
                )
            }
            if (TextUtils.isEmpty(imagePath)) {
                vipLabel.visibility = View.GONE
            } else {
                GlideUtilsKt.loadImageWithListener(vipLabel, imagePath)
                vipLabel.visibility = View.VISIBLE
            }
            messageText.text = tmpSSB
            messageText.enableLinkMovement()
        } catch (e: Throwable) {
            Logger2.info(TAG, "setWidthLabel error = $e")
        }
    }

    /**
     * item must be a ChatEntranceWaterInfo. Any other type fails the cast, is logged by the catch,
     * and leaves the row as resetViews left it. A null item only resets and tags the row.
     */
    fun bindEntranceWater(item: BaseChatInfo?) {
        resetViews()
        itemView.tag = item
        try {
            val context = itemView.context
            if (null != item) {
                val data = item as ChatEntranceWaterInfo?
                val myNickName = data!!.nikeName
                messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
                // extend holds a JSON object of string values, which Gson reads into this map. An
                // empty extend leaves the map empty, so every lookup below returns null.
                val map: MutableMap<String?, String> = HashMap()
                if (!TextUtils.isEmpty((item as ChatEntranceWaterInfo?)!!.extend)) {
                    map.putAll(
                        Gson().fromJson(
                            (item as ChatEntranceWaterInfo?)!!.extend,
                            object : TypeToken<Map<String?, String?>?>() {}.type
                        )
                    )
                }
                var myIconUrl = map[ChatInfoKeys.LIVE_USER_HEADER_URL]
                // An empty header url is turned into null before it reaches
                // updateAvatarAndFrameUrl.
                if (TextUtils.isEmpty(myIconUrl)) {
                    myIconUrl = null
                }
                val liveVipMedalUrl = map[ChatInfoKeys.LIVE_VIP_MEDAL_URL]
                val liveAvatarIconUrl = map[ChatInfoKeys.LIVE_VIP_FRAME_URL]
                // A medal url switches the whole text to text_76_ff3434. Here the resource is
                // resolved to a color int for setTextColor, while applyLabel below gets the raw
                // resource id for the nickname span.
                val messageTextColor = if (!TextUtils.isEmpty(liveVipMedalUrl))
                    ContextCompat.getColor(context, R.color.text_76_ff3434)
                else ContextCompat.getColor(context, R.color.text_52_ffec86)
                messageText.setTextColor(messageTextColor)
                val message = context.getString(R.string.room_entertheroom, myNickName)
                val nickNameInfo = NickNameInfo()
                nickNameInfo.senderNickName = data.nikeName
                nickNameInfo.senderUid = data.enterUid
                applyLabel(
                    liveVipMedalUrl, message, message, context, nickNameInfo,
                    if (TextUtils.isEmpty(liveVipMedalUrl)) R.color.text_52_ffec86
                    else R.color.text_76_ff3434
                )
                setAvatarClick(avatarView, data.enterUid)
                avatarView.updateAvatarAndFrameUrl(myIconUrl, liveAvatarIconUrl)
                // Only the current user's own row reads checkStatus; for any other sender the
                // check state is always true.
                if (AccountManager.getCurrentUserId() == data.enterUid) {
                    val status = checkStatus
                    avatarView.updateHeaderCheckState(status == IntPair.one)
                } else {
                    avatarView.updateHeaderCheckState(true)
                }
              // The medal url comes from the same extend map, so an absent key leaves the medal
              // view hidden.
              showMedal(itemView,map[ChatInfoKeys.MEDAL_CONTAINER_URL])
            }
        } catch (e: Throwable) {
            Logger2.info(TAG, "entrancewater error = $e")
        }
    }

    /**
     * A non-empty url becomes a one-item list for MedalContainerLayout.addMedal.
     */
    private fun showMedal(itemView: View, url: String?) {
        val medalView = itemView.findViewById<View>(R.id.medal_container) as MedalContainerLayout
        // A null url returns before visibility is touched, so the medal view stays hidden as
        // resetViews left it. An empty url hides it as well.
        if (url == null) return
        if (TextUtils.isEmpty(url)) {
            medalView.visibility = View.GONE
            return
        }
        val list: ArrayList<MedalContainerLayout.DataItem> = ArrayList()
        // Holds only the url; its other fields are zero or null.
        list.add(MedalContainerLayout.DataItem(0, url, 0, 0, null))
        medalView.addMedal(list)
        medalView.visibility = View.VISIBLE
    }

    /**
     * chatExtendInfo.dataObject must be a ComboHitEvent, because this cast has no catch around it
     * and any other type throws out of this method. The text is applied either right away or when
     * the gift icon load returns.
     */
    @SuppressLint("StringFormatMatches")
    fun bindComboHit(chatExtendInfo: ChatExtendInfo, position: Int) {
        resetViews()
        val item = chatExtendInfo.dataObject
        val comboHitEvent = item as ComboHitEvent
        itemView.tag = chatExtendInfo
        val context = itemView.context
        // The label is hidden up front; bindSenderAvatar may show it again later through
        // applyLabel.
        vipLabel.visibility = View.GONE
        messageText.setTextColor(ContextCompat.getColor(context, R.color.text_52_ffec86))
        messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
        var myNickName = comboHitEvent.sendernickname
        val propsUrl = comboHitEvent.propsUrl
        if (TextUtils.isEmpty(myNickName)) {
            // When the nickname is empty the uid string is used for the text, so the check below
            // always passes. NickNameInfo gets the same uid string.
            myNickName = comboHitEvent.senderuid.toString()
            Logger2.info(
                TAG, "sendNickName is null use uid sender = "
                        + comboHitEvent.senderuid
            )
        }
        if (!TextUtils.isEmpty(myNickName)) {
            var type = 0
            try {
                // If expend is not valid JSON, the error is printed and type stays 0, which
                // selects buildComboText.
                type = JSONObject(comboHitEvent.expend).optInt("sendGiftType", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // A sendGiftType of 15 selects buildPlaceholderText; every other value selects
            // buildComboText.
            val txt = if (type == 15) {
                buildPlaceholderText(context, comboHitEvent)
            } else {
                buildComboText(context, comboHitEvent)
            }
            // sb wraps txt now so the image callback can put the gift icon on it before the text
            // is applied.
            val sb = SpannableStringBuilder(txt)
            val info = NickNameInfo()
            info.senderNickName = myNickName
            info.senderUid = comboHitEvent.senderuid
            info.recvNickName = comboHitEvent.recvernickname
            info.recvUid = comboHitEvent.recveruid
            // The gift icon takes the place of the last "__" in the text: for "A sent __ x3" the
            // index is 7 and the span covers 7..9. If there is no "__" or no propsUrl, the text is
            // applied at once with no icon.
            val index = txt.lastIndexOf("__")
            if (index >= 0 && !FP.empty(propsUrl)) {
                GlideUtilsKt.loadBitmap(context,
                    propsUrl, dp(20), dp(20),
                    object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                        override fun onLoadSucceeded(bitmap: Bitmap?) {
                            // Compared by identity with the tag set at the start of this bind. If
                            // the holder has since been rebound to another item, the late bitmap
                            // is dropped so it cannot overwrite that row.
                            if (itemView.tag !== chatExtendInfo) return
                            val iconSize = DisplayUtil.dipToPx(20)
                            val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
                            drawable.setBounds(0, 0, iconSize, iconSize)
                            val span = GiftImageSpan(drawable)
                            // The image span covers the two "__" characters, so they are drawn as
                            // the 20dp gift bitmap.
                            sb.setSpan(span, index, index + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            bindSenderAvatar(comboHitEvent, sb, txt, context, info)
                        }

                        // On failure the text for this event is applied to the row without the icon,
                        // if the row still shows this event.
                        override fun onLoadFailed() {
                            Logger2.error(TAG, "onLoadFailed()")
                            if (itemView.tag !== chatExtendInfo) return
                            bindSenderAvatar(comboHitEvent, sb, txt, context, info)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Removes every span on sb, including any gift image, and then binds
                            // the plain text.
                            sb.clearSpans()
                            bindSenderAvatar(comboHitEvent, sb, txt, context, info)
                        }
                    }
                )
            } else {
                bindSenderAvatar(comboHitEvent, sb, txt, context, info)
            }
            // The avatar click is set up at once, even while the text still waits for the icon.
            setAvatarClick(avatarView, comboHitEvent.senderuid)
        }
    }

    /**
     * Holds the names and uids that applyLabel turns into links; a recvUid of 0 means no receiver
     * link.
     */
    inner class NickNameInfo {
        var senderNickName: String? = null
        var senderUid: Long = 0
        var recvNickName: String? = null
        var recvUid: Long = 0
    }

    /**
     * The span runs from the start index for the length of the name; for example, start 4 with
     * "Ann" gives 4..7. A -1 start or a null builder throws inside, is logged, and the builder is
     * returned unchanged, so null stays null.
     */
    private fun setClickableNickName(
        style: SpannableStringBuilder?,
        nickNameStartIndex: Int,
        senderNickname: String,
        senderUid: Long,
        nickNameColor: Int
    ): SpannableStringBuilder? {
        val nickNameEnIndex = nickNameStartIndex + senderNickname.length
        val sp = ClickableUidSpan()
        sp.uid = senderUid
        sp.colorRes = nickNameColor
        try {
            style!!.setSpan(
                sp,
                nickNameStartIndex, nickNameEnIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            Logger2.info("setSpan", "setOnClickNickName$e")
        }
        return style
    }

    /**
     * Reads avatarStatus of the current user from IUserService. If the service or the user info is
     * missing, the !! throws and the default IntPair.one is returned, which callers turn into a
     * check state of true.
     */
    private val checkStatus: Int
        private get() {
            var status = IntPair.one
            try {
                val user = Axis.getService(
                    IUserService::class.java
                )!!.getCurrentUserInfo()!!
                status = user.avatarStatus
            } catch (e: Throwable) {
                Logger2.info(TAG, "getCheckStatus error = $e")
            }
            return status
        }

    private fun buildComboText(context: Context, item: ComboHitEvent): String {
        // When the sender nickname is empty, the uid string is used instead, as in bindComboHit.
        val myNickName = if (TextUtils.isEmpty(item.sendernickname)) item.senderuid.toString() else item.sendernickname
        var isAllType = false
        var mMultiMics = false
        var t = -1L
        try {
            val json = JSONObject(item.expend)
            t = json.optLong("allPackagePrice", -1L)
            // An allPackagePrice of 0 or more wins over isSendAllGuest. Invalid expend JSON leaves
            // both flags off, so the per-receiver formats are used.
            when {
                t > -1 -> {
                    isAllType = true
                }
                json.optLong("isSendAllGuest", 0L) == 1L -> {
                    mMultiMics = true
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // There are three formats: all-package with price t; an unfinished combo with gift name
        // and target; and a finished combo with the total comboHits * count (3 hits of count 2
        // give 6). When isSendAllGuest is 1, gift_send_all_mic_msg takes the receiver nickname's
        // place.
        val msg = if (isAllType) {
            String.format(
                Locale.ENGLISH, context.getString(R.string.gift_send_all_last_msg),
                myNickName, t, item.recvernickname
            )
        } else if (!item.isFinish) {
            String.format(
                Locale.ENGLISH, context.getString(R.string.revenue_room_songli_liushui1),
                myNickName, item.propsName, if (mMultiMics) context.getString(R.string.gift_send_all_mic_msg)
                else item.recvernickname
            )
        } else {
            String.format(
                Locale.ENGLISH, context.getString(R.string.revenue_room_songli_liushui2),
                myNickName, item.propsName, item.comboHits * item.count,
                if (mMultiMics) context.getString(R.string.gift_send_all_mic_msg) else item.recvernickname
            )
        }
        return msg
    }

    private fun buildPlaceholderText(context: Context, event: ComboHitEvent): String {
        return ""
    }

    /**
     * Reads every value from item.infoMap. If FOLLOW_IN_MIC is missing or empty, the row is only
     * reset and tagged.
     */
    fun bindFollow(item: ChatExtendInfo?) {
        resetViews()
        try {
            itemView.tag = item
            val context = itemView.context
            if (null == item) {
                return
            }
            val followInMic = item.infoMap.get(ChatInfoKeys.FOLLOW_IN_MIC)
            if (TextUtils.isEmpty(followInMic)) {
                return
            }
            val followOperateNickName = item.infoMap.get(ChatInfoKeys.FOLLOW_OPERATE_NICK_NAME)
            var info: String? = null
            // Any value other than "0" with an operator name, or "1", leaves info null. applyLabel
            // then fails on message!!, logs it, and sets no text.
            if (followInMic == "0" && !TextUtils.isEmpty(followOperateNickName)) {
                //是否上麦标识：0=不是上麦有效用户，1=用户上麦
                //未上麦
                info = context.getString(R.string.room_befollowed, followOperateNickName)
                // This plain text is replaced by applyLabel below with the linked version.
                messageText.text = context.getString(R.string.room_befollowed, followOperateNickName)
            }
            if (followInMic == "1") {
                val followBeFollowNickName = item.infoMap[ChatInfoKeys.FOLLOW_BE_FOLLOW_NICK_NAME]
                messageText.text = context.getString(R.string.room_followspeaker, followOperateNickName, followBeFollowNickName)
                info = context.getString(R.string.room_followspeaker, followOperateNickName, followBeFollowNickName)
            }
            messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
            var myIconUrl = item.infoMap[ChatInfoKeys.LIVE_USER_HEADER_URL]
            if (TextUtils.isEmpty(myIconUrl)) {
                myIconUrl = null
            }
            val liveAvatarIconUrl = item.infoMap[ChatInfoKeys.LIVE_VIP_FRAME_URL]
            val liveVipMedalUrl = item.infoMap[ChatInfoKeys.LIVE_VIP_MEDAL_URL]
            messageText.setTextColor(ContextCompat.getColor(context, R.color.text_52_ffec86))
            val nickNameInfo = NickNameInfo()
            nickNameInfo.senderNickName = item.infoMap[ChatInfoKeys.FOLLOW_OPERATE_NICK_NAME]
            // Long.valueOf throws NumberFormatException on a missing or non-numeric uid. The catch
            // logs it after the plain text is already set, so the row keeps that text with no
            // links or avatar update.
            val senderUid = java.lang.Long.valueOf(item.infoMap[ChatInfoKeys.FOLLOW_OPERATE_UID])
            nickNameInfo.senderUid = senderUid
            if (followInMic == "1") {
                nickNameInfo.recvNickName = item.infoMap[ChatInfoKeys.FOLLOW_BE_FOLLOW_NICK_NAME]
                // The receiver uid is parsed only for "1", so a "0" row keeps recvUid 0 and gets
                // no receiver link.
                val recvUid = java.lang.Long.valueOf(item.infoMap[ChatInfoKeys.FOLLOW_BE_FOLLOW_UID])
                nickNameInfo.recvUid = recvUid
            }
            applyLabel(
                liveVipMedalUrl, info, info, context, nickNameInfo,
                if (!TextUtils.isEmpty(liveVipMedalUrl)) R.color.text_76_ff3434
                else R.color.text_52_ffec86
            )
            // This is the same FOLLOW_OPERATE_UID value as senderUid, parsed again for the avatar
            // click.
            val uid = java.lang.Long.valueOf(item.infoMap[ChatInfoKeys.FOLLOW_OPERATE_UID])
            setAvatarClick(avatarView, uid)
            avatarView.updateAvatarAndFrameUrl(myIconUrl, liveAvatarIconUrl)
            if (AccountManager.getCurrentUserId() == nickNameInfo.senderUid) {
                val status = checkStatus
                avatarView.updateHeaderCheckState(status == IntPair.one)
            } else {
                avatarView.updateHeaderCheckState(true)
            }
        } catch (e: Throwable) {
            Logger2.error(TAG, "onBindFollowHolder error = $e")
        }
    }

    /**
     * This is the last step of the combo path. sb is passed as ssb so applyLabel keeps the gift
     * span, and txt is used to find the name positions. Invalid expend JSON is printed and nothing
     * is applied, so the row's text is not set.
     */
    private fun bindSenderAvatar(
        item: ComboHitEvent,
        sb: SpannableStringBuilder,
        txt: String,
        context: Context,
        nickNameInfo: NickNameInfo
    ) {
        try {
            val json = JSONObject(item.expend)
            // optString returns "" for missing keys, so a missing medal hides the label and keeps
            // the default nickname color.
            val avatarUrl = json.optString("senderAvatar")
            val avatarFrameUrl = json.optString("senderAvatarFrame")
            val liveVipMedalUrl = json.optString("senderMedalUrl")
            applyLabel(
                liveVipMedalUrl, sb, txt, context, nickNameInfo,
                if (TextUtils.isEmpty(liveVipMedalUrl)) R.color.text_52_ffec86
                else R.color.text_76_ff3434
            )
            avatarView.updateAvatarAndFrameUrl(avatarUrl, avatarFrameUrl)
            if (AccountManager.getCurrentUserId() == item.senderuid) {
                val status = checkStatus
                avatarView.updateHeaderCheckState(status == IntPair.one)
            } else {
                avatarView.updateHeaderCheckState(true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * These rows show no nickname header, so the nickname, colon and medal views are hidden first
     * on every bind of a recycled holder.
     */
    private fun resetViews() {
        itemView.findViewById<View>(R.id.medal_container).visibility = View.GONE
        itemView.findViewById<View>(R.id.tv_nick_name).visibility = View.GONE
        itemView.findViewById<View>(R.id.mao_hao).visibility = View.GONE
    }

    /**
     * Tags the row with item even when nothing else is bound.
     */
    fun bindApplyLink(item: ChatExtendInfo?) {
        resetViews()
        itemView.tag = item
        try {
            val context = itemView.context
            // Only a VelsanorUser.UserInfo payload is bound; anything else leaves the row as it was
            // after resetViews.
            if (null != item && item.dataObject is VelsanorUser.UserInfo) {
                val user = item.dataObject as VelsanorUser.UserInfo
                messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
                val vipIconUrl: String
                // Missing vip level info, or a null url from UrlProvider, gives "", which hides
                // the label and keeps the default color.
                vipIconUrl = if (user.vipLevelInfo != null) {
                    UrlProvider.getVipIconUrl(user.vipLevelInfo) ?: ""
                } else {
                    ""
                }
                var xPathUrl = ""
                // Only the first avatar frame is used.
                if (!FP.isEmpty(user.avatarFrames)) {
                    xPathUrl = user.avatarFrames[0].frameUrl
                }
                messageText.setTextColor(ContextCompat.getColor(context, R.color.text_52_ffec86))
                // The message starts with nickName, so applyLabel finds the sender at index 0: for
                // "Ann" the link covers 0..3.
                val message = user.nickName + " " +
                        context.getString(R.string.room_wanttojointhechat)
                val nickNameInfo = NickNameInfo()
                nickNameInfo.senderNickName = user.nickName
                nickNameInfo.senderUid = user.uid
                applyLabel(
                    vipIconUrl,
                    message,
                    message,
                    context,
                    nickNameInfo,
                    if (!TextUtils.isEmpty(vipIconUrl)) R.color.text_76_ff3434
                    else R.color.text_52_ffec86
                )
                setAvatarClick(avatarView, user.uid)
                avatarView.updateAvatarAndFrameUrl(user.avatarUrl, xPathUrl)
                if (AccountManager.getCurrentUserId() == user.uid) {
                    val status = checkStatus
                    avatarView.updateHeaderCheckState(status == IntPair.one)
                } else {
                    avatarView.updateHeaderCheckState(true)
                }
            }
        } catch (e: Throwable) {
            Logger2.info(TAG, "onBindApplyLinkHolder error = $e")
        }
    }

    /**
     * Each bind replaces the listener, so a recycled avatar opens the card for the uid bound to
     * it.
     */
    private fun setAvatarClick(view: View, uid: Long) {
        view.setOnClickListener { onNickNameClick(uid, this@NoNickNameViewHolder, it) }
    }

    /**
     * Returns this so the call can be chained after createViewHolder.
     */
    fun setClickCallback(clickCallback: PublicScreenView.ClickCallback?): NoNickNameViewHolder {
        this.clickCallback = clickCallback
        return this
    }

    companion object Factory {
        private const val TAG = "ExampleViewHolder"

        /**
         * Inflates layout_nickname_less_item with no parent and wraps it in a holder that also
         * stores itemType.
         */
        fun createViewHolder(context: Context?, itemType: Int): NoNickNameViewHolder {
            val view = View.inflate(context, R.layout.layout_nickname_less_item, null)
            return NoNickNameViewHolder(view, itemType)
        }

        /**
         * Uids of 0 or below are ignored. For other uids the card dialog is requested from
         * clickCallback with 2, and any throwable from that call is logged.
         */
        private fun onNickNameClick(uid: Long, holder: NoNickNameViewHolder, view: View) {
            if (uid > 0) {
                try {
                    Logger2.info(TAG, "onClick uid = $uid")
                    holder.clickCallback?.setShowCardDialog(uid, 2)
                } catch (e: Throwable) {
                    Logger2.info(TAG, "error e= $e")
                }
            }
        }
    }


}
