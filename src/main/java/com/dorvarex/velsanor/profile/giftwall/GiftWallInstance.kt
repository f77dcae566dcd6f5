/*
 * Empty singleton object with no members or state.
 */
package com.dorvarex.velsanor.profile.giftwall

object GiftWallInstance
