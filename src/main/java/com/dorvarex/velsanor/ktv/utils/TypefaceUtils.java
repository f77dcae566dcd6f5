/*
 * Loads fonts from the app's assets by path and keeps each one in a static map, so each asset is
 * decoded once per name.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.graphics.Typeface;

import java.util.HashMap;

import tv.athena.util.AppContextUtil;

public class TypefaceUtils {
    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(String name) {
        Typeface typeface = typefaceCache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(AppContextUtil.appContext.getAssets(), name);
            } catch (Exception exception) {
                exception.printStackTrace();
                // Failures are not cached, so a missing asset is tried again on every call.
                return null;
            }
            typefaceCache.put(name, typeface);
        }
        return typeface;
    }
}
