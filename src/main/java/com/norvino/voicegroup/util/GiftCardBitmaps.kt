/*
 * Maps a digit to its gift card number image and decodes an image resource into a bitmap scaled to
 * exactly 50 by 75 pixels, caching the result by resource id. Later calls with the same id return
 * the cached bitmap without decoding.
 */
package com.norvino.voicegroup.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.norvino.voicegroup.R
import java.util.WeakHashMap

object GiftCardBitmaps {
    @JvmField
    var bitmapCache = WeakHashMap<Int, Bitmap>()

    @JvmStatic
    fun getGiftCardNumberRes(num: Int): Int {
        // Any value outside 0 to 9, such as 10 or -1, gives 0 instead of an image resource.
        return when (num) {
            0 -> R.mipmap.groupchat_gift_card_number_0
            1 -> R.mipmap.groupchat_gift_card_number_1
            2 -> R.mipmap.groupchat_gift_card_number_2
            3 -> R.mipmap.groupchat_gift_card_number_3
            4 -> R.mipmap.groupchat_gift_card_number_4
            5 -> R.mipmap.groupchat_gift_card_number_5
            6 -> R.mipmap.groupchat_gift_card_number_6
            7 -> R.mipmap.groupchat_gift_card_number_7
            8 -> R.mipmap.groupchat_gift_card_number_8
            9 -> R.mipmap.groupchat_gift_card_number_9
            else -> 0
        }
    }

    @JvmStatic
    fun loadScaledBitmap(resId: Int, context: Context): Bitmap? {
        // On a cache hit the context is not used and nothing is decoded.
        bitmapCache[resId]?.let { return it }

        val originalBitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return null
        val width = originalBitmap.width
        val height = originalBitmap.height
        // The two scales are independent, so the aspect ratio is not kept; for example, a 100 by
        // 100 source gets scaleX 0.5 and scaleY 0.75 and becomes 50 by 75.
        val scaleX = 50f / width
        val scaleY = 75f / height
        val matrix = Matrix().apply { postScale(scaleX, scaleY) }

        val scaledBitmap = Bitmap.createBitmap(
            originalBitmap,
            0, 0, originalBitmap.width, originalBitmap.height,
            matrix, true
        )
        bitmapCache[resId] = scaledBitmap
        // createBitmap can return the source itself when no scaling is needed (the source is
        // already 50 by 75). Recycling only a distinct original keeps the cached bitmap usable.
        if (scaledBitmap !== originalBitmap) originalBitmap.recycle()
        return scaledBitmap
    }
}
