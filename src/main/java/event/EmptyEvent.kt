/*
 * SlyMessage event with no fields, so only its type carries meaning.
 */
package event

import tv.athena.core.sly.SlyMessage

class EmptyEvent : SlyMessage
