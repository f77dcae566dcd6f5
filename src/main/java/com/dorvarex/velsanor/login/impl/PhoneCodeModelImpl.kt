/*
 * setPhoneCode holds a phone number and region code in memory, and savePhoneCode writes them to
 * CommonPref. The phone is encrypted with AESCrypt, and the plain number is stored if encryption
 * returns null. On reading, a stored value that LoginValidator accepts as a phone is returned as
 * is; anything else is decrypted. A separate password-phone entry is written and read the same
 * way, and -1 marks an unset region code.
 */
package com.dorvarex.velsanor.login.impl

import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.AESCrypt
import com.dorvarex.velsanor.login.IPhoneCodeModel
import com.dorvarex.velsanor.login.util.CountryHelper
import com.dorvarex.velsanor.login.util.LoginValidator
import tv.athena.annotation.ServiceRegister
import tv.athena.util.FP
import tv.athena.util.pref.CommonPref

@ServiceRegister(serviceInterface = IPhoneCodeModel::class)
class PhoneCodeModelImpl : IPhoneCodeModel{
    companion object {
        /**
         * Each key string names a pref entry, and the two phone keys also serve as the AESCrypt
         * key for their own value.
         */
        private val lastPhoneKey = "9c6bc4f0ebb867687737116975f029dd"

        private val lastPwPhoneKey = "c36565af542158362ffef7536c894eb9"

        private val countryCodeKey = "444a01378b0096e65ea6b8e2c541c8c5"
    }

    /**
     * While this is -1, savePhoneCode skips every region write.
     */
    private var mRegionCode = -1
    private var mPhone: String? = null

    override fun setPhoneCode(phone: String, regionCode: Int) {
        this.mPhone = phone
        this.mRegionCode = regionCode
    }

    override fun clearPhoneCode() {
        mRegionCode = -1
        mPhone = null
    }

    override fun savePhoneCode() {
        // Nothing is written for a null or empty phone, so the previously saved number stays.
        if (!TextUtils.isEmpty(mPhone)) {
            val phoneEncrypt = AESCrypt.encrypt(lastPhoneKey, mPhone)
            // The getters tell this plain fallback apart from ciphertext only by whether the
            // stored text passes isValidPhone.
            if (phoneEncrypt == null) {
                CommonPref.instance().putString(lastPhoneKey, mPhone!!)
            } else {
                CommonPref.instance().putString(lastPhoneKey, phoneEncrypt)
            }
        }

        if (mRegionCode != -1) {
            CommonPref.instance().putInt(countryCodeKey, mRegionCode)
            // COUNTRY_CHOSE is written only once the country list is loaded and the mapped code
            // is not empty.
            if (CountryHelper.hasCountries()) {
                // The numeric code is looked up as text, so region 86 is mapped from "86".
                val countryCode = CountryHelper.getCodeByNumberCode(mRegionCode.toString())
                Logger2.debugFormat("PhoneCodeModel", "regionCode:%d, countryCode:%s", mRegionCode, countryCode)
                if (!FP.empty(countryCode)) {
                    CommonPref.instance().putString("COUNTRY_CHOSE", countryCode)
                }
            }
        }
    }

    override fun getLastPhone(): String? {
        var lastPhone = CommonPref.instance().getString(lastPhoneKey)
        // Text that already passes isValidPhone is treated as plaintext; any other stored value
        // goes to decrypt.
        if (!LoginValidator.isValidPhone(lastPhone)) {
            //解密
            lastPhone = AESCrypt.decrypt(lastPhoneKey, lastPhone)
            return lastPhone
        } else {
            return lastPhone
        }
    }

    override fun getLastPwPhone(): String? {
        var lastPwPhone = CommonPref.instance().getString(lastPwPhoneKey)
        if (!LoginValidator.isValidPhone(lastPwPhone)) {
            //解密
            lastPwPhone = AESCrypt.decrypt(lastPwPhoneKey, lastPwPhone)
            return lastPwPhone
        } else {
            return lastPwPhone
        }
    }

    override fun setLastPwPhone(phone: String) {
        val phoneEncrypt = AESCrypt.encrypt(lastPwPhoneKey, phone)
        if (phoneEncrypt == null) {
            CommonPref.instance().putString(lastPwPhoneKey, phone)
        } else {
            CommonPref.instance().putString(lastPwPhoneKey, phoneEncrypt)
        }
    }

    override fun getCountryCode(): Int {
        // Gives whatever CommonPref.getInt returns when nothing was saved, because savePhoneCode
        // never stores the -1 sentinel.
        return CommonPref.instance().getInt(countryCodeKey)
    }

}
