/*
 * Captures the generic type HashMap<String, String> as a Gson TypeToken subclass for deserializing
 * string maps.
 */
package com.zalsaza.gpuimagefilter.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>>
{
    public StringMapTypeToken() {
    }
}
