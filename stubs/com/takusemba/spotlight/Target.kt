// Stand-in for Spotlight (com.takusemba.spotlight, not served): one highlighted place with its overlay.
package com.takusemba.spotlight

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

class Target(
    /** Centre of the highlight; read from the anchor view when the target is shown. */
    internal val anchorView: View?,
    internal val anchorPoint: PointF,
    val shape: Shape,
    val overlay: View?,
    val listener: OnTargetListener?
) {
    internal fun anchor(): PointF {
        val view = anchorView ?: return anchorPoint
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    class Builder {
        private var anchorView: View? = null
        private var anchorPoint = PointF(0f, 0f)
        private var shape: Shape = Circle(100f)
        private var overlay: View? = null
        private var listener: OnTargetListener? = null

        fun setAnchor(view: View): Builder = apply { anchorView = view }

        fun setAnchor(x: Float, y: Float): Builder = apply { anchorView = null; anchorPoint = PointF(x, y) }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun setOnTargetListener(listener: OnTargetListener): Builder = apply { this.listener = listener }

        fun build(): Target = Target(anchorView, anchorPoint, shape, overlay, listener)
    }
}
