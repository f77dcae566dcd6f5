/*
 * An empty internal singleton object, visible only inside its own module.
 */
package com.dorvarex.velsanor.home.page.match

internal object MatchRoomInstance
