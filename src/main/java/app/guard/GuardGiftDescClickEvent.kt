/*
 * Immutable message carrying a target uid, with data-class value equality.
 */
package app.guard

import tv.athena.core.sly.SlyMessage

data class GuardGiftDescClickEvent(val targetUid: Long) : SlyMessage
