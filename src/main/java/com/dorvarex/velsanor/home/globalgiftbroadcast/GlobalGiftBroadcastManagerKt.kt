/*
 * Scales design sizes to the device: each helper multiplies by the screen width and divides by
 * 375. The width is read once through a lazy value and reused after that.
 */
package com.dorvarex.velsanor.home.globalgiftbroadcast

import com.dorvarex.velsanor.framework.util.ScreenUtils

val screenWidthLazy = lazy { ScreenUtils.getScreenWidth() }

fun getScreenWidth(): Int { return readScreenWidth() }

// Scales a size from a 375-wide design to the current screen width.
fun Int.scaleIntToScreen(): Int{
    // Multiplying before dividing means integer truncation happens only once; e.g. 10 on a
    // 1080-wide screen gives 10800 / 375 = 28.
    return this * readScreenWidth() / 375
}

fun scaleToScreen(value : Int ): Int { return value.scaleIntToScreen() }

fun readScreenWidth() = screenWidthLazy.value

fun Double.scaleDoubleToScreen(): Int{
    return (this * readScreenWidth() / 375).toInt()
}

/**
 * Float division keeps the fraction, so the same 10 on a 1080-wide screen gives 28.8.
 */
fun Int.scaleToScreenFloat(): Float { return this * readScreenWidth() / 375f }
