/*
 * Shows toasts from any thread by posting to the main looper. Except on API 28, where each call
 * builds a new Toast, it stops the same text from reappearing within its display time. The current
 * Toast, the last message and the last show time are kept across calls.
 */
package com.norvino.voicegroup.util

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.jvm.JvmOverloads
import tv.athena.util.AppContextUtil

object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null
    private var lastShowTime: Long = 0
    private var lastMessage: String? = null
    private const val TOAST_LONG_TIME = 3500
    private const val TOAST_SHORT_TIME = 2000
    private var currentTime: Long = 0

    @JvmOverloads
    fun show(text: CharSequence?, type: Int = Toast.LENGTH_SHORT, gravity: Int = 0) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Because the work is posted, even a caller already on the main thread sees the toast on a
        // later loop pass, not within this call.
        mainHandler.post { showNow(text, type, gravity) }
    }

    fun showInternal(message: CharSequence?, type: Int, gravity: Int) {
        message ?: return
        var duration = type
        if (type != Toast.LENGTH_SHORT && type != Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT
        }
        if (toast == null || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            toast = Toast.makeText(AppContextUtil.getAppContext(), "", duration)
            toast?.run {
                setText(message)
                setGravity(gravity, 0, 0)
                show()
            }
            lastShowTime = System.currentTimeMillis()
        } else {
            currentTime = System.currentTimeMillis()

            // A repeat of lastMessage is shown again only after 3500 ms for a long toast or 2000
            // ms for a short one; a short repeat 1500 ms later is dropped.
            val minInterval = if (duration == Toast.LENGTH_LONG) {
                TOAST_LONG_TIME.toLong()
            } else {
                TOAST_SHORT_TIME.toLong()
            }

            val elapsed = currentTime - lastShowTime
            if (message == lastMessage) {
                if (elapsed > minInterval) {
                    toast?.show()
                    lastShowTime = currentTime
                }
            } else {
                // A different text gets a fresh Toast instead of reusing the old one.
                lastMessage = message.toString()
                toast = Toast.makeText(AppContextUtil.getAppContext(), "", duration)
                toast?.run {
                    setText(message)
                    setGravity(gravity, 0, 0)
                    show()
                }
                System.currentTimeMillis()
                lastShowTime = currentTime
            }
        }
    }

    private fun showNow(message: CharSequence?, duration: Int, gravity: Int) {
        showInternal(message, duration, gravity)
    }
}
