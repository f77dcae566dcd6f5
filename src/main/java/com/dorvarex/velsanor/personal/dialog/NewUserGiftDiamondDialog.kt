/*
 * Shows a full-screen, non-cancelable popup that displays the gift from a bound ToastInfo, counts
 * the gift number up from zero, and plays an SVGA animation. bindToastInfo has to be called before
 * the view is created, because initView reads toastInfo and chatUid from onViewCreated. The dialog
 * scales in as soon as its view exists. Its only way out is the button: the click requests the
 * gift release and starts the scale-out. When the scale-out ends, the dialog opens a chat if
 * chatUid is positive and then dismisses. onDismiss then notifies the listener and detaches the
 * number animator's update listeners.
 */
package com.dorvarex.velsanor.personal.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.repository.UserRepository
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

class NewUserGiftDiamondDialog: BaseDialog(), IDialog {

    /**
     * Set through setDismissListener and invoked in onDismiss after the base class has handled the
     * dismissal.
     */
    private var dismissListener: (() -> Unit)? = null
    //钻石数字动画
    private var diamondAnimator: ValueAnimator? = null
    /**
     * Both are filled by bindToastInfo. A chatUid left at 0 means no chat is opened on exit.
     */
    private var toastInfo: RenleRaUserPromote.ToastInfo? = null
    private var chatUid = 0L

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Cancelable is turned off on the fragment and on the dialog, so neither the back key nor
        // an outside touch closes it. Only the button path does.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        //无title
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The no-title request above must come before this call, because the dialog's content view
        // is set here and requestFeature cannot run after content is added.
        super.onActivityCreated(savedInstanceState)
        //背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        //铺满全屏
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        // This stops the count-up from writing into tv_diamond once the dialog is gone.
        diamondAnimator?.removeAllUpdateListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scale-in starts before the texts and animations are filled in by initView.
        playScaleInAnimation()
        initView()
        Axis.getService(IWellato::class.java)?.sendEvent("30201", "0004")
    }

    /**
     * Always reports success once show has been called.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }



   /**
    * Returns the same instance so it can be chained before showing.
    */
   fun bindToastInfo(toastInfo: RenleRaUserPromote.ToastInfo, chatUid: Long): NewUserGiftDiamondDialog {
       this.toastInfo = toastInfo
       this.chatUid = chatUid
       return this
   }

    override fun getDialogTag(): String {
        return "RedEnvelopeDialog"
    }

    /**
     * Decoding runs in a main-scope coroutine. If decodeSvga returns null, nothing is played and
     * the image stays as laid out.
     */
    private fun loadSvgaImage(image: SVGAImageView) {
        MainScope().launch {
            SvgaUtil.decodeSvga("http://cdn.example/common/admin/file/1677500720817red_envelope_diamond.svga")?.let {
                SvgaUtil.playSvgaAnimation(image, it)
            }
        }
    }

    override fun canReplace(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_red_envelope, container, false)
    }

    override fun setDismissListener(listener: (() -> Unit)) {
        this.dismissListener = listener
    }



    /**
     * Both axes pass through the keyframes 0, 0.5, 0.8, 1.1 and 1 over 700 ms. The overshoot
     * interpolator adds to the bounce past full size before settling at 1.
     */
    private fun playScaleInAnimation() {
        val animList = ArrayList<Animator>(2)
        val animatorX = ObjectAnimator.ofFloat(
            requireView().findViewById<ConstraintLayout>(R.id.cl_root),
            "scaleX",
            0f, 0.5f, 0.8f, 1.1f, 1f
        )
        val animatorY = ObjectAnimator.ofFloat(
            requireView().findViewById<ConstraintLayout>(R.id.cl_root),
            "scaleY",
            0f, 0.5f, 0.8f, 1.1f, 1f
        )
        animatorX.duration = 700
        animatorY.duration = 700
        animList.add(animatorX)
        animList.add(animatorY)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animList)
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.start()
    }

    /**
     * Shrinks cl_root from 1 to 0 on both axes in 300 ms. The listener added after start still
     * receives the end callback, which does the navigation and the dismissal.
     */
    private fun playScaleOutAndDismiss() {
        val animList = ArrayList<Animator>(2)
        val animatorX = ObjectAnimator.ofFloat(
            requireView().findViewById<ConstraintLayout>(R.id.cl_root),
            "scaleX",
            1f, 0f
        )
        val animatorY = ObjectAnimator.ofFloat(
            requireView().findViewById<ConstraintLayout>(R.id.cl_root),
            "scaleY",
            1f, 0f
        )
        animatorX.duration = 300
        animatorY.duration = 300
        animList.add(animatorX)
        animList.add(animatorY)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animList)
        animatorSet.interpolator = FastOutSlowInInterpolator()
        animatorSet.start()
        animatorSet.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // 跳转回传的IM uid
                if (chatUid > 0) {
                    Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), chatUid)
                }
                // Allowing state loss keeps the dismissal from failing if the host has already
                // saved its state by the time the animation ends.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
    }

    private fun initView() {
        loadSvgaImage(requireView().findViewById(R.id.iv_diamond))

        // The release request and the exit animation start together. The dialog closes without
        // waiting for the request's result.
        requireView().findViewById<TextView>(R.id.tv_button).setNoDoubleClickListener {
            receiveNewUserGiftDiamond()
            playScaleOutAndDismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_diamond).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        requireView().findViewById<TextView>(R.id.tv_add).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")

        requireView().findViewById<TextView>(R.id.tv_title).text = toastInfo?.title
        requireView().findViewById<TextView>(R.id.tv_content).text = toastInfo?.toastContent
        requireView().findViewById<TextView>(R.id.tv_button).text = toastInfo?.buttonToast
        // A missing toastInfo leaves the texts null and animates to 0.
        startGiftNumAnimation(toastInfo?.giftNum ?: 0)
    }

    /**
     * 数字增长动画
     */
    private fun startGiftNumAnimation(giftNum: Int) {
        // For example, a giftNum of 500 counts 0 to 500 over 1000 ms. The count is eased so it
        // slows near the end.
        diamondAnimator = ValueAnimator.ofInt(0, giftNum)
        diamondAnimator?.interpolator = FastOutSlowInInterpolator()
        diamondAnimator?.duration = 1000
        diamondAnimator?.addUpdateListener {
            // This uses the nullable view so an update that fires after the view is destroyed does
            // nothing.
            view?.findViewById<TextView>(R.id.tv_diamond)?.text = it.animatedValue.toString()
        }
        diamondAnimator?.start()
    }

    private fun receiveNewUserGiftDiamond() {
        // Only a non-zero errorCode is reported, as the event's third argument in string form.
        UserRepository.releaseGiftForNewUser { errorCode ->
            if (errorCode != 0) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20106",
                    "0001",
                    errorCode.toString()
                )
            }
        }
    }
}
