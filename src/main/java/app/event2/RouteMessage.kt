/*
 * Field-less Sly message type; only its class identifies the event.
 */
package app.event2

import tv.athena.core.sly.SlyMessage

class RouteMessage : SlyMessage
