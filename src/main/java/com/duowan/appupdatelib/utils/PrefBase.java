/*
 * Wraps a SharedPreferences so that every value, booleans and ints included, is stored as a string
 * and parsed back on read. Reads fall back to the caller's default when the key is missing or
 * empty. Subclasses build their typed accessors on these put and get methods, which all go through
 * saveValue and getRawValue.
 */
package com.duowan.appupdatelib.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.log3.Logger2;

public abstract class PrefBase {

    public final SharedPreferences prefs;

    public PrefBase(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean getBoolean(String key, boolean def) {
        String val = getRawValue(key);
        // A missing key (null) and an empty string both return the default.
        if (TextUtils.isEmpty(val)) {
            return def;
        }

        boolean ret = def;
        try {
            // Only "true", in any letter case, parses as true; other text such as "1" or "yes"
            // yields false, not def.
            ret = Boolean.parseBoolean(val);
        } catch (Exception e) {
            Logger2.INSTANCE.e("YSharedPref", "getBoolean failed to parse value for key: " + key + ", rawValue:" + val, e);
        }

        return ret;
    }

    public int getInt(final String key, final int def) {
        String value = getRawValue(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }

        return parseIntOrDefault(value, def);
    }

    public final int parseIntOrDefault(final String value, final int def) {
        int ret = def;
        try {
            // Text like "12abc", or a number beyond int range, leaves def as the result.
            ret = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // no recovery
        }
        return ret;
    }

    public void putString(final String key, final String value) {
        saveValue(key, value);
    }

    public void putBoolean(String key, boolean value) {
        saveValue(key, String.valueOf(value));
    }

    public final void saveValue(final String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this sees the new value.
        editor.putString(key, value).apply();
    }

    public int getInt(String key) {
        // Returns -1 when the key is absent or can't be parsed.
        return getInt(key, -1);
    }

    public String getString(final String key, final String def) {
        // Reads the same string entry as getRawValue, but returns def instead of null when the key
        // is absent.
        return prefs.getString(key, def);
    }

    public String getString(String key) {
        return getRawValue(key);
    }

    public void putInt(final String key, final int value) {
        saveValue(key, String.valueOf(value));
    }

    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear().apply();
    }


    public final String getRawValue(String key) {
        return prefs.getString(key, null);
    }
}
