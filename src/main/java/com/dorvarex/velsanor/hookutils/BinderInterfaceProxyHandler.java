/*
 * Wraps a binder in its interface through the stub class's static asInterface, then forwards each
 * proxied call to that wrapper, logging a stack trace first when the method name contains "get".
 */
package com.dorvarex.velsanor.hookutils;

import android.annotation.TargetApi;
import android.os.IBinder;

import com.dorvarex.velsanor.framework.util.StackTraceUtils;
import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

public class BinderInterfaceProxyHandler implements InvocationHandler {
    public Object stub;

    /**
     * The null receiver works because asInterface is static; any lookup or call failure becomes a
     * RuntimeException without the original cause.
     */
    public BinderInterfaceProxyHandler(IBinder rawBinder, Class<?> classType) {
        try {
            Method method = classType.getDeclaredMethod("asInterface", IBinder.class);
            stub = MethodInvokeFix.invoke(method, null, rawBinder);
        } catch (Exception e) {
            throw new RuntimeException("hooked failed!");
        }
    }

    @TargetApi(11)
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Matching is by substring, so any name containing "get" anywhere is logged, not only
        // prefixed getters.
        if (method.getName().contains("get")) {
            StackTraceUtils.logStack("BinderHookHandler", "hooked " + stub.getClass().getName() + "::" + method.getName() + "，" + "args:" + Arrays.toString(args));
        }
        return MethodInvokeFix.invoke(method, stub, args);
    }

}
