/*
 * Reads a field declared on clz itself, private ones included, from obj. Any failure, such as a
 * missing name, is printed and yields null.
 */
package com.dorvarex.velsanor.ktv.utils;

import com.lorranex.meta.privacy.fix.ReflectionHook;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static Object getFieldValue(Class<?> clz,String fieldName, Object obj) {
        try {
            Field field = clz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return ReflectionHook.getFieldValue(field, obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
