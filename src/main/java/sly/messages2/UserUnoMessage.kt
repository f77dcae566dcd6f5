/*
 * Immutable SlyMessage that pairs a user id with a uno value.
 */
package sly.messages2

import tv.athena.core.sly.SlyMessage

class UserUnoMessage(val userId: Long, val uno: Long) : SlyMessage
