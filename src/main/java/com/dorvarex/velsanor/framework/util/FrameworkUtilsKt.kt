package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import tv.athena.util.AppContextUtil
import java.util.Calendar

/**
 * Null counts as false.
 */
fun Boolean?.isTrueValue(): Boolean = this == true

fun Int?.nullableIntOrDefault(defaultValue: Int = 0): Int = this ?: defaultValue

fun Long?.nullableLongOrDefault(defaultValue: Long = 0): Long = this ?: defaultValue

fun Int?.intOrDefault(defaultValue: Int = 0): Int = this ?: defaultValue

fun Long?.longOrDefault(defaultValue: Long = 0): Long = this ?: defaultValue

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.orFalse(): Boolean = this ?: false

fun Map<String, *>?.mapToJson(): String {
    return JsonUtil.toJson(this)
}

/**
 * True only when year, month and day of month all match today's, in the device's default time zone
 * and calendar.
 */
fun Long.isSameDay(): Boolean {
    val today = Calendar.getInstance()
    val last = Calendar.getInstance()
    last.timeInMillis = this
    return today.get(Calendar.YEAR) == last.get(Calendar.YEAR) && today.get(Calendar.MONTH) == last.get(Calendar.MONTH) && today.get(
        Calendar.DATE
    ) == last.get(Calendar.DATE)
}

fun TextView?.enableLinkMovement() {
    this?.apply {
        movementMethod = LinkMovementMethod.getInstance()
        // Returning true consumes every long press, so no other long-click handling runs on this
        // view.
        setOnLongClickListener { true }
    }
}

fun Int.dp() = DisplayUtil.dipToPx(this)

val Int.dp: Int get() = DisplayUtil.dipToPx(this)

@JvmName("dpOf")
fun dp(value: Int) = DisplayUtil.dipToPx(value)

fun Int.dpValue() = DisplayUtil.dipToPx(this)

@JvmName("dpValueOf")
fun dpValue(dp: Int) = DisplayUtil.dipToPx(dp)

fun isNetworkConnected(): Boolean {
    val cm = AppContextUtil.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    // No active network counts as disconnected; a network that is still connecting counts as
    // connected.
    return activeNetwork?.isConnectedOrConnecting ?: false
}

fun getAppResources(): Resources = AppContextUtil.getAppContext().resources

fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.setGone() {
    this?.visibility = View.GONE
}

/** The same as setVisible, under the name several callers import. */
fun View?.visible() = setVisible()

/** The same as setGone, under the name several callers import. */
fun View?.gone() = setGone()

/** The same as setVisible, under the name several callers import. */
fun View?.show() = setVisible()

/** The same as setGone, under the name several callers import. */
fun View?.hide() = setGone()

fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.isVisible(): Boolean {
    return this?.visibility == View.VISIBLE
}

/**
 * Sets the layout size in px (fractions dropped); a view without layout params gets new ones.
 */
fun View?.setSizeFloat(width: Float, height: Float) {
    this ?: return
    val lp = layoutParams ?: android.view.ViewGroup.LayoutParams(width.toInt(), height.toInt())
    lp.width = width.toInt()
    lp.height = height.toInt()
    layoutParams = lp
}
