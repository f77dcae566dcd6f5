/*
 * Shows a full-screen red envelope card that the user taps to open, then flips it to reveal what
 * the server returned. The host sets welfareActivityData and callback before the view is built,
 * and may later call showCountDown and showReadyState to switch the front between a locked
 * countdown and a tappable state. A tap disables the receive button and starts a two-stage
 * rotation of the root card. At the same time it asks RedEnvelopeRepository, on the IO dispatcher,
 * to open the welfare, and the reply is handled on the main thread. The isOpening flag is shared
 * between that reply and the animation listeners, so a failed reply keeps the front side showing.
 */
package com.dorvarex.velsanor.components.redenvelope

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.click
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis
import app.log3.Logger2

class RedEnvelopeDialog : BaseDialog() {
    var callback: Callback? = null
    /**
     * Read in initView and openWelfare; when its welfareInfo is already set, the dialog opens
     * straight onto the back side.
     */
    var welfareActivityData: RenleRaMission.QueryWelfareActivityResp? = null
    /**
     * Cleared before each request and set again on any failed reply; the flip listeners swap sides
     * only while it is false.
     */
    private var isOpening = false
    /**
     * Kept so that a new flip, or destruction of the view, cancels the running one.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Starts true and is cleared by the first showCountDownState, so the countdown layout is set
     * up at most once per dialog instance; later showCountDown calls only change the seconds text.
     */
    private var countDownPending: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_red_envelope, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature has to run before super, because the window rejects feature requests once
        // content has been set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the layout is drawn; the window is then
        // stretched to fill the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from the "time_count_down" argument, default 0; for example 5 shows "5s" and leaves
        // the receive button disabled, while 0 or a missing argument leaves the decision to
        // initView.
        var countDownTime = 0
        arguments?.let {
            countDownTime = it.getInt("time_count_down", 0)
            if (countDownTime > 0) {
                showCountDown(countDownTime)
            }
        }

        // Listeners are attached before initView so the tap handler exists whichever branch
        // initView returns from.
        initListeners()
        initView(countDownTime)

    }

    private fun initView(countDownTime: Int) {
        // The button starts disabled and stays so when there is no activity data at all.
        view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = false
        welfareActivityData ?: run {
            Logger2.e("RedEnvelopeDialog", "initView() welfareActivityData is null")
            return
        }

        welfareActivityData?.welfareInfo ?: run {

            // No result yet: the button is enabled only if no countdown is running, e.g. a time of
            // 5 keeps it off until showReadyState.
            view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = countDownTime <= 0
            return
        }

        // 已经抽过了
        view?.findViewById<ConstraintLayout>(R.id.cl_parent_front)?.visibility = View.GONE
        // A result already exists, so the back is shown directly, without the flip.
        view?.findViewById<ConstraintLayout>(R.id.cl_parent_back)?.visibility = View.VISIBLE

        showWelfareInfo(welfareActivityData!!.welfareInfo)

    }

    private fun initListeners() {
        view?.findViewById<ImageView>(R.id.iv_receive)?.run {
            click {
                // Disabling first blocks repeat taps while the request is in flight; showFrontCard
                // turns it back on after a failure.
                view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = false
                // 打开
                playFlipAnimation(view?.findViewById<ConstraintLayout>(R.id.cl_root))
                // The flip and the request run concurrently, so the reply may arrive before or
                // after the animation ends.
                openWelfare()
            }
        }
        view?.findViewById<ImageView>(R.id.iv_close)?.run {
            click {
                dismissAllowingStateLoss()
            }
        }
        view?.findViewById<ImageView>(R.id.iv_close_back)?.run {
            click {
                dismissAllowingStateLoss()
            }
        }

        view?.findViewById<TextView>(R.id.tv_button)?.run {
            click {
                // Lets the host act on the shown gift before the dialog closes.
                callback?.processClickTask()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards every dismissal, by close icon, action button or otherwise, to the host while
        // callback is still set.
        callback?.dismissCallback()
    }

    private fun openWelfare() {
        val data = welfareActivityData
        if (data == null) {
            Logger2.e("RedEnvelopeDialog", "openWelfare 数据异常 data is null")
            return
        }
        // Reset so the flip listeners may swap sides unless a failed reply lands first.
        isOpening = false
        // The repository call runs on IO and its result is applied on Main, since handling it
        // touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            val info = RedEnvelopeRepository.openWelfare(data.sid, data.activityId)
            withContext(Dispatchers.Main) {
                // A null reply, code 1005 and any other non-zero code all set isOpening and return
                // to the front with the button enabled; only 1005 shows the server's own message.
                if (info == null) {
                    isOpening = true
                    ToastUtil.show(R.string.red_envelope_data_not_ready)
                    showFrontCard()
                } else if (info.code == 1005) {
                    isOpening = true
                    ToastUtil.show(info.message)
                    showFrontCard()
                } else if (info.code == 0) {//成功
                    isOpening = false
                    callback?.setWelfareInfo(info.welfareInfo)
                    showWelfareInfo(info.welfareInfo)
                    if (info.welfareInfo.giftType == 2) callback?.showMessageTipsOnPublicScreen()
                    // Sends the tracking event with the gift type as its value.
                    reportWelfareClick(info.welfareInfo.giftType)
                } else {
                    isOpening = true
                    ToastUtil.show(R.string.red_envelope_data_not_ready)
                    showFrontCard()
                }
            }
        }
    }

    private fun reportWelfareClick(welfareType: Int) {
        // When the service is absent, nothing is sent.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40300",
            "0002",
            welfareType.toString()
        )
    }

    private fun showFrontCard() {
        view?.findViewById<ConstraintLayout>(R.id.cl_parent_front)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.cl_parent_back)?.visibility = View.GONE
        // Undoes both the flip's side swap and the tap's disabling so the user can try again.
        view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = true
    }

    private fun showWelfareInfo(welfareInfo: RenleRaMission.WelfareInfo) {
        // Types 0, 1 and 2 are handled; any other type leaves the back views as the layout defines
        // them.
        when (welfareInfo.giftType) {
            0 -> {
                // no gift
                view?.findViewById<TextView>(R.id.tv_button)?.text = "关闭"
                view?.findViewById<ImageView>(R.id.iv_gift)?.gone()
                view?.findViewById<TextView>(R.id.tv_title_back)?.gone()
                view?.findViewById<TextView>(R.id.tv_gift_content)?.gone()

                view?.findViewById<TextView>(R.id.tv_no_gift)?.text = "哎呀，来晚了\n福利都发完了～"
                view?.findViewById<TextView>(R.id.tv_no_gift)?.visible()
            }

            1 -> {
                view?.findViewById<TextView>(R.id.tv_button)?.text = "立即送礼"
                view?.findViewById<TextView>(R.id.tv_title_back)?.text = "恭喜中奖"
                view?.findViewById<TextView>(R.id.tv_gift_content)?.text = welfareInfo.giftName
                GlideUtils.loadImage(view?.findViewById<ImageView>(R.id.iv_gift), welfareInfo.giftUrl)
            }

            2 -> {
                view?.findViewById<TextView>(R.id.tv_button)?.text = "立即去玩"
                view?.findViewById<TextView>(R.id.tv_title_back)?.text = "恭喜中奖"
                // Joins name and count with an asterisk, e.g. giftName "Coin" and giftNum 3 give
                // "Coin*3".
                view?.findViewById<TextView>(R.id.tv_gift_content)?.text =
                    welfareInfo.giftName + "*" + welfareInfo.giftNum
                GlideUtils.loadImage(view?.findViewById<ImageView>(R.id.iv_gift), welfareInfo.giftUrl)
            }
        }
    }

    private fun playFlipAnimation(card: View?) {

        // Camera distance scales with density, e.g. 3.0 gives 30000, so the rotated card is not
        // cut off or heavily distorted.
        val scale = card?.resources?.displayMetrics?.density ?: 1f
        card?.cameraDistance = 10000 * scale

        // The first half turns the card edge-on in 250 ms and, unless a failure has arrived, hides
        // the front there.
        val animatorFrontCardHide = ObjectAnimator.ofFloat(card, "rotationY", 0f, -90f).apply {
            interpolator = FastOutLinearInInterpolator()
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isOpening) view?.findViewById<ConstraintLayout>(R.id.cl_parent_front)?.visibility =
                        View.GONE
                }
            })
        }
        // The second half starts from the mirrored edge-on angle and turns back to face the user,
        // showing the back at its end; the set plays it after the first half, 500 ms in total.
        val animatorFrontCardShow = ObjectAnimator.ofFloat(card, "rotationY", 90f, 0f).apply {
            interpolator = LinearOutSlowInInterpolator()
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isOpening) view?.findViewById<ConstraintLayout>(R.id.cl_parent_back)?.visibility =
                        View.VISIBLE
                }
            })
        }

        // Cancelling the old set stops overlapping rotations on repeated calls.
        animatorSet?.cancel()
        animatorSet = AnimatorSet().apply {
            play(animatorFrontCardHide).before(animatorFrontCardShow)
            start()
        }
    }

    /**
     * The host can call this repeatedly to update the remaining seconds.
     */
    fun showCountDown(timeCountDown: Int) {
        showCountDownState()
        view?.findViewById<TextView>(R.id.tv_count_down)?.text = "${timeCountDown}s"
    }

    private fun showCountDownState() {
        if (!countDownPending) {
            return
        }

        countDownPending = false
        view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = false
        view?.findViewById<TextView>(R.id.tv_title)?.text = "本场福利倒计时"
        if (view?.findViewById<TextView>(R.id.tv_count_down)?.visibility == View.GONE) {
            view?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.VISIBLE
        }
        if (view?.findViewById<TextView>(R.id.tv_front_content)?.visibility == View.VISIBLE) {
            view?.findViewById<TextView>(R.id.tv_front_content)?.visibility = View.GONE
        }
        GlideUtils.loadImage(
            view?.findViewById<ImageView>(R.id.iv_receive),
            R.drawable.ico_red_envelope_cant_receive
        )
    }

    /**
     * Enables the receive button and swaps the front to its ready text and image; it does not
     * reset countDownPending.
     */
    fun showReadyState() {

        view?.findViewById<TextView>(R.id.tv_title)?.text = "本场福利"
        if (view?.findViewById<TextView>(R.id.tv_count_down)?.visibility == View.VISIBLE) {
            view?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.GONE
        }
        if (view?.findViewById<TextView>(R.id.tv_front_content)?.visibility == View.GONE) {
            view?.findViewById<TextView>(R.id.tv_front_content)?.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_front_content)?.text = "福利送达"
        view?.findViewById<ImageView>(R.id.iv_receive)?.isEnabled = true

        GlideUtils.loadImage(
            view?.findViewById<ImageView>(R.id.iv_receive),
            R.drawable.ico_red_envelope_receive
        )
    }

    override fun onDestroyView() {
        // Cancelling here stops the flip listeners from running after the views are gone; clearing
        // callback drops the host reference.
        animatorSet?.cancel()
        animatorSet = null
        callback = null
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "RedEnvelopeDialog"

    companion object {
        /**
         * Implemented by the host; its methods are invoked from the tap, reply and dismiss paths
         * above.
         */
        interface Callback {
            fun dismissCallback()
            fun setWelfareInfo(welfareInfo: RenleRaMission.WelfareInfo)
            fun processClickTask()
            fun showMessageTipsOnPublicScreen()
        }
    }
}
