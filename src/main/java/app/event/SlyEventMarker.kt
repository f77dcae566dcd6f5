/*
 * Declares a field-free message type that can be posted as a SlyMessage.
 */
package app.event

import tv.athena.core.sly.SlyMessage

class SlyEventMarker : SlyMessage
