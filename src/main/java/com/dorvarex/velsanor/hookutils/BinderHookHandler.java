/*
 * Serves as the handler for a proxy standing in for a raw binder: queryLocalInterface returns a
 * new proxy of interfaceType routed through BinderInterfaceProxyHandler, and other calls go to the
 * original binder. All three fields must be set first.
 */
package com.dorvarex.velsanor.hookutils;

import android.os.IBinder;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BinderHookHandler implements InvocationHandler {
    //要hooked的interface
    public Class<?> interfaceType;
    //binder接口私有实现类
    public Class<?> stubClass;
    //原始hook的binder对象
    public IBinder binder;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("queryLocalInterface".equals(method.getName())) {
            // A new interface proxy and asInterface wrapper are built on each call, not cached.
            return Proxy.newProxyInstance(proxy.getClass().getClassLoader(), new Class[]{interfaceType}, new BinderInterfaceProxyHandler(binder, stubClass));
        }
        return MethodInvokeFix.invoke(method, binder, args);
    }
}
