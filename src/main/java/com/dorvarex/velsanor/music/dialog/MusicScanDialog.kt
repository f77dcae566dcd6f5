/*
 * Shows a centered, dimmed dialog for the local music scan, with a spinning icon and two controls
 * that close it. Callers open and close it only through the companion helpers, which find it by a
 * fixed tag. Once the view exists, onViewCreated wires the close icon and the cancel button, then
 * starts an endless rotation. The animator is kept in a field so onDestroyView can stop it.
 */
package com.dorvarex.velsanor.music.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.lorranex.renlera.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.dismissDialogFragment
import net.rentalor.basedialogfragment.showDialogFragment

/**
 * 本地音乐扫描 - 弹框
 */
class MusicScanDialog : BaseDialogFragment<DialogParam>() {

    companion object {
        fun showDialog(activity: FragmentActivity) {
            // The tag must match the one used in dismissDialog for the dismiss to find this dialog.
            showDialogFragment(activity, activity.supportFragmentManager, MusicScanDialog::class.java, "MusicScanDialog", null)
        }

        fun dismissDialog(activity: FragmentActivity) {
            dismissDialogFragment(activity.supportFragmentManager, "MusicScanDialog")
        }
    }

    override val layoutResource: Int
        get() = R.layout.dialog_music_scan_order

    override val dialogWidth: Int
        get() = ResourceUtil.getDimensionPixelSize(R.dimen.px312dp)

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    /**
     * Darkens the screen behind the dialog by 30%.
     */
    override val dimAmount: Float
        get() = 0.3f

    /**
     * Set by startRotation and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var rotationAnimator: ObjectAnimator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 扫描图标关闭
        requireView().findViewById<ImageView>(R.id.scan_close).setOnClickListener {
            safeDismiss()
        }
        // 取消按钮
        requireView().findViewById<TextView>(R.id.music_scan_cancel).setOnClickListener {
            safeDismiss()
        }
        // 扫描动画
        startRotation()
    }

    private fun startRotation(){
        // Turns the icon from 0 to 360 degrees every 3000 ms. RESTART jumps back to 0, which looks
        // the same as 360, so the spin seems continuous.
        val objectAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.scan_animation), "rotation", 0f, 360F)
        objectAnimator.duration = 3000
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
        rotationAnimator = objectAnimator
    }

    override fun onDestroyView() {
        // An infinite animator never ends by itself, so it must be cancelled here, before the
        // superclass tears down the view it animates.
        rotationAnimator?.cancel()
        rotationAnimator = null
        super.onDestroyView()
    }
}
