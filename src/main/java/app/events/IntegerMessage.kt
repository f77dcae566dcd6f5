/*
 * Declares an event message that carries one nullable integer, num.
 */
package app.events

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class IntegerMessage(val num: Int?) : SlyMessage
