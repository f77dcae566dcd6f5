/*
 * Shows a full-width dialog that cannot be cancelled by back or outside taps, with a message
 * passed in by the caller, a pulsing heart image and a price tip carrying a toggle icon.
 * newInstance puts the arguments into a Bundle, and onCreate reads the source and target uid and
 * sends an open event through IWellato. onViewCreated then binds the views and starts the pulse.
 * The toggle starts from a CommonPrefs value keyed by the current user id, flips on each tip tap,
 * and is written back only when the heart is tapped. Dismissal stops both animators and clears the
 * dismiss callback.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.account.AccountManager
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.util.common.ScreenUtils2

class SendUserCallbackMsgDialog : BaseDialog() {

    companion object {
        /**
         * The Bundle keys written here must match the keys read in onCreate and setupViews, and
         * the values survive fragment recreation.
         */
        fun newInstance(targetUid : Long, dialogContent : String, diamond : Int, gold : Int, from : String): SendUserCallbackMsgDialog {
            return SendUserCallbackMsgDialog().apply {
                arguments = Bundle().apply {
                    putString("dialogContent", dialogContent)
                    putInt("diamond", diamond)
                    putInt("gold", gold)
                    putString("from", from)
                    putLong("targetUid", targetUid)
                }
            }
        }
    }

    /**
     * Invoked only from onHeartClick and cleared in onDismiss, so it must be set before the user
     * taps the heart.
     */
    private var dismissCallback: (() -> Unit)? = null

    private lateinit var from : String

    private var targetUid : Long = 0;

    /**
     * Holds "1" when IUserService reports a male user and "2" otherwise, including when the
     * service is absent.
     */
    private var userGender = "1"

    private var scaleXAnimator : ObjectAnimator? = null

    private var scaleYAnimator : ObjectAnimator? = null

    // True while the tip shows the unselected icon.
    private var selected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
        // Missing arguments fall back to a source of "1" and a target uid of 0.
        from = arguments?.getString("from") ?: "1"
        targetUid = arguments?.getLong("targetUid")?: 0
        userGender = if (Axis.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("517002", "0001", userGender, from, targetUid.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        startHeartAnimation()
    }

    private fun startHeartAnimation() {
        // Cancelling first keeps a repeated call from leaving earlier infinite animators running.
        cancelAnimations()
        // Each cycle scales 1 to 1.1 and back to 1 over 2000 ms and repeats forever; the X and Y
        // animators start together with the same timing, so the image scales evenly.
        scaleXAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_send_user_callback_heart), "scaleX" , 1f, 1.1f, 1f)
            .setDuration(2000).also {
                it.repeatCount = ValueAnimator.INFINITE
                it.interpolator = LinearInterpolator()
                it.start()
            }

        scaleYAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_send_user_callback_heart), "scaleY" , 1f, 1.1f, 1f)
            .setDuration(2000).also {
                it.repeatCount = ValueAnimator.INFINITE
                it.interpolator = LinearInterpolator()
                it.start()
            }
    }

    private fun cancelAnimations() {
        scaleXAnimator?.cancel()
        scaleXAnimator = null

        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    /**
     * The field ends up as the opposite of the argument. A pref of 1 calls this with true, which
     * shows the selected icon and sets selected to false. A tip tap then passes false, which shows
     * the unselected icon and sets selected to true.
     */
    private fun updateSelectedState(select : Boolean) {
        if (select) {
            selected = false
            requireView().findViewById<TextView>(R.id.tv_send_user_callback_tips).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_send_user_callback_selected, 0, 0, 0)
        } else {
            selected = true
            requireView().findViewById<TextView>(R.id.tv_send_user_callback_tips).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_send_user_callback_unselected, 0, 0, 0)
        }
    }

    private fun setupViews() {
        val dialogContent = arguments?.getString("dialogContent") ?: ""
        val diamond = arguments?.getInt("diamond", 0)
        val gold = arguments?.getInt("gold", 0)
        val ivBg = requireView().findViewById<ImageView>(R.id.iv_bg)
        // The multiplication happens before the division, so a 1080 px wide screen gives 1080 *
        // 384 / 360 = 1152 px.
        ivBg.layoutParams.height = ScreenUtils2.getScreenWidth() * 384 / 360
        ivBg.loadImageWithListener(
            "http://oss.example/common/admin/file/1677057080552icon_send_user_callback_letter.webp",
            placeholder = R.color.transparent
        )
        requireView().findViewById<ImageView>(R.id.iv_send_user_callback_heart).loadImageWithListener(
            "http://oss.example/common/admin/file/1677057232726icon_send_user_callback_heart.webp"
        )
        requireView().findViewById<TextView>(R.id.tv_send_user_callback_content).text = dialogContent
        requireView().findViewById<ImageView>(R.id.iv_send_user_callback_heart).setOnClickListener { onHeartClick(it) }
        requireView().findViewById<ImageView>(R.id.iv_send_user_callback_close).setOnClickListener { onCloseClick(it) }
        requireView().findViewById<TextView>(R.id.tv_send_user_callback_tips).run {
            // Male users see the diamond price and all other users see the gold price.
            text = if (Axis.getService(IUserService::class.java)?.currentIsMale() == true) {
                String.format(getString(R.string.im_user_callback_male_price), diamond)
            } else {
                String.format(getString(R.string.im_user_callback_female_price), gold)
            }

            setOnClickListener { onTipsClick(it) }
        }

        // With no stored value the default of 1 applies, so the selected icon shows on first use
        // for each account.
        updateSelectedState(CommonPrefs.getInstance()?.getInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_${AccountManager.getCurrentUserId()}" , 1) == 1)
    }

    private fun onHeartClick(view : View) {
        // Stores 1 while the selected icon is showing and 0 otherwise, so the next dialog restores
        // the same icon.
        CommonPrefs.getInstance()?.putInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_${AccountManager.getCurrentUserId()}" , if (!selected) 1 else 0)
        dismissCallback?.invoke()
        // The fifth value is "2" when selected is true and "1" otherwise; onCloseClick uses the
        // same mapping with "2" in the fourth slot.
        Axis.getService(IWellato::class.java)?.sendEvent("517002", "0002", userGender, "1", if (selected) "2" else "1", targetUid.toString())
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view : View) {
        // Closing neither saves the toggle nor invokes dismissCallback.
        Axis.getService(IWellato::class.java)?.sendEvent("517002", "0002", userGender, "2", if (!selected) "1" else "2", targetUid.toString())
        dismissAllowingStateLoss()
    }

    private fun onTipsClick(view : View) {
        updateSelectedState(selected)
    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        this.dismissCallback = callback
    }

    override fun getDialogTag(): String {
        return "SendUserCallbackMsgDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_send_user_callback_msg, container)
    }

    override fun onStart() {
        super.onStart()
        // Because back and outside taps are disabled, the heart and close buttons are the only
        // ways to dismiss.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Runs on every dismissal path, so the infinite animators and the callback are released even
     * if the view outlives the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelAnimations()
        dismissCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
