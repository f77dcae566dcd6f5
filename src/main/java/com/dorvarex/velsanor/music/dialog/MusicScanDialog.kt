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
import net.rentalor.basedialogfragment.dismissDialog
import net.rentalor.basedialogfragment.showDialog

/**
 * 本地音乐扫描 - 弹框
 */
class MusicScanDialog : BaseDialogFragment<DialogParam>() {

    companion object {
        fun show(activity: FragmentActivity) {
            // The tag must match the one used in showWithTag for the dismiss to find this dialog.
            showDialog(activity, activity.supportFragmentManager, MusicScanDialog::class.java, "MusicScanDialog", null)
        }

        /**
         * Dismisses the dialog shown under the "MusicScanDialog" tag.
         */
        fun showWithTag(activity: FragmentActivity) {
            dismissDialog(activity.supportFragmentManager, "MusicScanDialog")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_music_scan_order
    }

    override fun getWidth(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.px312dp)
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Darkens the screen behind the dialog by 30%.
     */
    override fun getDimAmount(): Float {
        return 0.3f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 扫描图标关闭
        requireView().findViewById<ImageView>(R.id.scan_close).setOnClickListener {
            closeDialog()
        }
        // 取消按钮
        requireView().findViewById<TextView>(R.id.music_scan_cancel).setOnClickListener {
            closeDialog()
        }
        // 扫描动画
        startRotation()
    }

    private fun startRotation(){
        // One full turn every 3000 ms. RESTART jumps back to 0 so it keeps turning one way, and
        // INFINITE means it never ends on its own.
        val objectAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.scan_animation), "rotation", 0f, 360F)
        objectAnimator.duration = 3000
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
