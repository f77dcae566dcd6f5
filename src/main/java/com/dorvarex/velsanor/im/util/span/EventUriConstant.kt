/*
 * Names custom-scheme URIs for rich message events and extracts the host or path of each by
 * parsing its value.
 */
package com.dorvarex.velsanor.im.util.span

import android.net.Uri

enum class EventUriConstant(val value: String) {
    EventFlippedChat("RichEvent://flippedChat/"),
    EventInviteFlippedChat("RichEvent://inviteFlippedChat/"),
    EventInviteFlippedChatTip("RichEvent://inviteFlippedChatTip/"),

    EventCallVideo("RichEvent://callVideo/"),

    EventSweetKissMsgClick("RichEvent://sweetKissCheck/"),
    EventSweetKissUpGradeMsgClick("RichEvent://sweetKissCheckUpGrade/");

    /**
     * Parses value anew on each call, e.g. callVideo for EventCallVideo; a part the parse does not
     * find comes back as an empty string.
     */
    fun getHost(): String {
        val uri = Uri.parse(value)
        return uri.host ?: ""
    }

    fun getPath(): String {
        val uri = Uri.parse(value)
        return uri.path ?: ""
    }
}
