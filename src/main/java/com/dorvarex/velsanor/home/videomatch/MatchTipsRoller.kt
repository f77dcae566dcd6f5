/*
 * Cycles through a list of tip strings on a TextView by posting itself to a main-looper Handler.
 * start shows the first tip, and each later run shows the next tip after `duration` milliseconds,
 * wrapping around to the first tip when the list ends. stop removes pending posts and drops the
 * view reference, so later calls draw nothing. Each tip is styled by highlightTip before it is
 * shown.
 */
package com.dorvarex.velsanor.home.videomatch

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.log3.Logger2

class MatchTipsRoller(
    private val tips: List<String>, private var targetTextView: TextView?, private val duration: Long
) : Runnable {
    companion object {
        val TAG = "MatchTipsRoller"
    }

    private var index = 0

    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        showNextTip()
    }

    fun stop() {
        handler.removeCallbacks(this)
        targetTextView = null
    }

    fun showNextTip() {
        Logger2.info(TAG, "switch text for index $index. total size is ${tips.size}")
        // The list must not be empty, because a size of 0 makes the modulo throw. With three tips,
        // index 0, 1, 2, 3 shows tips 0, 1, 2, 0.
        targetTextView?.text = highlightTip(tips[(index++) % tips.size])
        handler.postDelayed(this, duration)
    }

    override fun run() {
        showNextTip()
    }

    /**
     * Only the first line is scanned, so text with no "\n" gets no spans. For "Ann likes Bob\nhi",
     * the spaces sit at 3 and 9, so 0..3 ("Ann") and 9..13 (" Bob", leading space included) turn
     * white. A first line with fewer than two spaces comes back unstyled.
     */
    fun highlightTip(content: String): SpannableString {
        Logger2.info(TAG, "content = $content")
        val newSpannableString = SpannableString(content)
        val firstSplitIndex = content.indexOf("\n")
        var firstSpaceIndex = -1
        var secondSpaceIndex = -1
        for (i in 0 until firstSplitIndex) {
            if (content[i] == ' ') {
                if (firstSpaceIndex == -1) {
                    firstSpaceIndex = i
                } else {
                    secondSpaceIndex = i
                    break
                }
            }
        }
        if (firstSpaceIndex != -1 && secondSpaceIndex != -1) {
            val firstName = content.substring(0, firstSpaceIndex)
            newSpannableString.setSpan(
                ForegroundColorSpan(Color.WHITE), 0, firstName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            val secondName = content.substring(secondSpaceIndex, firstSplitIndex)
            newSpannableString.setSpan(
                ForegroundColorSpan(Color.WHITE),
                secondSpaceIndex,
                secondSpaceIndex + secondName.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            Logger2.info(TAG, "firstName = $firstName, secondName = $secondName")
        }
        return newSpannableString
    }
}
