/*
 * Forwards each proxied call to the original target, first logging a stack trace with the target
 * class, method name and arguments when the method name contains "get"; target must be set before
 * use.
 */
package com.dorvarex.velsanor.hookutils;

import com.dorvarex.velsanor.framework.util.StackTraceUtils;
import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

class DefaultHookHandler implements InvocationHandler {

    //原始的宿主对象
    public Object target;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        if (method.getName().contains("get")) {
            StackTraceUtils.logStack("HookHandler", "hooked " + target.getClass().getName() + "::" + method.getName() + "，" + "args:" + Arrays.toString(args));
        }
        return MethodInvokeFix.invoke(method, target, args);
    }

}
