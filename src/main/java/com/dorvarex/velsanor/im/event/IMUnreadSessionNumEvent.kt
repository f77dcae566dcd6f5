package com.dorvarex.velsanor.im.event

import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

/**
 * unreadSessionNum is a var, so any holder of the event can change it.
 */
@ProguardKeepClass
class IMUnreadSessionNumEvent(var unreadSessionNum: Int): SlyMessage
