/*
 * Checks login form input. SMS codes must be all digits with a length taken from remote app
 * config. Phones must be 11 or 12 digits. Passwords must be 8 to 20 characters of any kind.
 */
package com.dorvarex.velsanor.login.util;

import android.text.TextUtils;

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;

public class LoginValidator {
    public static boolean isValidSmsCode(String smsCode) {
        // The required length is read from config on every call, and the code must match it
        // exactly.
        int maxSmsLength = AppConfigV2.INSTANCE.getInt(AppConfigKey.LOGIN_SMS_CODE_LENGTH);
        return isDigits(smsCode) && (smsCode.length() == maxSmsLength);
    }

    public static boolean isDigits(String num) {
        return  !TextUtils.isEmpty(num) && num.matches("\\d+");
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;

        if (!isDigits(phone)) return false;

        // A 10-digit string fails, 11 or 12 digits pass, and 13 fails.
        return phone.length() >= 11 && phone.length() <= 12;
    }

    public static boolean isValidPassword(String password) {
        return password.length() >= 8 && password.length() <= 20;
    }
}
