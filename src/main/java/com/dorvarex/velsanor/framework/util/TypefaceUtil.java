/*
 * Loads typefaces from app assets by path and caches each successful load in a static map.
 */
package com.dorvarex.velsanor.framework.util;

import android.graphics.Typeface;

import java.util.HashMap;

import tv.athena.util.AppContextUtil;

public class TypefaceUtil {
    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();


    public static Typeface loadTypeface(String asset) {
        Typeface tf = typefaceCache.get(asset);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(AppContextUtil.appContext.getAssets(), asset);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are not cached, so the next call for the same path tries the load
                // again.
                return null;
            }
            typefaceCache.put(asset, tf);
        }
        return tf;
    }

}
