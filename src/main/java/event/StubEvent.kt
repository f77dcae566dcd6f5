/*
 * SlyMessage event with no fields or behaviour beyond its type.
 */
package event

import tv.athena.core.sly.SlyMessage

class StubEvent : SlyMessage
