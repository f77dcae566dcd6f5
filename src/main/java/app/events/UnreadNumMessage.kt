package app.events

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 未读消息
 */
@DontProguardClass
class UnreadNumMessage(val unreadNum: Int) : SlyMessage
