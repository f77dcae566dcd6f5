/*
 * Declares an empty class that has no members, no state and no behavior.
 */
package com.duowan.voice.room.more.settings

class RoomManagersPlaceholder
