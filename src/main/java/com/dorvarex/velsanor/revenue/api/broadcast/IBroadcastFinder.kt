/*
 * Pairs a host layout, which may be null, with its show filter.
 */
package com.dorvarex.velsanor.revenue.api.broadcast

import android.widget.FrameLayout

interface IBroadcastFinder {

    fun container(): FrameLayout?

    fun filter(): IShowFilter

}
