/*
 * Routes Java calls to a native core library that is loaded when the class is first initialised.
 * Most requests build a bridge packet, serialise it into a pooled 4096-byte buffer, and pass its
 * packet type and bytes to nativeSdkProcess, returning the native long result. init follows the
 * same pattern through nativeInit. Native code reports back through notificationCallback, which
 * sends one packet type to the engine's login callbacks and every other type to the listeners in a
 * static set. All members are static, so the loaded library and the listener set are shared by the
 * whole process.
 */
package com.syroren.im._internals.bridge.helper;

import android.util.Log;

import com.syroren.im._internals.ChatServiceImpl;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.MessageOptions;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.message.TextMessage;
import com.syroren.im.model.option.FetchStrategy;
import com.syroren.im.model.option.HummerOptions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * provides JNI native methods here
 */
public class HummerNative {

    private static final String TAG = "HummerNativeJ";
    /**
     * The copy-on-write set keeps one entry per listener even if the same listener is registered
     * twice. Iteration works on a snapshot, so a listener added during a dispatch is first called
     * on the next notification.
     */
    private static final Set<NotificationListener> mNotificationListeners = new CopyOnWriteArraySet<>();

    // native library
    static {
        // A failed load is only printed and logged, so class initialisation still succeeds. Any
        // later call to one of the native methods then throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("core");    // load our own library
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "load core sdk failed!");
        }
    }

    private static native long nativeInit(byte[] p);

    private static native String nativeSdkGetVersion();

    private static native int nativeSdkGetState(long p);

    private static native String nativeMakeUUID();

    private static native long nativeGetSyncTs();


    public static native long nativeSdkProcess(int type, byte[] p);

    public static native long nativeAddMessageListener();

    public static native long nativeRemoveMessageListener();

    public static native long nativeStartReceiveIMMessage(long p);

    public static native long nativeAddMemberListener();

    public static native long nativeRemoveMemberListener();

    public static native long nativeAddRoomListener();

    public static native long nativeRemoveRoomListener();

    public static native TextMessage nativeCreateTextMessage(String content);

    /**
     * Receives every notification except packet type 108, together with its raw body bytes, so an
     * implementation must check the packet type itself to pick out the ones it handles.
     */
    public interface NotificationListener {
        void handleNotify(int packetType, byte[] notificationBody);
    }

    /**
     * Packs the id, the app id and both flags into a FlagsPacket, which nativeInit receives as
     * serialised bytes. The long it returns is passed straight back to the caller.
     */
    public static long init(long id, String appId, boolean isDebug, boolean isOverSeas) {
        Protocol.ProtocolMessage p = new BridgePackets.FlagsPacket(id, appId, isDebug, isOverSeas);
        Protocol.NativeBuffer buffer = new Protocol.NativeBuffer(4096, Protocol.BufferPool.acquire());
        // The pooled buffer is released after nativeInit returns or fails.
        try {
            return nativeInit(p.serialize(buffer));
        } finally {
            buffer.freeBuffer();
        }
    }

    public static String getSdkVersion() {
        return nativeSdkGetVersion();
    }

    public static void startReceiveIMMessage(long handle) {
        nativeStartReceiveIMMessage(handle);
    }

    public static String makeUUID() {
        return nativeMakeUUID();
    }

    public static long getSyncTs() {
        return nativeGetSyncTs();
    }

    /**
     * Shared path for every request. The packet type selects the native handler and the serialised
     * fields are its payload. The pooled buffer is freed after the native call returns or fails.
     */
    public static long sdkProcess(BridgePackets.BasePacket basePacket) {
        Protocol.NativeBuffer buffer = new Protocol.NativeBuffer(4096, Protocol.BufferPool.acquire());
        try {
            return nativeSdkProcess(basePacket.getPacketType(), basePacket.serialize(buffer));
        } finally {
            buffer.freeBuffer();
        }
    }

    public static void registerNotificationListener(NotificationListener listener) {
        // Null listeners are dropped without error. The lock shared with notificationCallback
        // makes a registration wait until any dispatch in progress has finished.
        if (listener != null) {
            synchronized (mNotificationListeners) {
                mNotificationListeners.add(listener);
            }
        }
    }

    public static int getState(long id) {
        return nativeSdkGetState(id);
    }

    public static long login(long id, long userid, String token, byte[] os, int pushId, boolean isLongToken) {
        return sdkProcess(new BridgePackets.ExtendedPacket(id, userid, token, os, pushId, isLongToken));
    }

    public static long logout(long id) {
        return sdkProcess(new BridgePackets.LongPacket(id));
    }

    public static long refreshToken(long id, String token, HummerOptions options) {
        return sdkProcess(new BridgePackets.StringTokenPacket(id, token, options));
    }

    /**
     * Reuses the StringTokenPacket payload but replaces the packet type set by its constructor
     * with 202. nativeSdkProcess therefore sends the same fields to a different handler than
     * refreshToken does.
     */
    public static long refreshToken1(long id, String token, HummerOptions options) {
        BridgePackets.BasePacket packet = new BridgePackets.StringTokenPacket(id, token, options);
        packet.packetType = 202;
        return sdkProcess(packet);
    }

    /**
     * The byte-array overload serialises the token with BytesTokenPacket and sends it as packet
     * type 205.
     */
    public static long refreshToken1(long id, byte[] token, HummerOptions options) {
        BridgePackets.BasePacket packet = new BridgePackets.BytesTokenPacket(id, token, options);
        packet.packetType = 205;
        return sdkProcess(packet);
    }

    /**
     * The native result is discarded here, unlike the overload below that returns it.
     */
    public static void sendMessage(long requestId, Message message, MessageOptions options) {
        sdkProcess(new BridgePackets.MessageContentPacket(requestId, message, options));
    }

    public static long sendMessage(long requestId, ChatServiceImpl.OutgoingMessagePacket outgoingMessage) {
        return sdkProcess(new BridgePackets.ChatOptionsPacket(requestId, outgoingMessage));
    }

    public static void revokeMessage(long requestId, Message message) {
        sdkProcess(new BridgePackets.MessagePacket(requestId, message));
    }

    public static void commitMessage(long requestId, String uuid) {
        sdkProcess(new BridgePackets.SessionTokenPacket(requestId, uuid));
    }

    public static void sendReceiptMessage(long requestId, Identifiable conversationId, Long timestamp, Set<String> uuids) {
        sdkProcess(new BridgePackets.IdentifiableTagsPacket(requestId, conversationId, timestamp, uuids));
    }

    /**
     * setDebugMode, disableLogConsole and setLogCallback all send a FlagPacket. The first and last
     * overwrite its type with 110 and 111, while disableLogConsole keeps whatever type the
     * FlagPacket constructor sets.
     */
    public static long setDebugMode(boolean on) {
        BridgePackets.BasePacket packet = new BridgePackets.FlagPacket(on);
        packet.packetType = 110;
        return sdkProcess(packet);
    }

    public static long disableLogConsole(boolean disable) {
        return sdkProcess(new BridgePackets.FlagPacket(disable));
    }

    public static long setLogCallback(boolean On) {
        BridgePackets.BasePacket packet = new BridgePackets.FlagPacket(On);
        packet.packetType = 111;
        return sdkProcess(packet);
    }

    public static long setLogLevel(int level) {
        return sdkProcess(new BridgePackets.IntPacket(level));
    }

    public static long uploadLog(String content) {
        return sdkProcess(new BridgePackets.LabelPacket(content));
    }

    public static long setLogFilePath(String filePath) {
        return sdkProcess(new BridgePackets.KeyPacket(filePath));
    }

    public static long reportReturnCode(String eventConst, long seq, int rc) {
        return sdkProcess(new BridgePackets.NamedCountPacket(eventConst, seq, rc));
    }

    public static long setStrategy(FetchStrategy strategy, boolean async) {
        return sdkProcess(new BridgePackets.FetchPacket(strategy, async));
    }

    public static long logText(int level, int facility, String category, String text, String file) {
        return sdkProcess(new BridgePackets.MultiFieldPacket(level, facility, category, text, file));
    }

    /**
     * Runs on whatever thread the native side calls from. Listeners are called one after another
     * while the set's lock is held, so a slow listener delays other notifications and
     * registrations. An exception from one listener ends the loop and propagates to the native
     * caller.
     */
    public static void notificationCallback(int packetType, byte[] notificationBody) {
        // packet type 108 is handled by the engine instead of the listeners
        if (packetType == 108) {
            HummerEngine.loginCallbacks().handleLoginNotify(notificationBody);
            return;
        }

        synchronized (mNotificationListeners) {
            for (NotificationListener listener : mNotificationListeners) {
                listener.handleNotify(packetType, notificationBody);
            }
        }
    }
}
