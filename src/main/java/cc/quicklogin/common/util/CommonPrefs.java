/*
 * Process-wide store for the device ID, OAID, an auth value and a security key, each kept
 * encrypted under a hashed key in the "quick_login_common" preferences through EncryptedPrefs. The
 * device ID and OAID setters also cache the value in a field, and their getters return that cache
 * before falling back to storage.
 */
package cc.quicklogin.common.util;

import android.content.Context;
import android.text.TextUtils;

public class CommonPrefs extends EncryptedPrefs {

    public static CommonPrefs instance;

    public String oaid;

    public String deviceId;

    public static CommonPrefs getInstance(Context context) {
        // Double-checked creation: the Context of the first caller is kept, and later callers get
        // the same instance whatever context they pass.
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                if (instance == null) {
                    instance = new CommonPrefs(context, "quick_login_common");
                }
            }
        }

        return instance;
    }

    public CommonPrefs(Context context, String library) {
        super(context, library);
    }


    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {

            return getEncryptedString("bitlib_device_id");
        }

        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;

        // An empty value is stored as well. A null value makes encryption fail, so "" is written,
        // and that reads back as "".
        putEncryptedString("bitlib_device_id", deviceId);
    }

    public String getOaid() {
        if (oaid == null) {
            return getEncryptedString("miit_oaid");
        }

        return oaid;
    }

    public void setOaid(String oaid) {
        // An empty OAID is ignored, so a stored OAID is never replaced by an empty one.
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;

            putEncryptedString("miit_oaid", oaid);
        }
    }

    public void setAuth(String auth) {
        if (!TextUtils.isEmpty(auth)) {
            putEncryptedString("auth", auth);
        }
    }

    public String getAuth() {
        return getEncryptedString("auth");
    }

    public String getSecurityKey() {
        // The default is a freshly generated token that is not written back, so until
        // setSecurityKey runs, each call returns the output of generateToken().
        return getEncryptedStringOrDefault("security_key", HashUtil.generateToken());
    }

    public void setSecurityKey(String token) {
        putEncryptedString("security_key", token);
    }
}
