/*
 * Declares a SlyMessage type with no fields or payload.
 */
package app.message2

import tv.athena.core.sly.SlyMessage

class EmptyMessage : SlyMessage
