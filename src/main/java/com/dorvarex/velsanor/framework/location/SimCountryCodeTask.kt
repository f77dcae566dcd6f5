/*
 * A no-argument task that writes a country code into a shared Ref holder. It uses the
 * COUNTRY_CHOSE preference first, and falls back to the SIM's ISO country when that is empty.
 */
package com.dorvarex.velsanor.framework.location

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.prefs.CommonPrefs
import kotlin.jvm.internal.Ref
import tv.athena.util.AppContextUtil

@Suppress("ClassName")
internal class SimCountryCodeTask(val result: Ref.ObjectRef<String?>) : () -> Unit{

    // 优先使用本地保存的国家选择，为空时再读取sim卡的国家码
    override fun invoke() {
        result.element = CommonPrefs.getInstance()!!.getString("COUNTRY_CHOSE")
        if (TextUtils.isEmpty(result.element)) {
            val phoneService = AppContextUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var phoneRegion = phoneService.simCountryIso
            if (!TextUtils.isEmpty(phoneRegion)) {
                // The code is upper-cased to match the preference format, so SIM "us" becomes
                // "US". If both sources are empty, element keeps the preference value.
                result.element = phoneRegion.toUpperCase()

            }
        }
    }

}
