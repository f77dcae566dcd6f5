/*
 * Static entry points that build a blacklist event and hand it to HummerNative.sdkProcess; the
 * three user calls share EventBlock and differ only in the event code they set.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

public class BlacklistNative {
    public static void listBlacklist(long requestId) {
        HummerNative.sdkProcess(new BlacklistEvent.EventListBlacklist(requestId));
    }

    public static void isBlocked(long requestId, User user) {
        BlacklistEvent.EventBlock rawNotification = new BlacklistEvent.EventBlock(requestId, user);
        // The constructor always sets EVENT_BLACKLIST_BLOCK, so this overwrite must come after it
        // or the request would be sent as a block.
        rawNotification.event = BlacklistEvent.EVENT_BLACKLIST_IS_BLOCKED;
        HummerNative.sdkProcess(rawNotification);
    }

    public static void block(long requestId, User user) {
        BlacklistEvent.EventBlock rawNotification = new BlacklistEvent.EventBlock(requestId, user);
        rawNotification.event = BlacklistEvent.EVENT_BLACKLIST_BLOCK;
        HummerNative.sdkProcess(rawNotification);
    }

    public static void unblock(long requestId, User user) {
        BlacklistEvent.EventBlock rawNotification = new BlacklistEvent.EventBlock(requestId, user);
        rawNotification.event = BlacklistEvent.EVENT_BLACKLIST_UNBLOCK;
        HummerNative.sdkProcess(rawNotification);
    }
}
