/*
 * Shows a screen-wide floating banner pinned to the top of the screen, filled from an operation
 * message with an avatar, content text and a button that opens the message's link. The content
 * card slides in once it has first been laid out. It slides out when the close icon is tapped or
 * five seconds after the view is created. The end of that slide-out dismisses the dialog. Every
 * dismiss path then calls the listener given through setDismissListener, so a dialog manager
 * learns the banner is gone.
 */
package com.dorvarex.velsanor.dynamic.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.nano.RenleRaDynamic
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.schemalaunch.IUriService

import tv.athena.core.axis.Axis

class DynamicOperationDialog : BaseDialog(), IDialog {


    /**
     * Must be set before the view is created. While it is null, the avatar, texts and button
     * action keep the layout's defaults, but closing and auto-hide still work.
     */
    var operationData: RenleRaDynamic.DynamicOperationUniCast? = null

    private val viewInAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_from_top)
    }

    private val viewOutAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_from_top)
    }

    /**
     * Runs on the UI thread because it is posted on the content card.
     */
    private val hideRunnable = Runnable {
        dismissWithAnimation(this)
    }

    private var dismissListener: (() -> Unit)? = null

    /**
     * The listener runs after the superclass dismiss. It fires on each dismiss call, including the
     * one made when the slide-out animation ends.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissListener?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.old_friend_float_window_style)
    }

    override fun canReplace(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches cannot close the banner. Only the close icon, the
        // action button or the timer remove it.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window: Window? = dialog.window
        if (window != null) {
            // A transparent window background leaves only the card from the layout visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Filling the screen and aligning to the top lets the slide-in-from-top animation start at
        // the screen's upper edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.TOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        operationData?.apply {
            requireView().findViewById<AvatarView>(R.id.iv_avatar).updateAvatarUrl(avatarUrl)
            requireView().findViewById<TextView>(R.id.tv_button).text = buttonContent
            requireView().findViewById<TextView>(R.id.tv_content).text = content
            requireView().findViewById<TextView>(R.id.tv_button).setClickListener{
                Axis.getService(IUriService::class.java)
                    ?.handlerUri(skiplink)
                // The banner closes at once, without the slide-out. If the URI service lookup
                // returns null, the link is skipped but the dialog still closes.
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener{
            onCloseClicked(this@DynamicOperationDialog)
        }
        // Posting waits until the card has been laid out, so the slide-in runs on a measured view.
        requireView().findViewById<CardView>(R.id.cv_content).post {
            onContentPosted(this@DynamicOperationDialog)
        }
        scheduleAutoHide()
        // Dismissing when the out animation ends makes the close icon and the timer share one
        // animated close path.
        viewOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Returns true without checking whether the show actually took place.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    @Suppress("INACCESSIBLE_TYPE")
    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }


    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_dialog_dynamic_operation, container)
    }

    override fun getDialogTag(): String { return "DynamicOperationDialog" }



    // Slides the dialog out automatically after five seconds.
    private fun scheduleAutoHide() {
        requireView().findViewById<CardView>(R.id.cv_content).postDelayed(hideRunnable, 5000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun playInAnimation() {
        // When a delayed callback such as the auto-hide timer arrives after the fragment has left
        // its activity, isAdded is false. The method then returns before requireView is reached.
        if (!isAdded) return
        requireView().findViewById<CardView>(R.id.cv_content).startAnimation(viewInAnimation)
    }

    fun playOutAnimation() {
        if (!isAdded) return
        requireView().findViewById<CardView>(R.id.cv_content).startAnimation(viewOutAnimation)
    }

    /**
     * These helpers only forward to instance methods. Closing by hand and by timer both end in
     * playOutAnimation, and the content post leads to playInAnimation.
     */
    companion object {
        @JvmStatic
        fun onCloseClicked(instance: DynamicOperationDialog) {
            instance.playOutAnimation()
        }

        @JvmStatic
        fun onContentPosted(instance: DynamicOperationDialog) {
            instance.playInAnimation()
        }

        @JvmStatic
        fun dismissWithAnimation(instance: DynamicOperationDialog) {
            instance.playOutAnimation()
        }
    }
}
