/*
 * Declares another event message type that carries no data.
 */
package app.events

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class MarkerMessage : SlyMessage
