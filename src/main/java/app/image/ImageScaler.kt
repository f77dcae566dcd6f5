/*
 * Works out how far an image is scaled and shifted to fit a view under each ImageView scale type.
 * applyScaleType calls reset, then writes its results into the internal fields, which are read
 * back from the same instance afterwards. A call with any zero size does nothing and leaves the
 * earlier results in place.
 */
package app.image

import android.widget.ImageView

class ImageScaler {

    internal var scaleX = 1.0f
    internal var scaleY = 1.0f

    /**
     * Single factor for the image. It equals scaleX and scaleY except under FIT_XY, where it is
     * the larger of the two.
     */
    internal var scale = 1.0f

    internal var dx = 0f
    internal var dy = 0f

    /**
     * True when the width-matching factor was chosen.
     */
    internal var widthLimited = false

    /**
     * Computes scale and offset of an image inside a view for the given scale type.
     * Does nothing if any dimension is zero.
     */
    fun applyScaleType(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        if (viewWidth != 0f && viewHeight != 0f && imageWidth != 0f && imageHeight != 0f) {
            reset()
            // Offsets that centre the unscaled image. They go negative when the image is larger: a
            // view 200 wide and an image 300 wide give -50.
            val maxRectDX = (viewWidth - imageWidth) / 2
            val maxRectDY = (viewHeight - imageHeight) / 2
            val rectImageRatio = imageWidth / imageHeight
            val imageRatio = viewWidth / viewHeight
            // maxX makes the heights match and maxY makes the widths match. A 200x100 view with a
            // 100x100 image gives maxX 1 and maxY 2.
            val maxX = viewHeight / imageHeight
            val maxY = viewWidth / imageWidth
            var x = false
            when (scaleType) {
                ImageView.ScaleType.CENTER -> {
                    dx = maxRectDX
                    dy = maxRectDY
                }
                ImageView.ScaleType.CENTER_CROP -> {
                    // When the image is relatively wider than the view, heights are matched so the
                    // width overflows. A 100x100 view with a 200x100 image gives scale 1 and dx
                    // -50.
                    if (rectImageRatio > imageRatio) {
                        scale = maxX
                        scaleX = maxX
                        scaleY = maxX
                        dx = (viewWidth - imageWidth * scaleY) / 2
                    } else {
                        widthLimited = true
                        scale = maxY
                        scaleX = maxY
                        scaleY = maxY
                        dy = (viewHeight - imageHeight * scaleY) / 2
                    }
                }
                ImageView.ScaleType.CENTER_INSIDE -> {
                    // Only an image smaller on both axes stays unscaled and centred; otherwise it
                    // is fitted as in FIT_CENTER.
                    if (imageWidth < viewWidth && imageHeight < viewHeight) {
                        dy = maxRectDY
                        dx = maxRectDX
                    } else if (rectImageRatio > imageRatio) {
                        widthLimited = true
                        scale = maxY
                        scaleX = maxY
                        scaleY = maxY
                        dy = (viewHeight - imageHeight * scaleY) / 2
                    } else {
                        scale = maxX
                        scaleX = maxX
                        scaleY = maxX
                        dx = (viewWidth - imageWidth * scaleY) / 2
                    }
                }
                // Matches the limiting axis and centres along the other. A 200x100 view with a
                // 50x50 image gives scale 2 and dx 50.
                ImageView.ScaleType.FIT_CENTER -> {
                    if (rectImageRatio > imageRatio) {
                        widthLimited = true
                        scale = maxY
                        scaleX = maxY
                        scaleY = maxY
                        dy = (viewHeight - imageHeight * scaleY) / 2
                    } else {
                        scale = maxX
                        scaleX = maxX
                        scaleY = maxX
                        dx = (viewWidth - imageWidth * scaleY) / 2
                    }
                }
                ImageView.ScaleType.FIT_END -> {
                    if (rectImageRatio > imageRatio) {
                        widthLimited = true
                        scale = maxY
                        scaleX = maxY
                        scaleY = maxY
                        // The whole gap goes before the image, pushing it to the bottom or right
                        // edge.
                        dy = viewHeight - imageHeight * scaleY
                    } else {
                        scale = maxX
                        scaleX = maxX
                        scaleY = maxX
                        dx = viewWidth - imageWidth * scaleY
                    }
                }
                // The offsets stay at the zero set by reset, so the image sits at the top-left.
                ImageView.ScaleType.FIT_START -> if (rectImageRatio > imageRatio) {
                    widthLimited = true
                    scale = maxY
                    scaleX = maxY
                    scaleY = maxY
                } else {
                    scale = maxX
                    scaleX = maxX
                    scaleY = maxX
                }
                ImageView.ScaleType.FIT_XY -> {
                    // The axes scale independently to fill the view: scaleX matches the widths and
                    // scaleY the heights.
                    scale = maxX.coerceAtLeast(maxY)
                    if (maxY > maxX) {
                        x = true
                    }
                    widthLimited = x
                    scaleX = maxY
                    scaleY = maxX
                }
                else -> {
                    // Any other type, such as MATRIX, uses the width-matching factor on both axes
                    // with no offset.
                    widthLimited = true
                    scale = maxY
                    scaleX = maxY
                    scaleY = maxY
                }
            }
        }
    }

    /**
     * Restores an identity transform, so each applyScaleType branch sets only the values it
     * changes.
     */
    fun reset() {
        dx = 0f
        dy = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1F
        widthLimited = false
    }

}
