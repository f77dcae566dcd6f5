/*
 * Reads a field declared directly on mClass, not an inherited one, from owner via reflection,
 * returning null both on any failure and for a null value.
 */
package com.dorvarex.velsanor.framework.util;

import com.lorranex.meta.privacy.fix.ReflectionHook;

import java.lang.reflect.Field;

public class ItemMessage {
    public static Object getFieldValue(Class<?> mClass, String name, Object owner) {
        try {
            //获取指定属性
            Field field = mClass.getDeclaredField(name);
            field.setAccessible(true);
            Object obj = ReflectionHook.getFieldValue(field, owner);
            return obj;

        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }
}
