/*
 * Derives a device identifier by hashing the Android ID, telephony device ID and SIM serial into a
 * UUID, then returns the MD5 of that UUID's text as 32 lowercase hex characters. getUuid drives
 * the flow. The two telephony getters read through TelephonyGuard, and each turns a missing
 * service, a null value or a SecurityException into an empty string, so hashing never sees null
 * from them. Each step is logged through Logger2.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

import com.lorranex.meta.privacy.fix.SettingsHook;
import com.lorranex.meta.privacy.fix.TelephonyGuard;
import tv.athena.util.AppContextUtil;
import app.log3.Logger2;

/**
 * 创建UUID
 */
public class UuidUtil {
    public static String TAG = "UUidUtil";

    public static String md5(String string) {
        char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] hash = string.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(hash);
            hash = messageDigest.digest();
            char[] digest = new char[hash.length * 2];
            int o = 0;
            byte[] digestBytes = hash;
            int length = hash.length;

            for(int i = 0; i < length; ++i) {
                byte b = digestBytes[i];
                // Each byte becomes two lowercase hex digits, high nibble first: byte 0xAB gives
                // (0xAB & 240) >>> 4 = 10, 'a', then 0xAB & 15 = 11, 'b'.
                digest[o++] = hexDigits[(b & 240) >>> 4];
                digest[o++] = hexDigits[b & 15];
            }

            return new String(digest);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null instead of a hash when encoding or digest lookup fails.
            return null;
        }
    }

    public static String getUuid() {
        String deviceId = "" + getDeviceId();
        String simSerialNumber = "" + getSimSerialNumber();
        // Concatenation turns a null setting into the text null, so hashCode is never called on
        // null.
        String androidId = "" + SettingsHook.getSecureSetting(AppContextUtil.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID hash forms the high 64 bits; for the low 64 bits, the device ID hash
        // shifted left 32 is ORed with the SIM serial hash.
        UUID uuid = new UUID((long)androidId.hashCode(), (long)deviceId.hashCode() << 32 | (long)simSerialNumber.hashCode());
        String result = md5(uuid.toString());
        Logger2.info(TAG, "uuid=" + result);
        return result;
    }

    public static boolean sInitialized;

    public static String getDeviceId() {
        String deviceId = null;
        String result = "";

        TelephonyManager telephonyManager = (TelephonyManager)AppContextUtil.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                deviceId = TelephonyGuard.safeGetDeviceId(telephonyManager);
            } catch (SecurityException sec) {
                Logger2.error(TAG, "getDeviceId error : " + sec.getMessage());
                // A denied permission is logged and treated as an empty ID, not rethrown.
                deviceId = "";
            }
        }

        Logger2.info(TAG, "getDeviceId=" + deviceId);
        // A null from the guard and a missing telephony service both fall back to an empty string.
        return deviceId != null ? deviceId : result;
    }

    public static String getSimSerialNumber() {
        String simSerialNumber = null;
        String result = "";
        TelephonyManager telephonyManager = (TelephonyManager)AppContextUtil.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                simSerialNumber = TelephonyGuard.safeGetSimSerialNumber(telephonyManager);
            } catch (SecurityException sec) {
                Logger2.error(TAG, "getSimSerialNumber=" + sec.getMessage());
                // A denied permission is logged and treated as an empty serial, not rethrown.
                simSerialNumber = "";
            }
        }

        Logger2.info(TAG, "simSerialNumber=" + simSerialNumber);
        return simSerialNumber != null ? simSerialNumber : result;
    }
}
