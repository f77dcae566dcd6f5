package com.duowan.voice.room.roomlink

/**
 * This result callback keeps a reference to the component until it is invoked or dropped.
 */
private class RoomLinkComponentHandleApplyLinkClick1(private val component: RoomLinkComponent) : (Boolean) -> Unit {
    external override fun invoke(success: Boolean)
}
