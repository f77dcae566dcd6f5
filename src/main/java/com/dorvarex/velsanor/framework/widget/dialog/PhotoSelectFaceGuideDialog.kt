/*
 * Bottom-sheet dialog that lets the user choose the camera, pick a photo, or cancel. Init makes
 * the window full width and anchors it to the bottom, and a tap outside closes the dialog. The
 * click handlers are bound once the dialog is attached to a window. Each handler tells the
 * listener and then dismisses.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.lorranex.renlera.R
import app.log3.Logger2

class PhotoSelectFaceGuideDialog(
        context: Context,
        val listener: OnItemClickListener
) : FixHeightBottomSheetDialog(context, R.style.DialogBottomAnim) {
    companion object {
        private const val TAG = "PhotoSelectFaceGuideDialog"
    }

    interface OnItemClickListener {
        fun clickSelectCamera()
        fun clickSelectPhoto()
        fun clickCancel()
    }

    init {
        setContentView(R.layout.dialog_select_photo)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
        setCanceledOnTouchOutside(true)
    }

    /**
     * The non-null assertions throw if the layout is missing any of the three ids.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TextView>(R.id.tv_select_camera)!!.setOnClickListener {
            Logger2.info(TAG, "onAttachedToWindow() clickSelectCamera")
            listener.clickSelectCamera()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_select_photo)!!.setOnClickListener {
            Logger2.info(TAG, "onAttachedToWindow() clickSelectPhoto")
            listener.clickSelectPhoto()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            Logger2.info(TAG, "onAttachedToWindow() clickCancel")
            listener.clickCancel()
            dismiss()
        }
    }
}
