/*
 * Countdown display that pairs a remaining-time label with a progress bar; the owner calls
 * updateData with the elapsed and total seconds to refresh both.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TimeUtils

class FaceMaskProgressView(context: Context, attrs: AttributeSet?):
    FrameLayout(context, attrs) {

    companion object {
        private val TAG = "FaceMaskProgressView"
    }

    val mRootView: View = LayoutInflater.from(context).inflate(R.layout.face_mask_progress_view, this)

    var mCountDownTv: TextView? = null
    var mCountDownProgress: ProgressBar? = null
    /**
     * Format pattern read from resources; it receives the formatted remaining duration.
     */
    var freeTimeStr: String = ""

    init {
        mCountDownTv = mRootView.findViewById(R.id.face_mask_progress_count_down)
        mCountDownProgress = mRootView.findViewById(R.id.face_mask_progress)

        freeTimeStr = AppContext.getString(R.string.face_mask_show_face_time)
    }

    fun updateData(curSecond: Int, totalSeconds: Int) {
        mCountDownTv?.run {
            // The label shows totalSeconds minus curSecond, so 15 of 60 formats a remaining value
            // of 45.
            text = String.format(freeTimeStr, TimeUtils.formatDurationShort((totalSeconds - curSecond)))
        }
        // Percentage elapsed, truncated by toInt: 15 of 60 seconds gives 25.0 and therefore
        // progress 25. With totalSeconds 0, the float division yields NaN or Infinity, which toInt
        // turns into 0 or Int.MAX_VALUE.
        val progress = curSecond.toFloat() / totalSeconds.toFloat() * 1f * 100
        Logger2.info(TAG,
            "updateData curSecond = $curSecond, totalSeconds = $totalSeconds , progress = $progress.")
        mCountDownProgress?.run {
            setProgress(progress.toInt())
        }
    }
}
