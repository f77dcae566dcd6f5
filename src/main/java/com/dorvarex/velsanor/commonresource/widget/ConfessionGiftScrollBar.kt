/*
 * Shows confession-gift notices one at a time in a scrolling marquee bar, with sender and receiver
 * avatars and an optional tail icon. The caller sets a DataSupplier and calls initShow;
 * showNextData pulls a UIData, renders it through updateData and reports its exposure. Each time
 * MarqueeTextView finishes scrolling, onTextScrollFinish pulls the next item, and the bar hides
 * itself when there is no supplier or no item. convertMessage builds UIData from protocol messages
 * and swaps both parties for random robot profiles unless the current user is one of them. The
 * perform_style attribute, read once at construction, sets the icon layout, whether the tail icon
 * is loaded and which event is reported.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

class ConfessionGiftScrollBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), MarqueeTextView.OnScrollTextFinishListener {
    companion object {
        val TAG = "ConfessionGiftScrollBar"
        /**
         * updateData picks ADVANCED when the item type is 1 and NORMAL for any other type, but it
         * sets a background only for types 0 and 1.
         */
        private enum class Style(val contentColor: Int, val nameColor: Int, val bgRes: Int, val avatarRingColor: Int) {
            NORMAL(Color.parseColor("#99000000"), Color.parseColor("#AC4242"), 2131165808, Color.parseColor("#FFF0F0")),
            ADVANCED(Color.parseColor("#99000000"), Color.parseColor("#875733"), 2131165887, Color.parseColor("#FFEBBB"))
        }

        /**
         * equals and hashCode compare only the avatars, names, type and expiredDate. Two items
         * that differ only in content, tailIcon, loopCount, selfData or uids therefore count as
         * the same item for exposure dedupe.
         */
        class UIData(
                var senderAvatar: String,
                var receiverAvatar: String,
                var senderName: String,
                var receiverName: String,
                val content: String,
                val tailIcon: String,
                val type: Int,
                var loopCount: Int,
                var expiredDate: Long,
                var selfData: Boolean,
                var senderUid: Long,
                var receiverUid: Long) {
            companion object UIDataCompanion {
                /**
                 * userInfos[0] is taken as the sender and userInfos[1] as the receiver, and a
                 * missing entry leaves empty strings and a uid of 0. For example, a message with
                 * one entry whose uid is the current user keeps that real profile and leaves the
                 * receiver empty. If neither uid matches the current user, a null or empty robot
                 * list makes this return null, so the message is dropped.
                 */
                fun convertMessage(message: VelsanorNotice.ConfessionGiftMessage, loopCount: Int, ifSelfData: Boolean? = false,
                                   femaleRobotList: List<VelsanorNotice.GiftUserInfo>? = ArrayList(), maleRobotList: List<VelsanorNotice.GiftUserInfo>? = ArrayList()): UIData? {
                    var sAvatar: String = ""
                    var sNickName: String = ""
                    var rAvatar: String = ""
                    var rNickName: String = ""
                    val senderInfo = if (message.userInfos.isNotEmpty()) message.userInfos[0] else null
                    if (senderInfo != null) {
                        sAvatar = senderInfo.avatarUrl ?: ""
                        sNickName = senderInfo.nickName ?: ""
                    }
                    val receiverInfo = if (message.userInfos.size > 1) message.userInfos[1] else null
                    if (receiverInfo != null) {
                        rAvatar = receiverInfo.avatarUrl ?: ""
                        rNickName = receiverInfo.nickName ?: ""
                    }
                    // 自己发起或接收的信息，双方都是真实资料，则保持不变
                    // 其他的都全部替换为机器人
                    val mineUid = AuthApi.getMyUid()
                    val tempFemaleRobotList = femaleRobotList
                    val tempMaleRobotList = maleRobotList
                    if (!(senderInfo?.uid == mineUid || receiverInfo?.uid == mineUid)) {
                        if (tempFemaleRobotList.isNullOrEmpty() || tempMaleRobotList.isNullOrEmpty()) {
                            // 没有机器人资料，不展示
                            return null
                        }
                        // The sender is always drawn from the male list and the receiver from the
                        // female list. random() is safe here because both lists were checked
                        // non-empty above.
                        tempMaleRobotList.random().let { info ->
                            sAvatar = info?.avatarUrl ?: ""
                            sNickName = info?.nickName ?: ""
                        }
                        tempFemaleRobotList.random().let { info ->
                            rAvatar = info?.avatarUrl ?: ""
                            rNickName = info?.nickName ?: ""
                        }
                    }
                    // The uids come from the real userInfos even when the names and avatars were
                    // replaced by robots, and msgTime is stored as expiredDate.
                    return UIData(
                            sAvatar,
                            rAvatar,
                            sNickName,
                            rNickName,
                            message.content ?: "",
                            message.icon ?: "",
                            message.msgType,
                            loopCount,
                            message.msgTime,
                            ifSelfData ?: false,
                            senderInfo?.uid ?: 0L,
                            receiverInfo?.uid ?: 0L)
                }

                /**
                 * Messages for which convertMessage returns null are left out, so the result can
                 * be shorter than the input. Each message gets its own random robot pick, and
                 * selfData is always false.
                 */
                fun toUIDataList(messages: List<VelsanorNotice.ConfessionGiftMessage>, loopCount: Int,
                                 femaleRobotList: List<VelsanorNotice.GiftUserInfo>, maleRobotList: List<VelsanorNotice.GiftUserInfo>): List<UIData> {
                    Logger2.i(TAG, "covertListreceived = ${messages.size} femaleRobot size = ${femaleRobotList.size} maleRobotList size = ${maleRobotList.size}.")
                    return ArrayList<UIData>().apply {
                        messages.forEach {
                            convertMessage(it, loopCount, false, femaleRobotList, maleRobotList)?.let { add(it) }
                        }
                    }
                }

            }

            override fun toString(): String {
                return "UIData(senderAvatar='$senderAvatar', receiverAvatar='$receiverAvatar', senderName='$senderName', receiverName='$receiverName', content='$content', tailIcon='$tailIcon', type=$type, loopCount=$loopCount, expiredDate=$expiredDate, selfData=$selfData, senderUid=$senderUid, receiverUid=$receiverUid)"
            }

            override fun hashCode(): Int {
                var result = senderAvatar.hashCode()
                result = 31 * result + receiverAvatar.hashCode()
                result = 31 * result + senderName.hashCode()
                result = 31 * result + receiverName.hashCode()
                result = 31 * result + type
                result = 31 * result + expiredDate.hashCode()
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as UIData

                if (senderAvatar != other.senderAvatar) return false
                if (receiverAvatar != other.receiverAvatar) return false
                if (senderName != other.senderName) return false
                if (receiverName != other.receiverName) return false
                if (type != other.type) return false
                if (expiredDate != other.expiredDate) return false

                return true
            }

        }

        /**
         * getNextData returning null makes the bar hide itself.
         */
        interface DataSupplier {
            fun getNextData(): UIData?
            fun dataSize(): Int
        }
    }
    enum class PerformStyle(val value: Int) {
        ROOM(0), HOME(1)
    }

    private var mDataSupplier: DataSupplier? = null

    fun setDataSupplier(supplier: DataSupplier) {
        mDataSupplier = supplier
    }


    /**
     * The layout is attached to this view, so later findViewById calls on the bar reach the
     * inflated children.
     */
    private val mRootView = LayoutInflater.from(context).inflate(2131427567, this, true)

    /**
     * Registering the bar as the finish listener is what drives the chain from one item to the
     * next.
     */
    private val mRollText = mRootView.findViewById<MarqueeTextView>(R.id.rolling_text).apply {
        setOnScrollTextFinishListener(this@ConfessionGiftScrollBar)
        setRndDuration(6000)
    }

    /**
     * This set only grows for the life of the view and matches items by UIData equality.
     */
    private var mReportedItemData = mutableSetOf<UIData>()

    private val targetStyle: Int

    /**
     * Property initializers and init blocks run in declaration order, so mRootView is already
     * inflated when applyPerformStyle looks up the icon. Moving this block above it would break
     * that lookup. The style defaults to HOME when the attribute is absent.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.commonresource.R.styleable.ConfessionGiftScrollBar)
        targetStyle = array.getInteger(com.dorvarex.velsanor.commonresource.R.styleable.ConfessionGiftScrollBar_perform_style, PerformStyle.HOME.value)
        array.recycle()
        applyPerformStyle(targetStyle)
    }

    /**
     * Guards rollTheText so that repeated calls resume the scroll only once until stopTheTextRoll
     * clears it.
     */
    private var hasRolled = false
    /**
     * content is a format string whose first placeholder gets the sender and second the receiver.
     * The first senderName.length characters are styled, and the receiver span starts at the first
     * occurrence of its name. For example, "%s sent %s a gift" with "Ann" and "Bo" gives "Ann sent
     * Bo a gift", with spans 0 to 3 and 9 to 11.
     */
    private fun buildRollText(senderName: String, ReceiverName: String, content: String, style: Style): SpannableString {
        val str = String.format(content, senderName, ReceiverName)
        return SpannableString(str).apply {
            setSpan(ForegroundColorSpan(style.nameColor), 0, senderName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, senderName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            str.indexOf(ReceiverName).let {
                if (it != -1) {
                    setSpan(ForegroundColorSpan(style.nameColor), it, it + ReceiverName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), it, it + ReceiverName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * 调用此方法更新数据
     */
    fun updateData(data: UIData? = null) {
        // A null argument only logs; the view keeps its current content.
        Logger2.i(TAG, "updateData with data $data.")
        data?.apply {
            val style = if (type == 1) {
                Style.ADVANCED
            } else {
                Style.NORMAL
            }
            mRollText.text = buildRollText(senderName, receiverName, content, style)
            mRollText.setTextColor(style.contentColor)
            if (type == 0) {
                background = ResourceUtil.getDrawable(Style.NORMAL.bgRes)
            } else if (type == 1) {
                background = ResourceUtil.getDrawable(Style.ADVANCED.bgRes)
            }
            // An empty avatar URL hides that avatar view instead of leaving the previous picture.
            if (senderAvatar.isNotEmpty()) {
                findViewById<AvatarView>(R.id.avatar_1).apply {
                    isVisible = true
                    updateAvatarBorderColor(style.avatarRingColor)
                    updateAvatarUrl(senderAvatar)
                }
            } else {
                findViewById<AvatarView>(R.id.avatar_1).isVisible = false
            }
            if (receiverAvatar.isNotEmpty()) {
                findViewById<AvatarView>(R.id.avatar_2).apply {
                    isVisible = true
                    updateAvatarBorderColor(style.avatarRingColor)
                    updateAvatarUrl(receiverAvatar)
                }
            } else {
                findViewById<AvatarView>(R.id.avatar_2).isVisible = false
            }
            // The tail icon is loaded only in HOME style. In ROOM style the icon keeps the fixed
            // image set by adjustRoomIconLayout.
            if (targetStyle == PerformStyle.HOME.value) {
                if (tailIcon.isNotEmpty()) {
                    findViewById<ImageView>(R.id.notice_icon).run {
                        isVisible = true
                        GlideUtils.loadImage(findViewById(R.id.notice_icon), tailIcon)
                    }
                } else {
                    findViewById<ImageView>(R.id.notice_icon).isVisible = false
                }
            }

            // The listener is rebound on every update and reads mRightBtnClickListener at click
            // time, so a listener set after data arrives still applies.
            findViewById<ImageView>(R.id.notice_icon).onClick {
                mRightBtnClickListener?.invoke()
            }
            // Scrolling is started here only when mRollText reports isFirst().
            if (mRollText.isFirst()) {
                mRollText.startScroll()
            }
        }
    }

    /**
     * Clearing hasRolled lets the next rollTheText call resume scrolling again.
     */
    fun stopTheTextRoll() {
        Logger2.i(TAG, "stopTheTextRoll")
        hasRolled = false
        mRollText?.pauseScroll()
        mRollText?.stopScroll()
    }

    fun rollTheText() {
        if (hasRolled) return
        Logger2.i(TAG, "rollTheText")
        hasRolled = true
        mRollText?.resumeScroll()
    }

    private var mRightBtnClickListener: (() -> Unit)? = null

    fun setRightBtnClickListener(l: () -> Unit) {
        mRightBtnClickListener = l
    }

    override fun onTextScrollFinish() {
        Logger2.i(TAG, "onTextScrollFinish")
        showNextData()
    }

    /**
     * Runs from initShow and after each finished scroll. A missing supplier or an exhausted supply
     * hides the bar, and nothing restarts it except another initShow.
     */
    private fun showNextData() {
        val supplier = mDataSupplier
        if (supplier == null) {
            Logger2.i(TAG, "Data Supplier is null, can't show data, hide self.")
            isVisible = false
            return
        }
        val data = supplier.getNextData()
        if (data == null) {
            Logger2.i(TAG, "getNextData got null data, hide self.")
            isVisible = false
            return
        }
        updateData(data)
        reportExposure(data)
    }

    /**
     * The item is added to the set before the service lookup, so if IWellato is not available the
     * exposure is still marked as done and is not retried. The event arguments depend on
     * targetStyle.
     */
    private fun reportExposure(data: UIData) {
        if (mReportedItemData.contains(data)) {
            return
        }

        val doubleObj1 = data.senderUid.toString()
        val doubleObj2 = data.receiverUid.toString()
        val type = data.type.toString()
        mReportedItemData.add(data)
        Axis.getService(IWellato::class.java)?.apply {
            if (targetStyle == PerformStyle.ROOM.value) {
                sendEvent("55002", "0001", doubleObj1, doubleObj2, type)
            } else {
                sendEvent("53002", "0005", doubleObj1, doubleObj2, type)
            }
        }
    }

    /**
     * 根据场景调整UI，并非所有场景都适用的
     */
    private fun applyPerformStyle(style: Int) {
        // Style values other than HOME and ROOM leave the icon layout unchanged.
        if (style == PerformStyle.HOME.value) {
            adjustHomeIconLayout()
        } else if (style == PerformStyle.ROOM.value) {
            adjustRoomIconLayout()
        }
    }

    /**
     * ROOM style gives the icon a width of 89 dp and a fixed drawable.
     */
    private fun adjustRoomIconLayout() {
        ViewSizeUtil.setWidth(findViewById(R.id.notice_icon), DensityUtils.dip2px(89).toFloat())
        findViewById<ImageView>(R.id.notice_icon).setImageResource(2131166361)
    }

    /**
     * HOME style gives the icon a width of 36 dp; its image comes later from tailIcon in
     * updateData.
     */
    private fun adjustHomeIconLayout() {
        ViewSizeUtil.setWidth(findViewById(R.id.notice_icon), DensityUtils.dip2px(36).toFloat())
    }

    /**
     * The first item has to be pulled here, because showNextData otherwise runs only after a
     * scroll finishes. If no supplier is set, the bar hides again at once.
     */
    fun initShow() {
        isVisible = true
        showNextData()
    }
}
