/*
 * Shows a text tip only when the camera permission is missing while the activity's
 * BlinddateViewModel reports the mic as connected, and hides it on request. The view subscribes
 * itself to Sly when constructed and unsubscribes on detach, and the binder class in this package
 * forwards HideTipsEvent messages to onDismissEvent.
 */
package com.dorvarex.velsanor.bottombar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.beautypreview.BeautyPreviewFragment
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyMessage

class AutoHideStickerTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    data class HideTipsEvent(
        val hide: Boolean
    ) : SlyMessage

    init {
        Sly.subscribe(this)
        // The context must be a FragmentActivity, or this cast throws.
        val blinddateViewModel =
            ViewModelProviders.of(context as FragmentActivity)
                .get(
                    BlinddateViewModel::class.java
                )
        // If the condition is false, the visibility set in the layout is left as it is.
        if (!BeautyPreviewFragment.hasCameraPermission() && blinddateViewModel?.isMicConnected()?:false) {
            visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun onDismissEvent(event: HideTipsEvent) {
        // A hide value of false changes nothing, and nothing here shows the tip again.
        if (event.hide) {
            visibility = View.GONE
        }
    }
}
