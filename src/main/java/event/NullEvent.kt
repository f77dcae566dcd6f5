/*
 * SlyMessage event with no fields, told apart from other events only by type.
 */
package event

import tv.athena.core.sly.SlyMessage

class NullEvent : SlyMessage
