/*
 * Declares an event message carrying a nullable music id string.
 */
package app.events

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class MusicIdMessage(val musicId: String?) : SlyMessage
