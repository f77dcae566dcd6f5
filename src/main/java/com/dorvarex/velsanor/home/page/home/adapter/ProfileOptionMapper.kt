/*
 * Turns server profile option codes into localized labels by looking up string resources through
 * AppContext. Any unrecognized code yields an empty string rather than an error, so callers always
 * receive a non-null label.
 */
package com.dorvarex.velsanor.home.page.home.adapter

import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.home.R

object ProfileOptionMapper {

    /**
     * Each religion code is spelled exactly like its string resource name. Matching is
     * case-sensitive and exact.
     */
    fun getReligionLabel(serverCode: String): String {
        return when (serverCode) {
            "profile_religion_islam" -> AppContext.getString(R.string.profile_religion_islam)
            "profile_religion_christian" -> AppContext.getString(R.string.profile_religion_christian)
            "profile_religion_hinduism" -> AppContext.getString(R.string.profile_religion_hinduism)
            "profile_religion_sikhism" -> AppContext.getString(R.string.profile_religion_sikhism)
            "profile_religion_buddhism" -> AppContext.getString(R.string.profile_religion_buddhism)
            "profile_religion_jain" -> AppContext.getString(R.string.profile_religion_jain)
            "profile_religion_irreligious" -> AppContext.getString(R.string.profile_religion_irreligious)
            "profile_religion_others" -> AppContext.getString(R.string.profile_religion_others)
            else -> ""
        }
    }

    /**
     * Only codes 1–3 are mapped. 0, negative or larger codes all return an empty string.
     */
    fun getMaritalLabel(code: Int): String {
        return when (code) {
            1 -> AppContext.getString(R.string.profile_marital_single)
            2 -> AppContext.getString(R.string.profile_marital_divorced)
            3 -> AppContext.getString(R.string.profile_marital_widowed)
            else -> ""
        }
    }
}
