/*
 * Declares a Sly message type that carries no data.
 */
package sly.messages

import tv.athena.core.sly.SlyMessage

class EmptyMessage : SlyMessage
