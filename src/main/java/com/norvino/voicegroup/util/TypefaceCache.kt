/*
 * Caches typefaces loaded from asset paths. A failed load returns null without caching, so the
 * next call for that name tries the asset again.
 */
package com.norvino.voicegroup.util

import android.content.Context
import android.graphics.Typeface
import kotlin.jvm.JvmStatic

/**
 * 管理字体
 */
object TypefaceCache {
    val cache = HashMap<String, Typeface?>()

    @JvmStatic
    fun getTypeface(fontName: String, context: Context): Typeface? {
        var typeFace = cache[fontName]
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.assets, fontName)
            } catch (e: Exception) {
                return null
            }
            cache[fontName] = typeFace
        }
        return typeFace
    }
}
