/*
 * SlyMessage type with no fields, so only its class identifies it.
 */
package sly.events

import tv.athena.core.sly.SlyMessage

class SlyEvent:SlyMessage
