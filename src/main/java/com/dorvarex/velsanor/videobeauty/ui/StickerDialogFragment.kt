/*
 * Shows the sticker layout as a dialog pinned to the bottom of the screen. It is full screen width
 * and 248dp tall, with a transparent background, no dimming and the DialogAnimation window style.
 * The dialog closes on a touch outside it or on any key event. The theme is applied in onCreate,
 * the window is configured in onCreateDialog, and the final size is applied in onStart.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.videobeauty.R
import tv.athena.util.common.SizeUtils
import tv.athena.util.common.ScreenUtils2

class StickerDialogFragment: BasePermissionDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is created in onCreateDialog, or the theme would
        // not apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        with(dialog.window) {
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
            this?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            this?.attributes?.windowAnimations = R.style.DialogAnimation
        }
        // The window is asserted non-null here. An earlier block only skipped its calls when the
        // window was null.
        dialog.window!!.setGravity(Gravity.BOTTOM)

        dialog.setOnKeyListener(handleBackKey(dialog))

        return dialog

    }

    override fun onStart() {
        super.onStart()
        // The size is applied after super.onStart has shown the dialog, so the window's default
        // layout does not replace it. Width is the full screen width, and the height is 248dp
        // converted to pixels.
        val dialog = dialog
        dialog?.window?.setLayout(ScreenUtils2.getScreenWidth(), SizeUtils.dp2px(248f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.videobeauty_sticker_layout, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = "StickerDialogFragment"

    companion object {

        fun newInstance(): StickerDialogFragment {
            return StickerDialogFragment()
        }

        // Any key event dismisses the dialog without consuming the event.
        private fun handleBackKey(dialog: Dialog): DialogInterface.OnKeyListener {
            // Android calls the listener for every key action, so both the down and the up event
            // of one key press reach dismiss.
            return DialogInterface.OnKeyListener { di: DialogInterface, i: Int, keyEvent: KeyEvent ->
                dialog.dismiss()
                false
            }
        }
    }
}
