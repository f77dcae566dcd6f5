/*
 * Fills a JSON payload when invoked, writing the same default country code from LocationService
 * under both countryCode and simCountryCode.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.framework.location.LocationService
import org.json.JSONObject

internal class AgencyUrlCountryCodeFiller(
    private val dataJson: JSONObject
) : () -> Unit {

    override fun invoke() {
        dataJson.put("countryCode", LocationService.getDefaultCountryCode())
        dataJson.put("simCountryCode", LocationService.getDefaultCountryCode())
    }
}
