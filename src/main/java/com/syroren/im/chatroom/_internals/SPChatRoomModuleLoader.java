/*
 * Plugs the chat room module into the service provider. It registers an ID extension that converts
 * "chatRoom_<digits>" strings to ChatRoom ids and back, and it exposes a fresh ChatRoomServiceImpl
 * under the ChatRoomService key. Both directions return null for anything that is not a chat room.
 */
package com.syroren.im.chatroom._internals;

import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.chatroom.ChatRoomService;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.IDType;
import com.syroren.im.model.id.Identifiable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SPChatRoomModuleLoader implements ServiceProvider.ModuleLoader {

    @Override
    public void initModule() {
        registerIdentifiableExtension();
    }

    @Override
    public void deInitModule() {

    }

    @Override
    public Map<Class, ServiceProvider.Service> getServices() {
        // A new map and a new service instance are built on every call. Capacity 2 with load
        // factor 1 holds the single entry without resizing.
        return new HashMap<Class, ServiceProvider.Service>(2, 1F) {{
            put(ChatRoomService.class, new ChatRoomServiceImpl());
        }};
    }

    public static void registerIdentifiableExtension() {
        IDFactory.registerExtension(new IDFactory.Extension() {
            @Override
            public Identifiable makeId(String s) {
                // Example: "chatRoom_42" matches, and substring(9) skips the eight letters plus
                // the underscore, yielding 42. A digit run beyond the long range makes
                // Long.parseLong throw.
                if (s.matches("^" + "chatRoom" + "_\\d+$")) {
                    return new ChatRoom(Long.parseLong(s.substring(9)));
                }

                return null;
            }

            @Override
            public String makeString(Identifiable id) {
                if (id instanceof ChatRoom) {
                    // Locale.US keeps the digits ASCII so the string round-trips through makeId;
                    // for example, id 42 becomes "chatRoom_42".
                    return String.format(Locale.US,
                            "%s_%d",
                            "chatRoom",
                            id.getId());
                }

                return null;
            }

            @Override
            public IDType makeType(Identifiable id) {
                if (id instanceof ChatRoom) {
                    return IDType.CHAT_ROOM;
                }

                return null;
            }
        });
    }
}
