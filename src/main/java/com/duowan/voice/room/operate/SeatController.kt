/*
 * Takes a seat position and an optional callback that receives a Boolean.
 */
package com.duowan.voice.room.operate

class SeatController {
    fun requestSeat(position: Int, callback: ((Boolean) -> Unit)?) {

	}
}
