/*
 * Gson TypeToken subclass that captures Object[] as its generic type.
 */
package com.dorvarex.velsanor.framework.util;

import com.google.gson.reflect.TypeToken;

/**
 * object array type token.
 */
class ObjectArrayTypeToken extends TypeToken<Object[]> {
    public ObjectArrayTypeToken() {
    }
}
