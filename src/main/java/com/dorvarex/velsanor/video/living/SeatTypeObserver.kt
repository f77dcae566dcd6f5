/*
 * Observes seat type changes and rebuilds the fragment's seat layout. Non-default types first load
 * video_seat_bg as a bitmap asynchronously; the default type updates at once with no bitmap. Both
 * paths then refresh the seat views, and null values are ignored.
 */
package com.dorvarex.velsanor.video.living

import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.lorranex.renlera.R
import com.dorvarex.velsanor.video.living.seat.SeatListView
import app.log3.Logger2

internal class SeatTypeObserver<T> constructor(private val fragment: BlinddateLivingFragment) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        // Emitted values must be Int or null for this cast to succeed.
        onSeatTypeChanged(o as Int?)
    }

    fun onSeatTypeChanged(integer: Int?) {
        Logger2.i("BlinddateLivingFragment", "getSeatTypeData seatType change $integer")
        integer?.let {
            if (it != SeatListView.defaultSeatType) {
                // load the drawable as a bitmap for the video seat layout
                GlideUtils.loadBitmap(fragment.context, R.drawable.video_seat_bg) { bitmap ->
                    Logger2.i("BlinddateLivingFragment", "drawableToBitmap")
                    // The bitmap callback can arrive after the fragment is detached, so attachment
                    // is checked again before its views are touched.
                    if (fragment.isAdded) {
                        fragment.updateSeatTypeView(it, bitmap)
                        fragment.refreshSeatViews()
                    } else {
                        Logger2.i("BlinddateLivingFragment", "getSeatTypeData has Destroy")
                    }
                }

            } else {
                fragment.updateSeatTypeView(it, null)
                fragment.refreshSeatViews()
            }
        }
    }
}
