/*
 * Sly message holding mutable route, session, payload, referrer and source flags; data class gives
 * value equality.
 */
package app.event2

import tv.athena.core.sly.SlyMessage

data class IMRouteEvent(
        var route: String,
        var sessionId: Long,
        var sessionType: Int,
        var data: String,
        var referrer: String,
        var showGift: Boolean,
        var isFromDialog: Boolean,
        var isFromDynamic: Boolean
) : SlyMessage
