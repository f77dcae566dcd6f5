/*
 * SlyMessage data class carrying a single uid.
 */
package event

import tv.athena.core.sly.SlyMessage

data class WelcomeMsgEvent(val uid: Long) : SlyMessage
