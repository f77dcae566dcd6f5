/*
 * Plugs the core module into ServiceProvider. initModule registers an IDFactory extension that
 * converts User, Group and AppSession ids to and from strings. getServices supplies the chat,
 * channel-state, blacklist and roaming service instances keyed by their interface.
 */
package com.syroren.im._internals;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.id.AppSession;
import com.syroren.im.model.id.Group;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.IDType;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.service.BlacklistService;
import com.syroren.im.service.ChannelStateService;
import com.syroren.im.service.ChatService;
import com.syroren.im.service.RoamingService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SPCoreModuleLoader implements ServiceProvider.ModuleLoader {
    private static void registerIdExtension() {
        IDFactory.registerExtension(new IDFactory.Extension() {
            @Override
            public Identifiable makeId(String idString) {
                // The regex requires only digits after the prefix, so substring(5) drops "user_"
                // and "user_42" becomes User 42. Too many digits make Long.parseLong throw
                // NumberFormatException.
                if (idString.matches("^user_\\d+$")) {
                    return new User(Long.parseLong(idString.substring(5)));
                } else if (idString.matches("^group_\\d+$")) {
                    // substring(6) skips "group_"; for example, "group_7" becomes Group 7.
                    return new Group(Long.parseLong(idString.substring(6)));
                } else if (idString.contains("app_")) {
                    // A limit of 3 keeps underscores inside the type. "app_12_chat_room" splits
                    // into "app", "12" and "chat_room", giving id 12 and type "chat_room".
                    String[] splitIdString = idString.split("_", 3);
                    // Expected form: app_<id>_<type>
                    if (splitIdString.length < 3) {
                        Log.e("SPCoreModuleLoader", LogBuilder.forTag("IDFactory.Extension").withSubTag("AppSession").format(
                                "error",
                                "[Format error]: format should be app_xxx"
                        ));
                        return null;
                    }
                    long id = Long.parseLong(splitIdString[1]);
                    String type = splitIdString[2];
                    return new AppSession(type, id, null);
                } else {
                    return null;
                }
            }

            @Override
            public String makeString(Identifiable id) {
                if (id instanceof User) {
                    // Locale.US keeps the digits ASCII, so the output matches the \d+ patterns in
                    // makeId and the string parses back to an equal id.
                    return String.format(Locale.US, "%s_%d", "user", id.getId());
                } else if (id instanceof Group) {
                    return String.format(Locale.US, "%s_%d", "group", id.getId());
                } else if (id instanceof AppSession) {
                    // Writes the id before the type, for example "app_12_chat_room", which is the
                    // order makeId expects.
                    return String.format(Locale.US, "%s_%d_%s", "app", id.getId(), ((AppSession) id).getType());
                } else {
                    return null;
                }
            }

            @Override
            public IDType makeType(Identifiable id) {
                if (id instanceof User) {
                    return IDType.USER;
                } else if (id instanceof Group) {
                    return IDType.GROUP;
                } else if (id instanceof AppSession) {
                    return IDType.APP_SESSION;
                } else {
                    // Identifiable types other than these three get null from all three methods.
                    return null;
                }
            }
        });
    }

    @Override
    public void deInitModule() {

    }

    @Override
    public Map<Class, ServiceProvider.Service> getServices() {
        // Each call builds a new map holding new service instances, so callers that call it twice
        // get separate objects; the blacklist and channel-state listener sets, however, are static
        // and therefore shared.
        return new HashMap<Class, ServiceProvider.Service>() {
            {
                put(ChatService.class, new ChatServiceImpl());
                put(ChannelStateService.class, new ChannelStateServiceImpl());
                put(BlacklistService.class, new BlacklistServiceImpl());
                put(RoamingService.class, new RoamingServiceImpl());
            }
        };
    }

    @Override
    public void initModule() {
        registerIdExtension();
    }
}
