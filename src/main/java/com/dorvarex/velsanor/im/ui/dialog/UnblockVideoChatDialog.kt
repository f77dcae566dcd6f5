/*
 * Shows a fixed-width dialog that cannot be cancelled by back press or outside taps, asking the
 * user to unlock a one-to-one chat with another user, either by sending an IM message or by
 * sending a gift. The caller configures it with setup(), which parses a JSON payload into
 * UnblockVideoChatData, before showing it. onViewCreated then loads both avatars, fills the texts
 * and intimacy block from that data, and wires the close and action buttons according to msgType.
 * Results reach the caller through callback: true only after a gift is sent, false on close, on
 * the message path and on most failures. A pulsing scale animation starts in onViewCreated and is
 * cancelled in onDestroyView.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.UnblockVideoInfo
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.google.gson.Gson
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.model2.StatsMessage
import com.lorranex.turnover.pay.base.IPayCallback
import com.yy.spf.proto.nano.SpfImcustom
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils

class UnblockVideoChatDialog: BaseDialog() {

    override fun getDialogTag(): String = tagName

    private val tagName = "UnblockVideoChatDialog"

    /**
     * Kept so onDestroyView can cancel it; the set repeats forever and would otherwise keep
     * animating a view that no longer exists.
     */
    private var pulseAnimator: AnimatorSet? = null

    /**
     * These four are written only by setup(). If setup() is never called, data stays null, uid
     * stays 0 and chatType stays empty.
     */
    var data: UnblockVideoChatData? = null
        private set
    var uid: Long = 0
        private set
    var chatType: String = ""
        private set
    var callback: ((Boolean) -> Unit)? = null
        private set

    /**
     * Gson maps the setup JSON onto this class, so the property names must match the JSON keys.
     * msgType 1 selects the message path, which uses imMsg. Any other value selects the gift path,
     * which uses giftInfo.
     */
    @DontProguardClass
    class UnblockVideoChatData(
        var title: String,
        var content: String,
        var buttonTitle: String,
        var userIntimacy: Long,
        var tips: String,
        var giftInfo: SpfImcustom.GiftInfo,
        var msgType: Int,
        var imMsg: SpfImcustom.OneToOneVideoInviteMsg
    )

    /**
     * Returns this so the call can be chained before showing. chatType becomes "1" when the type
     * equals AUDIO_1V1 and "2" for any other value, and it is sent with every analytics event.
     * Gson returns null for null json. Malformed json throws, is logged, and leaves data as it
     * was.
     */
    fun setup(uid: Long, chatType: Int, json: String?, callback: ((Boolean) -> Unit)?): UnblockVideoChatDialog {
        this.uid = uid
        this.callback = callback
        this.chatType = if (chatType == BusinessType.AUDIO_1V1.value) "1" else "2"
        try {
            this.data = Gson().fromJson(json, UnblockVideoChatData::class.java)
        } catch (e: Exception) {
            Logger2.e(tagName, "UnblockVideoChatData parse${e.toString()}")
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog window is built, to take effect.
        setStyle(STYLE_NO_TITLE, 2131755251)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131427472, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after the dialog is created, so its size is set in onStart: 360
        // dp wide and as tall as its content.
        dialog?.window?.let {
            it.setLayout(DimensUtils.dp2px(360f), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // With cancelling disabled, the dialog leaves the screen only through the close button or
        // through an action outcome.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)


    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays empty when no current user info is available, and is sent that way in the close
        // and gift events.
        var userGender = ""
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            userGender = it.gender.toString()
            GlideUtils.loadImage(view.findViewById<CircleImageView>(R.id.civ_self), it.avatarUrl)
        }

        // The target avatar loads asynchronously. The isAdded check avoids loading into a view
        // after the fragment is detached. On failure the layout's default image stays.
        Axis.getService(IUserService::class.java)?.getUserInfo(uid, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if(isAdded) GlideUtils.loadImage(view.findViewById<CircleImageView>(R.id.civ_target), result.avatarUrl)

            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }

        })

        // Pulses the intimacy block between 100% and 105% scale, 1.1 s each way, reversing without
        // end until onDestroyView cancels it.
        val animateX = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.ll_intimate_value), "scaleX", 1.0f, 1.05f)
        val animateY = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.ll_intimate_value), "scaleY", 1.0f, 1.05f)
        animateX.repeatCount = ValueAnimator.INFINITE
        animateY.repeatCount = ValueAnimator.INFINITE
        animateX.duration = 1100
        animateY.duration = 1100
        animateX.repeatMode = ValueAnimator.REVERSE
        animateY.repeatMode = ValueAnimator.REVERSE
        pulseAnimator = AnimatorSet().apply {
            playTogether(animateX, animateY)
            start()
        }

        // Reports false and dismisses first, then sends a close event. Its arguments differ
        // between the message path (msgType 1) and the gift path, which also includes the gender.
        // dismissAllowingStateLoss avoids an exception if the state has already been saved.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            callback?.invoke(false)
            dismissAllowingStateLoss()
            if (data?.msgType == 1) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20606", "0004",
                    "2", chatType
                )
            } else {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20606", "0003",
                    userGender, "2", "" , chatType
                )
            }
        }
        // Everything from here on needs parsed data. With null data, the texts, intimacy block and
        // gift icon stay as inflated, and the action button gets no click listener.
        data?.let {
            view.findViewById<TextView>(R.id.tv_title).text = it.title

            view.findViewById<TextView>(R.id.tv_content).text = it.content

            // Sends a display event, with a different event code for msgType 1 than for the gift
            // path.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20606", if (it.msgType == 1) "0002" else "0001",
                chatType
            )

            val d = ResourceUtil.getDrawable(2131166277)
            d.setBounds(0, 0, DensityUtils.dp2px(14), DensityUtils.dp2px(12))
            view.findViewById<TextView>(R.id.tv_intimate_value)?.typeface =
                TypefaceUtil.loadTypeface("DINCond-Black.otf")

            view.findViewById<TextView>(R.id.tv_intimate_temp)?.typeface =
                TypefaceUtil.loadTypeface("DINCond-Black.otf")

            // The raw intimacy count is shown in formatted form.
            view.findViewById<TextView>(R.id.tv_intimate_value)?.text =
                CurrencyFormatUtil.formatAmount(data!!.userIntimacy)

            val config =
                AppConfigV2.getConfig(AppConfigKey.INTIMACY, IntimateConfig::class.java)
            // The heartbeat animations and tips text appear only when the intimacy config is
            // present. The block is selected only for positive intimacy, so a value of 0 leaves it
            // unselected and both heartbeats idle.
            if (config != null) {
                view.findViewById<RelativeLayout>(R.id.ll_intimate_value).isSelected =
                    data!!.userIntimacy > 0
                val heartbeat = view.findViewById<ImageView>(R.id.iv_anim_heartbeat)
                // The cast assumes the layout gives this ImageView an AnimationDrawable.
                // Restarting from frame 0 only when the animation is not running avoids jumping
                // back in the middle of a cycle.
                val anim1 = heartbeat.drawable as AnimationDrawable
                if (view.findViewById<RelativeLayout>(R.id.ll_intimate_value).isSelected &&
                    !anim1.isRunning
                ) {
                    anim1.selectDrawable(0)
                    anim1.start()
                }
                val heartbeat2 = view.findViewById<ImageView>(R.id.iv_anim_heartbeat2)
                val anim2 = heartbeat2.drawable as AnimationDrawable
                if (view.findViewById<RelativeLayout>(R.id.ll_intimate_value).isSelected &&
                    !anim2.isRunning
                ) {
                    anim2.selectDrawable(0)
                    anim2.start()
                }
                view.findViewById<TextView>(R.id.tv_tips)
                    .setText(config.intimacyContent)
            }

            view.findViewById<TextView>(R.id.tv_operate).text = it.buttonTitle
            if (it.msgType == 1) {
                view.findViewById<RelativeLayout>(R.id.rl_operate).setOnClickListener {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20606", "0004",
                        "1", chatType
                    )
                    // The message carries the invite title, content and gift taken from imMsg, not
                    // from the top-level giftInfo.
                    val msg: Msg = Msg(uid).apply {
                        unblockVideoInfo = UnblockVideoInfo(
                            data!!.imMsg.title,
                            data!!.imMsg.content,
                            IMGiftInfo().convertFromPb(data!!.imMsg.giftInfo)
                        )
                    }
                    // Both success and failure dismiss the dialog and report false, so this path
                    // never reports true to the caller.
                    IMDataRepository.sendMsg(
                        msg,
                        true,
                        {
                            dismissAllowingStateLoss()
                            callback?.invoke(false)
                        },
                        { _, _ ->
                            dismissAllowingStateLoss()
                            callback?.invoke(false)
                        })
                }
                view.findViewById<ImageView>(R.id.iv_gift).visibility = View.GONE

            } else {
                // Gift path: the gift icon is shown, and the button sends the gift described by
                // giftInfo.
                view.findViewById<ImageView>(R.id.iv_gift).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.rl_operate).setOnClickListener {
                    val userInfo = VelsanorUser.UserInfo().apply {
                        uid = this@UnblockVideoChatDialog.uid
                    }

                    // If gift info is missing, the id is 0. The Long id is narrowed to Int.
                    val giftId = data?.giftInfo?.giftId?.toInt() ?: 0

                    // This local name shadows the dialog's callback property, which is why the
                    // dialog's callback is reached below through this@UnblockVideoChatDialog.
                    val callback = object : IDataCallback<StatsMessage> {
                        override fun onDataLoaded(result: StatsMessage) {
                            // 发送送礼消息
                            val unlockMsg = Msg(uid).apply {
                                giftInfo = IMGiftInfo().apply {
                                    icon = this@UnblockVideoChatDialog.data?.giftInfo?.iconUrl ?: ""
                                    propsId = this@UnblockVideoChatDialog.data?.giftInfo?.giftId?.toInt()
                                        ?: 0
                                    autoAward = true
                                    awardNum = 1
                                }
                            }
                            IMDataRepository.sendMsg(unlockMsg)

                            // 发送文字消息
                            Axis.getService(IIMChatService::class.java)?.sendTextMsg(
                                uid,
                                ResourceUtil.getResources().getString(2131690301)
                            )
                            Axis.getService(IWellato::class.java)?.sendEvent(
                                "20606", "0003",
                                userGender, "1", "1" , chatType
                            )

                            ToastUtil.showToastResId(2131690302)
                            this@UnblockVideoChatDialog.callback?.invoke(true)
                            dismissAllowingStateLoss()

                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            // For error -3, only an event is sent: the dialog stays open and the
                            // caller hears nothing. Any other code reports false and puts the code
                            // itself into the event, while the dialog stays open.
                            if (errorCode == -3) {
                                Axis.getService(IWellato::class.java)?.sendEvent(
                                    "20606", "0003",
                                    userGender, "1", "2" , chatType
                                )
                            } else {
                                this@UnblockVideoChatDialog.callback?.invoke(false)
                                Axis.getService(IWellato::class.java)?.sendEvent(
                                    "20606", "0003",
                                    userGender, "1", errorCode.toString() , chatType
                                )
                            }
                        }

                    }

                    // Sends one gift to the target user. The first callback receives the send
                    // result. The IPayCallback follows the payment flow. The pay source is chosen
                    // by whether the video chat service reports video; a null service counts as
                    // audio.
                    Axis.getService(com.dorvarex.velsanor.revenue.api.gift.IGiftUIService::class.java)
                        ?.sendGiftById(
                            userInfo,
                            giftId,
                            null,
                            true,
                            1976,
                            1,
                            "",
                            callback,
                            object : IPayCallback<String> {
                                override fun onPayStart() {

                                }

                                override fun onPayStatus(
                                    status: PurchaseStatus,
                                    payCallBackBean: PayCallBackBean?
                                ) {

                                }

                                override fun onSuccess(
                                    result: String?,
                                    payCallBackBean: PayCallBackBean?
                                ) {
                                    // After a successful recharge, retry sending the gift
                                    if(isAdded) {
                                        // callOnClick runs this same listener again, so a new
                                        // sendGiftById starts with fresh callbacks.
                                        view.findViewById<RelativeLayout>(R.id.rl_operate)?.callOnClick()
                                    }
                                }

                                override fun onFail(
                                    code: Int,
                                    failReason: String?,
                                    payCallBackBean: PayCallBackBean?
                                ) {
                                    // A failed payment reports false but leaves the dialog open,
                                    // so the user can still retry or close it.
                                    this@UnblockVideoChatDialog.callback?.invoke(false)
                                }

                            },
                            if (Axis.getService(IVideoChatService::class.java)?.isVideo().isTrue()) IPaySource.UNLOCKVIDEO else IPaySource.UNLOCKAUDIO
                        )
                }
            }

            // The gift icon loads on both paths, even though the message path hides this view.
            GlideUtils.loadImage(
                view.findViewById<ImageView>(R.id.iv_gift),
                it.giftInfo?.iconUrl
            )
        }
    }
}
