/*
 * Builds user requests and submits them through HummerNative.sdkProcess, discarding whatever it
 * returns. The three mark methods build the same UserObjectRequest from an id and a user. They
 * differ only in the packetType assigned before submission: 704 for blocked, 702 for unblocked and
 * 703 for muted. The type must be set before sdkProcess is called, since that call receives the
 * packet as it stands.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

public class UserRelationBridge {

    public static void sendUserHandle(long requestId) {
        HummerNative.sdkProcess(new UserRequests.LongRequest(requestId));
    }

    public static void markUserBlocked(long id, User user) {
        BridgePackets.BasePacket request = new UserRequests.UserObjectRequest(id, user);
        request.packetType = 704;
        HummerNative.sdkProcess(request);
    }

    public static void markUserUnblocked(long id, User user) {
        BridgePackets.BasePacket request = new UserRequests.UserObjectRequest(id, user);
        request.packetType = 702;
        HummerNative.sdkProcess(request);
    }

    public static void markUserMuted(long id, User user) {
        BridgePackets.BasePacket request = new UserRequests.UserObjectRequest(id, user);
        request.packetType = 703;
        HummerNative.sdkProcess(request);
    }

}
