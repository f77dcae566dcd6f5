/*
 * Replacement for Method.invoke that forwards to ReflectionHook and returns null for a null
 * method.
 */
package com.lorranex.meta.privacy.fix;

import com.lorranex.meta.privacy.AsmField;

import java.lang.reflect.Method;

public class MethodInvokeFix {
    // Replaces calls to Method.invoke (invokevirtual) with a hooked reflective call
    @AsmField(oriAccess = 182, oriClass = Method.class)
    public static Object invoke(Method method, Object obj, Object... args) {
        if (method == null) {
            return null;
        }
        // Null or empty args use the two-argument overload instead of passing the array along.
        if (args != null && args.length != 0) {
            return ReflectionHook.invokeMethod(method, obj, args);
        }
        return ReflectionHook.invokeMethod(method, obj);
    }
}
