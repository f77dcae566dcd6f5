/*
 * Declares one call that builds a LiveRoomComponentManager from component config names; sid may be
 * null and the mode defaults to NORMAL.
 */
package com.dorvarex.velsanor.blinddate

import tv.athena.live.base.LiveRoomBzMode
import tv.athena.live.base.manager.LiveRoomComponentManager

interface ILiveSdkHelper {
    fun initComponent(sid: String? = null, componentConfigs: List<String>, liveRoomBzMode: LiveRoomBzMode = LiveRoomBzMode.NORMAL): LiveRoomComponentManager
}
