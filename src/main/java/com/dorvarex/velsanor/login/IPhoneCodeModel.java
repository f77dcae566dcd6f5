/*
 * Declares operations for reading and storing the last phone numbers, a phone and code pair, and a
 * country code, with separate save and clear steps.
 */
package com.dorvarex.velsanor.login;

import androidx.annotation.NonNull;

public interface IPhoneCodeModel {

    String getLastPhone();

    String getLastPwPhone();

    void setLastPwPhone(@NonNull String phone);

    void savePhoneCode();

    void clearPhoneCode();

    void setPhoneCode(String phone, int code);

    int getCountryCode();
}
