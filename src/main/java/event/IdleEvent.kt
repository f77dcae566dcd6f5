/*
 * SlyMessage event with no fields, so receivers react to its type alone.
 */
package event

import tv.athena.core.sly.SlyMessage

class IdleEvent : SlyMessage
