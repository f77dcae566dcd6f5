/*
 * Displays a square loading dialog with an SVGA animation decoded from assets and optional text,
 * and can dismiss itself after a timeout. onViewInflated hands the view to initView. initView
 * picks the size from whether the param has content and stores it in width and height for the
 * dialogWidth and dialogHeight overrides. It then starts the asynchronous decode. The decode
 * result is applied to svgaView through a LifecycleHandler post. onDestroyView stops the animation
 * and nulls svgaView, so a late result touches nothing.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2

open class LoadingDialogV2 : net.rentalor.basedialogfragment.BaseDialogFragment<LoadingDialogV2Param>() {

    private var svgaView: SVGAImageView? = null
    private var progressBar: ProgressBar? = null

    private var contentView: TextView? = null

    /**
     * Zero until initView runs; read back through dialogWidth and dialogHeight.
     */
    private var width: Int = 0
    private var height: Int = 0

    private fun initView(view: View) {
        contentView = view.findViewById(R.id.content)
        // With text the dialog is 150 per side so the label fits, e.g. content "Saving" gives
        // dipToPx(150) for both sides; empty or missing content gives 100 and hides the label.
        if (!TextUtils.isEmpty(dialogParam?.content)) {
            setDialogWidth(ScreenUtils2.dipToPx(150))
            setDialogHeight(ScreenUtils2.dipToPx(150))
            contentView?.visibility = View.VISIBLE
            contentView?.text = dialogParam?.content
        } else {
            setDialogWidth(ScreenUtils2.dipToPx(100))
            setDialogHeight(ScreenUtils2.dipToPx(100))
            contentView?.visibility = View.GONE
        }

        svgaView = view.findViewById(R.id.loading_progress)
        progressBar = view.findViewById(R.id.loading_progress_bar)

        showSvga()

        // The spinner is never shown; the SVGA view takes its place.
        progressBar?.visibility = View.GONE

        svgaView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Falls back to allowing outside-touch cancel when dialogParam is null.
        dialog?.setCanceledOnTouchOutside(dialogParam?.cancelTouchOutside?.isTrueValue() ?: true)
    }

    override fun onDestroyView() {
        hideSvga()
        svgaView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // A timeout of 0 or less means no auto-dismiss. The coroutine is tied to lifecycleScope,
        // so it ends with the fragment, and each onStart begins a fresh wait.
        if (timeout > 0) {
            lifecycleScope.launch {
                delay(timeout)
                safeDismiss()
            }
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)

        initView(view)
    }

    private fun hideSvga() {
        Logger2.info(TAG, "hideSVGA")
        svgaView?.stopAnimation(true)
        svgaView?.visibility = View.GONE
    }

    private fun showSvga() {
        Logger2.info(TAG, "showSVGA")
        // Decoding runs asynchronously and the result arrives later in onComplete; on error only a
        // log line is written.
        val parser = SVGAParser(requireContext())
        parser.decodeFromAssets(
            "dialog_loading.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LifecycleHandler(this@LoadingDialogV2).post {
                        Logger2.info(TAG, "showSVGA success")
                        svgaView?.visibility = View.VISIBLE
                        svgaView?.setVideoItem(videoItem)
                        svgaView?.startAnimation()
                    }
                }

                override fun onError() {
                    Logger2.info(TAG, "showSVGA fail")
                }
            }
        )
    }

    override val dialogHeight: Int
        get() = height

    open fun setDialogWidth(dialogWidth: Int) {
        this.width = dialogWidth
    }

    open fun setDialogHeight(dialogHeight: Int) {
        this.height = dialogHeight
    }

    override val dialogWidth: Int
        get() = width

    private val timeout: Long
        get() = dialogParam?.timeout ?: 0

    companion object {
        const val TAG = "LoadingDialogV2"
    }
}
