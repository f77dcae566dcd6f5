/*
 * Lazily created, process-wide wrapper over the default SharedPreferences of the application
 * context that AppContextUtil supplies. getInstance uses double-checked locking on a volatile
 * field, so only one instance is published. Whenever preferences is null, each getter falls back
 * to its type's default or to the caller's default, and each setter does nothing; otherwise
 * setters write through apply.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tv.athena.util.AppContextUtil;

/**
 * 偏好工具类
 * 使用 PreferenceManager 进行储存
 */
public class PreferenceHelper {

    public Context context;
    public SharedPreferences preferences;

    /**
     * Volatile, so a thread that sees it non-null also sees the constructor's field writes.
     */
    public static volatile PreferenceHelper instance;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so extra instances can be created; each uses the default preferences of the context
     * AppContextUtil returns.
     */
    public PreferenceHelper() {
        if (null == context) {
            context = AppContextUtil.getContext();
        }
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public String getString(String key) {
        if (null == preferences) {
            return "";
        }
        // A value stored under the same key with another type makes getString throw
        // ClassCastException.
        return preferences.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        if (null == preferences) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // apply updates the in-memory map at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        edit.apply();
    }

    public boolean getBoolean(String key) {
        if (null == preferences) {
            return false;
        }
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean deflVal) {
        if (null == preferences) {
            return deflVal;
        }
        return preferences.getBoolean(key, deflVal);
    }

    public void putBoolean(String key, boolean value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public int getInt(String key) {
        if (null == preferences) {
            return 0;
        }
        // A missing key gives 0, the same as the null fallback, so 0 cannot tell an absent key
        // from a stored zero; getIntOrDefault with a sentinel can.
        return preferences.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int deflVal) {
        if (null == preferences) {
            return deflVal;
        }
        return preferences.getInt(key, deflVal);
    }

    public void putInt(String key, int value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public long getLong(String key) {
        if (null == preferences) {
            return 0L;
        }
        return preferences.getLong(key, 0L);
    }

    public long getLongOrDefault(String key, long deflVal) {
        if (null == preferences) {
            return deflVal;
        }
        return preferences.getLong(key, deflVal);
    }

    public void putLong(String key, long value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }
}
