/*
 * Glide bitmap transformation that center-crops the source to the target aspect ratio and draws it
 * with rounded corners, keeping chosen corners square. transform picks a crop size within the
 * source, scales the radius to that size, paints the source through a shader onto a pooled bitmap,
 * then covers unwanted corners with square patches. equals, hashCode and updateDiskCacheKey all
 * depend on the radius and the four corner flags, so identical settings map to the same cache
 * entries.
 */
package com.norvino.voicegroup.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

/**
 * 圆角扩展类
 */
class RoundedCornersTransformation(
    context: Context?,
    private var radius: Float,
    private var leftTop: Boolean,
    private var rightTop: Boolean,
    private var leftBottom: Boolean,
    private var rightBottom: Boolean
) : Transformation<Bitmap> {
    /**
     * A null context throws here, at construction.
     */
    private val bitmapPool: BitmapPool = Glide.get(context!!).bitmapPool
    private val id: String = RoundedCornersTransformation::class.java.name
    private val idBytes: ByteArray = id.toByteArray(Charsets.UTF_8)
    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val source = resource.get()
        var width: Int
        var height: Int
        // The crop keeps the target aspect ratio inside the source: a 1000x800 source with a
        // 200x100 target gives 1000x500. If the derived height exceeds the source height, the
        // height is capped and the width is recomputed from it.
        when {
            outWidth > outHeight -> {
                val fl: Float = outHeight.toFloat() / outWidth.toFloat()
                width = source.width
                height = (source.width * fl).toInt()
                if (height > source.height) {
                    height = source.height
                    val fl2 = outWidth.toFloat() / outHeight
                    width = (source.height * fl2).toInt()
                }
            }
            outWidth < outHeight -> {
                val fl = outWidth.toFloat() / outHeight.toFloat()
                width = (source.height * fl).toInt()
                height = source.height
                if (width > source.width) {
                    width = source.width
                    val fl2 = outHeight.toFloat() / outWidth
                    height = (source.width * fl2).toInt()
                }
            }
            else -> {
                // A square target uses the shorter source side for both sides.
                width = minOf(source.width, source.height)
                height = width
            }
        }
        // The radius is given in target pixels and scaled to the crop: crop height 500 for target
        // height 100 turns radius 10 into 50.
        val radius = (height.toFloat() / outHeight) * this.radius
        val out = bitmapPool[width, height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(out)
        val paint = Paint()
        val shader =
            BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // These offsets center the crop, and the shader is shifted by them so the middle of the
        // source lands on the output. In the 1000x500 example, dx is 0 and dy is 150.
        val dx: Int = (source.width - width) / 2
        val dy: Int = (source.height - height) / 2
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-dx.toFloat(), -dy.toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true
        val rectangle = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectangle, radius, radius, paint)
        //左上角不需要圆角时用直角覆盖
        if (leftTop == false) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        //右上角不需要圆角时用直角覆盖
        if (rightTop == false) {
            canvas.drawRect(canvas.width.toFloat() - radius, 0f, canvas.width.toFloat(), radius, paint)
        }
        //左下角不需要圆角时用直角覆盖
        if (leftBottom == false) {
            canvas.drawRect(0f, canvas.height.toFloat() - radius, radius, canvas.height.toFloat(), paint)
        }
        //右下角不需要圆角时用直角覆盖
        if (rightBottom == false) {
            canvas.drawRect(canvas.width.toFloat() - radius, canvas.height.toFloat() - radius, canvas.width.toFloat(
            ), canvas.height.toFloat(), paint)
        }
        return BitmapResource.obtain(out, bitmapPool)!!
    }

    /**
     * The class check makes comparing id unnecessary; the fields checked match those hashed below.
     */
    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation &&
            other.radius == radius &&
            other.leftTop == leftTop &&
            other.rightTop == rightTop &&
            other.leftBottom == leftBottom &&
            other.rightBottom == rightBottom
    }

    override fun hashCode(): Int {
        return listOf(id, radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
    }

    /**
     * The key combines the class name with all five settings, so changing any one of them gives a
     * different disk cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update("$radius|$leftTop|$rightTop|$leftBottom|$rightBottom".toByteArray(Charsets.UTF_8))
    }

}
