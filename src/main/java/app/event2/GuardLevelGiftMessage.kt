/*
 * Sly message carrying a user id, a guard-level gift and a nullable list of longs.
 */
package app.event2

import com.velsanor.proto.relation.nano.Guard

import tv.athena.core.sly.SlyMessage

class GuardLevelGiftMessage(val uid: Long, val gift: Guard.GuardLevelGift, val guardGiftList: List<Long>?) : SlyMessage
