/*
 * Base class for SharedPreferences stores that hash every key to lowercase MD5 hex. String values
 * are also encrypted with AES/ECB under HashUtil.generateToken() and stored as hex. All writes
 * share one Editor and use apply(), so they are asynchronous. Long, int and boolean values get
 * hashed keys but are not encrypted.
 */
package cc.quicklogin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 可加密的数据存储类
 */
public abstract class EncryptedPrefs {

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    public Context context;

    /**
     *
     * @param library 存储表名
     */
    public EncryptedPrefs(Context context, String library) {
        // 以多进程模式打开存储表
        int flag = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
        prefs = context.getSharedPreferences(library, flag);
        editor = prefs.edit();
        this.context = context;
    }

    public long getLong(String key) {
        key = HashUtil.hashString(key);
        // A missing key reads as 0.
        return prefs.getLong(key, 0L);
    }

    public void putBoolean(String key, Boolean value) {
        // 对key进行md5处理
        key = HashUtil.hashString(key);
        // 进行put
        editor.putBoolean(key, value);
        // 并且保存
        editor.apply();
    }

    /**
     * 存放一个自定义key-value对加密数据
     */
    public void putEncryptedString(String key, String value) {
        key = HashUtil.hashString(key);

        // The value can be read later because generateToken() returns the same string on every
        // call. A null value makes encryption fail, so "" is stored.
        value = AesCipher.encryptEcbHex(value, HashUtil.generateToken());

        editor.putString(key, value);

        editor.apply();
    }

    /**
     * 拿到一个自定义key对应的加密value
     */
    public String getEncryptedString(String key) {
        key = HashUtil.hashString(key);

        String value = prefs.getString(key, "");

        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // A value that fails to decrypt comes back as "".
        value = AesCipher.decryptEcb(value, HashUtil.generateToken());

        return value;
    }

    public void putLong(String key, long value) {
        key = HashUtil.hashString(key);

        editor.putLong(key, value);

        editor.apply();
    }

    public void putInt(String key, int value) {
        key = HashUtil.hashString(key);

        editor.putInt(key, value);

        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        key = HashUtil.hashString(key);

        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        key = HashUtil.hashString(key);

        return prefs.getInt(key, defaultValue);
    }

    public String getEncryptedStringOrDefault(String key, String defaultValue) {
        key = HashUtil.hashString(key);

        String value = prefs.getString(key, "");

        if (TextUtils.isEmpty(value)) {
            // The default applies only to a missing or empty entry; a stored value that fails to
            // decrypt yields "", not the default.
            return defaultValue;
        }

        value = AesCipher.decryptEcb(value, HashUtil.generateToken());

        return value;
    }
}
