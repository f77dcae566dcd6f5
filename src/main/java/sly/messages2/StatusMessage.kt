/*
 * Immutable SlyMessage carrying a user id, a numeric code and a description.
 */
package sly.messages2

import tv.athena.core.sly.SlyMessage

class StatusMessage(val userId: Long, val code: Int, val description: String) :  SlyMessage
