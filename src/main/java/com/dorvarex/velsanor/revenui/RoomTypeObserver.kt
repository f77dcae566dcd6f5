/*
 * Copies each non-null room type value from LiveData into the given SVGA data; a null value leaves
 * the previous roomType unchanged.
 */
package com.dorvarex.velsanor.revenui

import androidx.lifecycle.Observer
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService

internal class RoomTypeObserver<T>(private val svgaData: IGiftUIService.SVGAData) : Observer<Int?> {

    override fun onChanged(t: Int?) {
        onRoomTypeChanged(t)
    }

    fun onRoomTypeChanged(integer: Int?) {
        integer?.let { svgaData.roomType = it }
    }
}
