/*
 * Finishes the component's activity, doing nothing once it has none.
 */
package com.duowan.voice.room.roomlink

private class RoomLinkComponentFinishActivityAction(private val component: RoomLinkComponent) : () -> Unit {
    override operator fun invoke() { component.activity?.finish() }
}
