/*
 * SlyMessage type with no fields, so only its class identifies it.
 */
package sly.messages2

import tv.athena.core.sly.SlyMessage

class EmptyMessage: SlyMessage
