/*
 * Finds module loader classes by name from a fixed list rather than by scanning the classpath.
 * loadClasses keeps names that start with the prefix and that the filter accepts, loads each with
 * Class.forName, and keeps the concrete ones assignable to originClass. A name that fails to load
 * is logged and skipped, so it simply drops out of the result.
 */
package com.syroren.im._internals.utility;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;

import java.util.HashSet;
import java.util.Set;

class ReflectionExt {

    public interface Filter {
        boolean shouldAccept(String clsName);
    }

    public static String[] moduleLoaderClassNames = {
            "com.syroren.im._internals.SPCoreModuleLoader",
            "com.syroren.im.chatroom._internals.SPChatRoomModuleLoader",
            "com.syroren.im.channel._internals.SPChannelModuleLoader",
            "com.syroren.im._internals.SPChatStoreModuleLoader",
            "com.syroren.im.db._internals.SPDBModuleLoader"
    };

    public static Set<Class<?>> loadClasses(String prefix, Class<?> originClass, Filter filter) {
        Set<Class<?>> set = new HashSet<>();
        for (String clsName : moduleLoaderClassNames) {
            if (clsName.startsWith(prefix)) {
                if (filter.shouldAccept(clsName)){
                    try {
                        Class<?> cls = Class.forName(clsName);
                        // Interfaces are left out because ServiceProvider instantiates every
                        // returned class with newInstance.
                        if (!cls.isInterface() && originClass.isAssignableFrom(cls)) {
                            set.add(cls);
                        }
                    } catch (Exception e) {
                        Log.error("ReflectionExt", LogBuilder.from("loadClasses").with("error"));
                    }
                }
            }
        }
        return set;
    }

}
