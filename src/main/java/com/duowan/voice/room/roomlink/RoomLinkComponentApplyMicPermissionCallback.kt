package com.duowan.voice.room.roomlink

/**
 * This result callback keeps a reference to the component until it is invoked or dropped.
 */
private class RoomLinkComponentApplyMicPermissionCallback(private val component: RoomLinkComponent) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The mic permission's answer: granted applies for a seat.
        if (success) component.applyLink("1") else app.log3.Logger2.info(component.logTag, "apply link without mic permission")
    }
}
